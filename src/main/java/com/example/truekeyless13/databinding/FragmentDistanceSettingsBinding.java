/*
 * Holds typed references to the nine views of the fragment_distance_settings layout under a
 * ScrollView root: four seek bars and five text views. The inflate overloads build the tree and
 * call bind, which finds each view by id in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. A returned instance therefore has all nine fields set to non-null
 * views.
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

public final class FragmentDistanceSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Bound and required like the other fields; bind fails if this text view is missing, even though
   * the other text views are checked later.
   */
  @NonNull
  public final TextView lblMinimalTimeToOff;

  @NonNull
  public final SeekBar sbAfterStartDistance;

  @NonNull
  public final SeekBar sbHighSpeedTime;

  @NonNull
  public final SeekBar sbLowSpeedDistance;

  @NonNull
  public final SeekBar sbMinimalTimeToOff;

  @NonNull
  public final TextView tvAfterStartDistanceValue;

  @NonNull
  public final TextView tvHighSpeedTimeValue;

  @NonNull
  public final TextView tvLowSpeedDistanceValue;

  @NonNull
  public final TextView tvMinimalTimeToOffValue;

  /**
   * Adjacent parameters share types, four SeekBars in a row and TextViews at both ends, so a
   * swapped argument in bind would compile and bind the wrong view.
   */
  private FragmentDistanceSettingsBinding(@NonNull ScrollView rootView,
      @NonNull TextView lblMinimalTimeToOff, @NonNull SeekBar sbAfterStartDistance,
      @NonNull SeekBar sbHighSpeedTime, @NonNull SeekBar sbLowSpeedDistance,
      @NonNull SeekBar sbMinimalTimeToOff, @NonNull TextView tvAfterStartDistanceValue,
      @NonNull TextView tvHighSpeedTimeValue, @NonNull TextView tvLowSpeedDistanceValue,
      @NonNull TextView tvMinimalTimeToOffValue) {
    this.rootView = rootView;
    this.lblMinimalTimeToOff = lblMinimalTimeToOff;
    this.sbAfterStartDistance = sbAfterStartDistance;
    this.sbHighSpeedTime = sbHighSpeedTime;
    this.sbLowSpeedDistance = sbLowSpeedDistance;
    this.sbMinimalTimeToOff = sbMinimalTimeToOff;
    this.tvAfterStartDistanceValue = tvAfterStartDistanceValue;
    this.tvHighSpeedTimeValue = tvHighSpeedTimeValue;
    this.tvLowSpeedDistanceValue = tvLowSpeedDistanceValue;
    this.tvMinimalTimeToOffValue = tvMinimalTimeToOffValue;
  }

  /**
   * Gives back the same ScrollView that bind received, typed as ScrollView.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDistanceSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no container-specific layout parameters and
    // is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDistanceSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent, if given, only lets it build layout parameters
    // for the root.
    View root = inflater.inflate(R.layout.fragment_distance_settings, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDistanceSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // lblMinimalTimeToOff is checked first, so a layout missing it reports that id and skips all
      // eight later lookups. Example: if it exists but sbLowSpeedDistance does not, three lookups
      // succeed, id is R.id.sbLowSpeedDistance and five are skipped.
      id = R.id.lblMinimalTimeToOff;
      TextView lblMinimalTimeToOff = ViewBindings.findChildViewById(rootView, id);
      if (lblMinimalTimeToOff == null) {
        break missingId;
      }

      id = R.id.sbAfterStartDistance;
      SeekBar sbAfterStartDistance = ViewBindings.findChildViewById(rootView, id);
      if (sbAfterStartDistance == null) {
        break missingId;
      }

      id = R.id.sbHighSpeedTime;
      SeekBar sbHighSpeedTime = ViewBindings.findChildViewById(rootView, id);
      if (sbHighSpeedTime == null) {
        break missingId;
      }

      id = R.id.sbLowSpeedDistance;
      SeekBar sbLowSpeedDistance = ViewBindings.findChildViewById(rootView, id);
      if (sbLowSpeedDistance == null) {
        break missingId;
      }

      id = R.id.sbMinimalTimeToOff;
      SeekBar sbMinimalTimeToOff = ViewBindings.findChildViewById(rootView, id);
      if (sbMinimalTimeToOff == null) {
        break missingId;
      }

      id = R.id.tvAfterStartDistanceValue;
      TextView tvAfterStartDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAfterStartDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvHighSpeedTimeValue;
      TextView tvHighSpeedTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvHighSpeedTimeValue == null) {
        break missingId;
      }

      id = R.id.tvLowSpeedDistanceValue;
      TextView tvLowSpeedDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLowSpeedDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvMinimalTimeToOffValue;
      TextView tvMinimalTimeToOffValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMinimalTimeToOffValue == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameter list, and the root must really be a
      // ScrollView or the cast throws ClassCastException.
      return new FragmentDistanceSettingsBinding((ScrollView) rootView, lblMinimalTimeToOff,
          sbAfterStartDistance, sbHighSpeedTime, sbLowSpeedDistance, sbMinimalTimeToOff,
          tvAfterStartDistanceValue, tvHighSpeedTimeValue, tvLowSpeedDistanceValue,
          tvMinimalTimeToOffValue);
    }
    // Reached only through a break, so id names the failed lookup; getResourceName expands it to
    // the full resource name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
