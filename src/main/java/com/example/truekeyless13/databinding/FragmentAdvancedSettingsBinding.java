/*
 * Holds typed references to the views of the fragment_advanced_settings layout: a ScrollView root
 * with an edit text, a seek bar, three switches and two text views. The inflate overloads build
 * the tree and call bind, which resolves each view by id in declaration order and throws a
 * NullPointerException naming the first id it cannot find, so a returned instance always has all
 * seven fields set.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class FragmentAdvancedSettingsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etRebootCntr;

  @NonNull
  public final SeekBar sbWakeup;

  @NonNull
  public final Switch switchGearMode;

  @NonNull
  public final Switch switchHornOutput;

  @NonNull
  public final Switch switchTurnButtons;

  @NonNull
  public final TextView tvBitfieldValue;

  @NonNull
  public final TextView tvWakeupValue;

  /**
   * Private; bind is the only caller, and it has verified each child view is non-null.
   */
  private FragmentAdvancedSettingsBinding(@NonNull ScrollView rootView,
      @NonNull EditText etRebootCntr, @NonNull SeekBar sbWakeup, @NonNull Switch switchGearMode,
      @NonNull Switch switchHornOutput, @NonNull Switch switchTurnButtons,
      @NonNull TextView tvBitfieldValue, @NonNull TextView tvWakeupValue) {
    this.rootView = rootView;
    this.etRebootCntr = etRebootCntr;
    this.sbWakeup = sbWakeup;
    this.switchGearMode = switchGearMode;
    this.switchHornOutput = switchHornOutput;
    this.switchTurnButtons = switchTurnButtons;
    this.tvBitfieldValue = tvBitfieldValue;
    this.tvWakeupValue = tvWakeupValue;
  }

  /**
   * Returns ScrollView rather than View, so callers get the layout's real root type without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a null parent and no attach, so the root's layout parameters are not fitted to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when a parent is given; the parent still decides the
    // root's layout parameters.
    View root = inflater.inflate(R.layout.fragment_advanced_settings, parent, false);
    // Attaching requires parent to be non-null, since addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdvancedSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if etRebootCntr and sbWakeup are found but switchGearMode is not, the block exits
      // with id set to R.id.switchGearMode and the remaining four lookups are skipped.
      id = R.id.etRebootCntr;
      EditText etRebootCntr = ViewBindings.findChildViewById(rootView, id);
      if (etRebootCntr == null) {
        break missingId;
      }

      id = R.id.sbWakeup;
      SeekBar sbWakeup = ViewBindings.findChildViewById(rootView, id);
      if (sbWakeup == null) {
        break missingId;
      }

      id = R.id.switchGearMode;
      Switch switchGearMode = ViewBindings.findChildViewById(rootView, id);
      if (switchGearMode == null) {
        break missingId;
      }

      id = R.id.switchHornOutput;
      Switch switchHornOutput = ViewBindings.findChildViewById(rootView, id);
      if (switchHornOutput == null) {
        break missingId;
      }

      id = R.id.switchTurnButtons;
      Switch switchTurnButtons = ViewBindings.findChildViewById(rootView, id);
      if (switchTurnButtons == null) {
        break missingId;
      }

      id = R.id.tvBitfieldValue;
      TextView tvBitfieldValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBitfieldValue == null) {
        break missingId;
      }

      id = R.id.tvWakeupValue;
      TextView tvWakeupValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWakeupValue == null) {
        break missingId;
      }

      // The root must be a ScrollView for this cast; another view type throws ClassCastException
      // here, after every child was already found.
      return new FragmentAdvancedSettingsBinding((ScrollView) rootView, etRebootCntr, sbWakeup,
          switchGearMode, switchHornOutput, switchTurnButtons, tvBitfieldValue, tvWakeupValue);
    }
    // Only reachable through a break, so id is the id that came back null, and its resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
