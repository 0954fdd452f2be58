/*
 * Gives typed field access to the views of the fragment_safety_settings layout. Either inflate
 * overload inflates the layout and hands its root to bind, and bind can also be called on a view
 * inflated elsewhere. bind looks up six required child views by ID and stops at the first missing
 * one with an exception naming its ID. Otherwise it builds the object through the private
 * constructor, so every field is non-null and fixed once set.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class FragmentSafetySettingsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ScrollView, so a root
   * of any other type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final EditText etAuthCode;

  @NonNull
  public final SeekBar sbCurrentRssi;

  @NonNull
  public final SeekBar sbRssiThreshold;

  @NonNull
  public final TextView tvCurrentRssiLabel;

  @NonNull
  public final TextView tvCurrentRssiValue;

  @NonNull
  public final TextView tvRssiThresholdValue;

  private FragmentSafetySettingsBinding(@NonNull ScrollView rootView, @NonNull EditText etAuthCode,
      @NonNull SeekBar sbCurrentRssi, @NonNull SeekBar sbRssiThreshold,
      @NonNull TextView tvCurrentRssiLabel, @NonNull TextView tvCurrentRssiValue,
      @NonNull TextView tvRssiThresholdValue) {
    this.rootView = rootView;
    this.etAuthCode = etAuthCode;
    this.sbCurrentRssi = sbCurrentRssi;
    this.sbRssiThreshold = sbRssiThreshold;
    this.tvCurrentRssiLabel = tvCurrentRssiLabel;
    this.tvCurrentRssiValue = tvCurrentRssiValue;
    this.tvRssiThresholdValue = tvRssiThresholdValue;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSafetySettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSafetySettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; parent only supplies layout parameters for the root, and
    // attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_safety_settings, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSafetySettingsBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id" for the error message.
    int id;
    // Example: if etAuthCode and sbCurrentRssi are found but sbRssiThreshold is not, the break
    // leaves id equal to R.id.sbRssiThreshold and the three later lookups never run.
    missingId: {
      id = R.id.etAuthCode;
      EditText etAuthCode = ViewBindings.findChildViewById(rootView, id);
      if (etAuthCode == null) {
        break missingId;
      }

      id = R.id.sbCurrentRssi;
      SeekBar sbCurrentRssi = ViewBindings.findChildViewById(rootView, id);
      if (sbCurrentRssi == null) {
        break missingId;
      }

      id = R.id.sbRssiThreshold;
      SeekBar sbRssiThreshold = ViewBindings.findChildViewById(rootView, id);
      if (sbRssiThreshold == null) {
        break missingId;
      }

      id = R.id.tvCurrentRssiLabel;
      TextView tvCurrentRssiLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRssiLabel == null) {
        break missingId;
      }

      id = R.id.tvCurrentRssiValue;
      TextView tvCurrentRssiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentRssiValue == null) {
        break missingId;
      }

      id = R.id.tvRssiThresholdValue;
      TextView tvRssiThresholdValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRssiThresholdValue == null) {
        break missingId;
      }

      return new FragmentSafetySettingsBinding((ScrollView) rootView, etAuthCode, sbCurrentRssi,
          sbRssiThreshold, tvCurrentRssiLabel, tvCurrentRssiValue, tvRssiThresholdValue);
    }
    // getResourceName turns the int ID back into its resource name of the form package:id/entry,
    // so the message names the view, e.g. ending in id/sbRssiThreshold.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
