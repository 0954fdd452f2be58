/*
 * Gives typed field access to the views of the fragment_speed_settings layout: four SeekBars and
 * four TextViews under the root ScrollView. The inflate overloads create the layout and pass its
 * root to bind, and bind can also wrap a view inflated elsewhere. bind looks each view up by ID in
 * a fixed order and throws on the first missing one, giving its resource name. Otherwise it calls
 * the private constructor, so an instance exists only when all eight views were found.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class FragmentSpeedSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SeekBar sbManeuverSpeedThreshold;

  @NonNull
  public final SeekBar sbSpeedThreshold;

  @NonNull
  public final SeekBar sbStandStillThreshold;

  @NonNull
  public final SeekBar sbStopAfterStartSpeed;

  @NonNull
  public final TextView tvManeuverSpeedThresholdValue;

  @NonNull
  public final TextView tvSpeedThresholdValue;

  @NonNull
  public final TextView tvStandStillThresholdValue;

  @NonNull
  public final TextView tvStopAfterStartSpeedValue;

  /**
   * Private, so instances come only from bind after every lookup has returned non-null.
   */
  private FragmentSpeedSettingsBinding(@NonNull ScrollView rootView,
      @NonNull SeekBar sbManeuverSpeedThreshold, @NonNull SeekBar sbSpeedThreshold,
      @NonNull SeekBar sbStandStillThreshold, @NonNull SeekBar sbStopAfterStartSpeed,
      @NonNull TextView tvManeuverSpeedThresholdValue, @NonNull TextView tvSpeedThresholdValue,
      @NonNull TextView tvStandStillThresholdValue,
      @NonNull TextView tvStopAfterStartSpeedValue) {
    this.rootView = rootView;
    this.sbManeuverSpeedThreshold = sbManeuverSpeedThreshold;
    this.sbSpeedThreshold = sbSpeedThreshold;
    this.sbStandStillThreshold = sbStandStillThreshold;
    this.sbStopAfterStartSpeed = sbStopAfterStartSpeed;
    this.tvManeuverSpeedThresholdValue = tvManeuverSpeedThresholdValue;
    this.tvSpeedThresholdValue = tvSpeedThresholdValue;
    this.tvStandStillThresholdValue = tvStandStillThresholdValue;
    this.tvStopAfterStartSpeedValue = tvStopAfterStartSpeedValue;
  }

  /**
   * Declared as ScrollView rather than View, so callers get the ScrollView type without a cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpeedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the root gets no parent layout parameters and is left
    // unattached; the caller adds getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpeedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView below keeps inflation the same for both attach
    // choices; parent still supplies layout parameters when non-null.
    View root = inflater.inflate(R.layout.fragment_speed_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpeedSettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id" for the error message.
    int id;
    // The labelled block lets any failed lookup jump straight to the error path. Example: if only
    // sbStopAfterStartSpeed is missing, the first three SeekBars are found, id is
    // R.id.sbStopAfterStartSpeed when the block ends, and the four TextView lookups are skipped.
    missingId: {
      id = R.id.sbManeuverSpeedThreshold;
      SeekBar sbManeuverSpeedThreshold = ViewBindings.findChildViewById(rootView, id);
      if (sbManeuverSpeedThreshold == null) {
        break missingId;
      }

      id = R.id.sbSpeedThreshold;
      SeekBar sbSpeedThreshold = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeedThreshold == null) {
        break missingId;
      }

      id = R.id.sbStandStillThreshold;
      SeekBar sbStandStillThreshold = ViewBindings.findChildViewById(rootView, id);
      if (sbStandStillThreshold == null) {
        break missingId;
      }

      id = R.id.sbStopAfterStartSpeed;
      SeekBar sbStopAfterStartSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbStopAfterStartSpeed == null) {
        break missingId;
      }

      id = R.id.tvManeuverSpeedThresholdValue;
      TextView tvManeuverSpeedThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvManeuverSpeedThresholdValue == null) {
        break missingId;
      }

      id = R.id.tvSpeedThresholdValue;
      TextView tvSpeedThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedThresholdValue == null) {
        break missingId;
      }

      id = R.id.tvStandStillThresholdValue;
      TextView tvStandStillThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStandStillThresholdValue == null) {
        break missingId;
      }

      id = R.id.tvStopAfterStartSpeedValue;
      TextView tvStopAfterStartSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStopAfterStartSpeedValue == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the cast throws ClassCastException if
      // rootView is not a ScrollView.
      return new FragmentSpeedSettingsBinding((ScrollView) rootView, sbManeuverSpeedThreshold,
          sbSpeedThreshold, sbStandStillThreshold, sbStopAfterStartSpeed,
          tvManeuverSpeedThresholdValue, tvSpeedThresholdValue, tvStandStillThresholdValue,
          tvStopAfterStartSpeedValue);
    }
    // The message is built from the resource name, not the raw int, e.g. ending in
    // id/sbStopAfterStartSpeed for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
