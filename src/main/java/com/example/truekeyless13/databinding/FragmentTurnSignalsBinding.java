/*
 * Gives typed field access to the views of the fragment_turn_signals layout: a RadioGroup, three
 * RadioButtons, four SeekBars, a Switch and four TextViews under a ScrollView root. Both inflate
 * overloads inflate the layout detached, optionally add it to parent, and pass the root to bind.
 * bind looks up the thirteen views by ID in a fixed order, and the first null result ends the
 * lookups with an exception naming that view. Only a complete set reaches the private constructor,
 * and the final fields are never reassigned.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class FragmentTurnSignalsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * radioGroupModes and the three RadioButton fields are each found by their own ID; bind does not
   * check how the buttons and the group are nested in the layout.
   */
  @NonNull
  public final RadioButton radioAutomaticOff;

  @NonNull
  public final RadioButton radioConstantFlashing;

  @NonNull
  public final RadioGroup radioGroupModes;

  @NonNull
  public final RadioButton radioSmartTurnSignal;

  @NonNull
  public final SeekBar sbAutoTurnOffDistance;

  @NonNull
  public final SeekBar sbAutoTurnOffTime;

  @NonNull
  public final SeekBar sbLongPress;

  @NonNull
  public final SeekBar sbShortPress;

  /**
   * An android.widget.Switch, assigned from the generic lookup like the other fields, so a view of
   * another class under that ID fails with ClassCastException at the assignment.
   */
  @NonNull
  public final Switch switchFourFlash;

  @NonNull
  public final TextView tvAutoTurnOffDistanceValue;

  @NonNull
  public final TextView tvAutoTurnOffTimeValue;

  @NonNull
  public final TextView tvLongPressValue;

  @NonNull
  public final TextView tvShortPressValue;

  /**
   * Private, so the only way to build an instance is through bind, which passes values it has
   * already checked for null.
   */
  private FragmentTurnSignalsBinding(@NonNull ScrollView rootView,
      @NonNull RadioButton radioAutomaticOff, @NonNull RadioButton radioConstantFlashing,
      @NonNull RadioGroup radioGroupModes, @NonNull RadioButton radioSmartTurnSignal,
      @NonNull SeekBar sbAutoTurnOffDistance, @NonNull SeekBar sbAutoTurnOffTime,
      @NonNull SeekBar sbLongPress, @NonNull SeekBar sbShortPress, @NonNull Switch switchFourFlash,
      @NonNull TextView tvAutoTurnOffDistanceValue, @NonNull TextView tvAutoTurnOffTimeValue,
      @NonNull TextView tvLongPressValue, @NonNull TextView tvShortPressValue) {
    this.rootView = rootView;
    this.radioAutomaticOff = radioAutomaticOff;
    this.radioConstantFlashing = radioConstantFlashing;
    this.radioGroupModes = radioGroupModes;
    this.radioSmartTurnSignal = radioSmartTurnSignal;
    this.sbAutoTurnOffDistance = sbAutoTurnOffDistance;
    this.sbAutoTurnOffTime = sbAutoTurnOffTime;
    this.sbLongPress = sbLongPress;
    this.sbShortPress = sbShortPress;
    this.switchFourFlash = switchFourFlash;
    this.tvAutoTurnOffDistanceValue = tvAutoTurnOffDistanceValue;
    this.tvAutoTurnOffTimeValue = tvAutoTurnOffTimeValue;
    this.tvLongPressValue = tvLongPressValue;
    this.tvShortPressValue = tvShortPressValue;
  }

  /**
   * Returns the ScrollView root as its own type, covariant with the View returned by
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTurnSignalsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the returned root is detached and has no layout
    // parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTurnSignalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false regardless of attachToParent, so the inflater never attaches; the if
    // below does that step.
    View root = inflater.inflate(R.layout.fragment_turn_signals, parent, false);
    if (attachToParent) {
      // Fails with NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTurnSignalsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id" for the error message.
    int id;
    // Example: if switchFourFlash is missing, the eight lookups before it succeed, id holds
    // R.id.switchFourFlash when the block is left, and the four TextView lookups never run.
    missingId: {
      id = R.id.radioAutomaticOff;
      RadioButton radioAutomaticOff = ViewBindings.findChildViewById(rootView, id);
      if (radioAutomaticOff == null) {
        break missingId;
      }

      id = R.id.radioConstantFlashing;
      RadioButton radioConstantFlashing = ViewBindings.findChildViewById(rootView, id);
      if (radioConstantFlashing == null) {
        break missingId;
      }

      id = R.id.radioGroupModes;
      RadioGroup radioGroupModes = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupModes == null) {
        break missingId;
      }

      id = R.id.radioSmartTurnSignal;
      RadioButton radioSmartTurnSignal = ViewBindings.findChildViewById(rootView, id);
      if (radioSmartTurnSignal == null) {
        break missingId;
      }

      id = R.id.sbAutoTurnOffDistance;
      SeekBar sbAutoTurnOffDistance = ViewBindings.findChildViewById(rootView, id);
      if (sbAutoTurnOffDistance == null) {
        break missingId;
      }

      id = R.id.sbAutoTurnOffTime;
      SeekBar sbAutoTurnOffTime = ViewBindings.findChildViewById(rootView, id);
      if (sbAutoTurnOffTime == null) {
        break missingId;
      }

      id = R.id.sbLongPress;
      SeekBar sbLongPress = ViewBindings.findChildViewById(rootView, id);
      if (sbLongPress == null) {
        break missingId;
      }

      id = R.id.sbShortPress;
      SeekBar sbShortPress = ViewBindings.findChildViewById(rootView, id);
      if (sbShortPress == null) {
        break missingId;
      }

      id = R.id.switchFourFlash;
      Switch switchFourFlash = ViewBindings.findChildViewById(rootView, id);
      if (switchFourFlash == null) {
        break missingId;
      }

      id = R.id.tvAutoTurnOffDistanceValue;
      TextView tvAutoTurnOffDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTurnOffDistanceValue == null) {
        break missingId;
      }

      id = R.id.tvAutoTurnOffTimeValue;
      TextView tvAutoTurnOffTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoTurnOffTimeValue == null) {
        break missingId;
      }

      id = R.id.tvLongPressValue;
      TextView tvLongPressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvLongPressValue == null) {
        break missingId;
      }

      id = R.id.tvShortPressValue;
      TextView tvShortPressValue = ViewBindings.findChildViewById(rootView, id);
      if (tvShortPressValue == null) {
        break missingId;
      }

      // The cast of rootView to ScrollView happens only here, after all thirteen lookups, so a
      // wrong root type surfaces as ClassCastException rather than the missing-view error.
      return new FragmentTurnSignalsBinding((ScrollView) rootView, radioAutomaticOff,
          radioConstantFlashing, radioGroupModes, radioSmartTurnSignal, sbAutoTurnOffDistance,
          sbAutoTurnOffTime, sbLongPress, sbShortPress, switchFourFlash, tvAutoTurnOffDistanceValue,
          tvAutoTurnOffTimeValue, tvLongPressValue, tvShortPressValue);
    }
    // The ID is converted back to its resource name, so for the example above the message is the
    // fixed prefix followed by a name ending in id/switchFourFlash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
