/*
 * Holds typed references to the twelve views of the fragment_basic_settings layout under a
 * ScrollView root: five seek bars, two switches and five text views. The inflate overloads create
 * the tree and pass it to bind, which resolves each view by id in a fixed order and throws a
 * NullPointerException naming the first id that returns null. A returned instance therefore has
 * every field set to a non-null view.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class FragmentBasicSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final SeekBar sbAuthTime;

  @NonNull
  public final SeekBar sbIgnitionOffTime;

  @NonNull
  public final SeekBar sbOverheatTemp;

  @NonNull
  public final SeekBar sbSleepTime;

  @NonNull
  public final SeekBar sbTiltSensitivity;

  @NonNull
  public final Switch switchKeylessOn;

  @NonNull
  public final Switch switchTiltOn;

  @NonNull
  public final TextView tvAuthTimeValue;

  @NonNull
  public final TextView tvIgnitionOffTimeValue;

  @NonNull
  public final TextView tvOverheatTempValue;

  @NonNull
  public final TextView tvSleepTimeValue;

  @NonNull
  public final TextView tvTiltSensitivityValue;

  /**
   * Five SeekBar and five TextView parameters sit next to each other, so swapping two of them
   * still compiles; the argument order in bind must match this list exactly or fields would point
   * at the wrong views.
   */
  private FragmentBasicSettingsBinding(@NonNull ScrollView rootView, @NonNull SeekBar sbAuthTime,
      @NonNull SeekBar sbIgnitionOffTime, @NonNull SeekBar sbOverheatTemp,
      @NonNull SeekBar sbSleepTime, @NonNull SeekBar sbTiltSensitivity,
      @NonNull Switch switchKeylessOn, @NonNull Switch switchTiltOn,
      @NonNull TextView tvAuthTimeValue, @NonNull TextView tvIgnitionOffTimeValue,
      @NonNull TextView tvOverheatTempValue, @NonNull TextView tvSleepTimeValue,
      @NonNull TextView tvTiltSensitivityValue) {
    this.rootView = rootView;
    this.sbAuthTime = sbAuthTime;
    this.sbIgnitionOffTime = sbIgnitionOffTime;
    this.sbOverheatTemp = sbOverheatTemp;
    this.sbSleepTime = sbSleepTime;
    this.sbTiltSensitivity = sbTiltSensitivity;
    this.switchKeylessOn = switchKeylessOn;
    this.switchTiltOn = switchTiltOn;
    this.tvAuthTimeValue = tvAuthTimeValue;
    this.tvIgnitionOffTimeValue = tvIgnitionOffTimeValue;
    this.tvOverheatTempValue = tvOverheatTempValue;
    this.tvSleepTimeValue = tvSleepTimeValue;
    this.tvTiltSensitivityValue = tvTiltSensitivityValue;
  }

  /**
   * Returns the ScrollView root itself, the same object passed to bind.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBasicSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and false, so the root's layout parameters are not
    // fitted to any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBasicSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, yet passing the parent still lets it build the
    // root's layout parameters for that container.
    View root = inflater.inflate(R.layout.fragment_basic_settings, parent, false);
    // When true, parent must be non-null because addView is called on it; when false, the parent
    // is used only for layout parameters.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBasicSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: a layout with all five seek bars but no switchKeylessOn exits after five
      // successful lookups with id equal to R.id.switchKeylessOn, and the seven lookups after it
      // do not run.
      id = R.id.sbAuthTime;
      SeekBar sbAuthTime = ViewBindings.findChildViewById(rootView, id);
      if (sbAuthTime == null) {
        break missingId;
      }

      id = R.id.sbIgnitionOffTime;
      SeekBar sbIgnitionOffTime = ViewBindings.findChildViewById(rootView, id);
      if (sbIgnitionOffTime == null) {
        break missingId;
      }

      id = R.id.sbOverheatTemp;
      SeekBar sbOverheatTemp = ViewBindings.findChildViewById(rootView, id);
      if (sbOverheatTemp == null) {
        break missingId;
      }

      id = R.id.sbSleepTime;
      SeekBar sbSleepTime = ViewBindings.findChildViewById(rootView, id);
      if (sbSleepTime == null) {
        break missingId;
      }

      id = R.id.sbTiltSensitivity;
      SeekBar sbTiltSensitivity = ViewBindings.findChildViewById(rootView, id);
      if (sbTiltSensitivity == null) {
        break missingId;
      }

      // Switches are checked only after every seek bar, so if a seek bar and a switch are both
      // missing, the seek bar is the one reported.
      id = R.id.switchKeylessOn;
      Switch switchKeylessOn = ViewBindings.findChildViewById(rootView, id);
      if (switchKeylessOn == null) {
        break missingId;
      }

      id = R.id.switchTiltOn;
      Switch switchTiltOn = ViewBindings.findChildViewById(rootView, id);
      if (switchTiltOn == null) {
        break missingId;
      }

      id = R.id.tvAuthTimeValue;
      TextView tvAuthTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAuthTimeValue == null) {
        break missingId;
      }

      id = R.id.tvIgnitionOffTimeValue;
      TextView tvIgnitionOffTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnitionOffTimeValue == null) {
        break missingId;
      }

      id = R.id.tvOverheatTempValue;
      TextView tvOverheatTempValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOverheatTempValue == null) {
        break missingId;
      }

      id = R.id.tvSleepTimeValue;
      TextView tvSleepTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSleepTimeValue == null) {
        break missingId;
      }

      id = R.id.tvTiltSensitivityValue;
      TextView tvTiltSensitivityValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTiltSensitivityValue == null) {
        break missingId;
      }

      // The cast needs a ScrollView root, and the eleven children must follow the constructor's
      // parameter order, since same-typed neighbours would compile if swapped.
      return new FragmentBasicSettingsBinding((ScrollView) rootView, sbAuthTime, sbIgnitionOffTime,
          sbOverheatTemp, sbSleepTime, sbTiltSensitivity, switchKeylessOn, switchTiltOn,
          tvAuthTimeValue, tvIgnitionOffTimeValue, tvOverheatTempValue, tvSleepTimeValue,
          tvTiltSensitivityValue);
    }
    // id holds the id of the lookup that returned null, because every break leaves right after
    // assigning and testing it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
