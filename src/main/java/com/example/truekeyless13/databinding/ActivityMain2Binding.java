/*
 * Binds the views of layout activity_main2 to typed fields so callers can reach each button and
 * text view without their own findViewById calls. Callers either inflate the layout through one of
 * the inflate methods or pass an already inflated tree to bind. Both paths end in bind, which
 * looks up each required id in a fixed order and passes the views to the private constructor only
 * if every one is found. The first absent id stops the lookup and raises a NullPointerException
 * naming that id, so a binding object never holds a null view.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

/**
 * Instances never change: every view reference is final and assigned once. The only way to get one
 * is through bind, either directly or through inflate.
 */
public final class ActivityMain2Binding implements ViewBinding {
  /**
   * The layout's top-level view, which bind casts to LinearLayout. It stays private and is exposed
   * through getRoot so the caller can place it in a window or container.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is non-null by construction, because bind returns a binding only
   * after finding every one of them, so callers can use them without null checks.
   */
  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonClearDtc;

  /**
   * Declared as LinearLayout, so the view carrying this id in the layout must be a LinearLayout or
   * bind fails when it assigns the lookup result.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonNextScreen;

  @NonNull
  public final Button buttonReadDtc;

  /**
   * Each field's declared type must match the view class used in the layout. The generic lookup in
   * bind is cast at assignment, so a mismatch surfaces there as a ClassCastException rather than
   * as the missing-view error.
   */
  @NonNull
  public final TextView tvAngleLabel;

  @NonNull
  public final TextView tvAngleUnit;

  @NonNull
  public final TextView tvAngleValue;

  @NonNull
  public final TextView tvBatteryLabel;

  @NonNull
  public final TextView tvBatteryUnit;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvBrakeLabel;

  @NonNull
  public final TextView tvBrakeValue;

  @NonNull
  public final TextView tvConnectionInfo;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvEngineRPMLabel;

  @NonNull
  public final TextView tvEngineRPMUnit;

  @NonNull
  public final TextView tvEngineRPMValue;

  @NonNull
  public final TextView tvEngineTemperatureLabel;

  @NonNull
  public final TextView tvEngineTemperatureUnit;

  @NonNull
  public final TextView tvEngineTemperatureValue;

  @NonNull
  public final TextView tvIgnitionLabel;

  @NonNull
  public final TextView tvIgnitionValue;

  @NonNull
  public final TextView tvOdometerLabel;

  @NonNull
  public final TextView tvOdometerUnit;

  @NonNull
  public final TextView tvOdometerValue;

  @NonNull
  public final TextView tvRssiLabel;

  @NonNull
  public final TextView tvRssiUnit;

  @NonNull
  public final TextView tvRssiValue;

  @NonNull
  public final TextView tvSpeedLabel;

  @NonNull
  public final TextView tvSpeedUnit;

  @NonNull
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvStarterLabel;

  @NonNull
  public final TextView tvStarterValue;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvSystemStatusLabel;

  @NonNull
  public final TextView tvThrottleLabel;

  @NonNull
  public final TextView tvThrottleUnit;

  @NonNull
  public final TextView tvThrottleValue;

  @NonNull
  public final TextView tvTripOdometerLabel;

  @NonNull
  public final TextView tvTripOdometerUnit;

  @NonNull
  public final TextView tvTripOdometerValue;

  @NonNull
  public final TextView tvVersionHWLabel;

  @NonNull
  public final TextView tvVersionHWValue;

  /**
   * Private so that only bind can create instances, and only after its null checks. The parameters
   * are in the same order as the arguments in bind's return statement. Because most of them are
   * TextView, changing one list without the other would compile and silently bind the wrong views
   * to fields.
   */
  private ActivityMain2Binding(@NonNull LinearLayout rootView, @NonNull Button buttonBack,
      @NonNull Button buttonClearDtc, @NonNull LinearLayout buttonLayout,
      @NonNull Button buttonNextScreen, @NonNull Button buttonReadDtc,
      @NonNull TextView tvAngleLabel, @NonNull TextView tvAngleUnit,
      @NonNull TextView tvAngleValue, @NonNull TextView tvBatteryLabel,
      @NonNull TextView tvBatteryUnit, @NonNull TextView tvBatteryValue,
      @NonNull TextView tvBrakeLabel, @NonNull TextView tvBrakeValue,
      @NonNull TextView tvConnectionInfo, @NonNull TextView tvDeviceInfo,
      @NonNull TextView tvEngineRPMLabel, @NonNull TextView tvEngineRPMUnit,
      @NonNull TextView tvEngineRPMValue, @NonNull TextView tvEngineTemperatureLabel,
      @NonNull TextView tvEngineTemperatureUnit, @NonNull TextView tvEngineTemperatureValue,
      @NonNull TextView tvIgnitionLabel, @NonNull TextView tvIgnitionValue,
      @NonNull TextView tvOdometerLabel, @NonNull TextView tvOdometerUnit,
      @NonNull TextView tvOdometerValue, @NonNull TextView tvRssiLabel,
      @NonNull TextView tvRssiUnit, @NonNull TextView tvRssiValue,
      @NonNull TextView tvSpeedLabel, @NonNull TextView tvSpeedUnit,
      @NonNull TextView tvSpeedValue, @NonNull TextView tvStarterLabel,
      @NonNull TextView tvStarterValue, @NonNull TextView tvStatus,
      @NonNull TextView tvSystemStatusLabel, @NonNull TextView tvThrottleLabel,
      @NonNull TextView tvThrottleUnit, @NonNull TextView tvThrottleValue,
      @NonNull TextView tvTripOdometerLabel, @NonNull TextView tvTripOdometerUnit,
      @NonNull TextView tvTripOdometerValue, @NonNull TextView tvVersionHWLabel,
      @NonNull TextView tvVersionHWValue) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonClearDtc = buttonClearDtc;
    this.buttonLayout = buttonLayout;
    this.buttonNextScreen = buttonNextScreen;
    this.buttonReadDtc = buttonReadDtc;
    this.tvAngleLabel = tvAngleLabel;
    this.tvAngleUnit = tvAngleUnit;
    this.tvAngleValue = tvAngleValue;
    this.tvBatteryLabel = tvBatteryLabel;
    this.tvBatteryUnit = tvBatteryUnit;
    this.tvBatteryValue = tvBatteryValue;
    this.tvBrakeLabel = tvBrakeLabel;
    this.tvBrakeValue = tvBrakeValue;
    this.tvConnectionInfo = tvConnectionInfo;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvEngineRPMLabel = tvEngineRPMLabel;
    this.tvEngineRPMUnit = tvEngineRPMUnit;
    this.tvEngineRPMValue = tvEngineRPMValue;
    this.tvEngineTemperatureLabel = tvEngineTemperatureLabel;
    this.tvEngineTemperatureUnit = tvEngineTemperatureUnit;
    this.tvEngineTemperatureValue = tvEngineTemperatureValue;
    this.tvIgnitionLabel = tvIgnitionLabel;
    this.tvIgnitionValue = tvIgnitionValue;
    this.tvOdometerLabel = tvOdometerLabel;
    this.tvOdometerUnit = tvOdometerUnit;
    this.tvOdometerValue = tvOdometerValue;
    this.tvRssiLabel = tvRssiLabel;
    this.tvRssiUnit = tvRssiUnit;
    this.tvRssiValue = tvRssiValue;
    this.tvSpeedLabel = tvSpeedLabel;
    this.tvSpeedUnit = tvSpeedUnit;
    this.tvSpeedValue = tvSpeedValue;
    this.tvStarterLabel = tvStarterLabel;
    this.tvStarterValue = tvStarterValue;
    this.tvStatus = tvStatus;
    this.tvSystemStatusLabel = tvSystemStatusLabel;
    this.tvThrottleLabel = tvThrottleLabel;
    this.tvThrottleUnit = tvThrottleUnit;
    this.tvThrottleValue = tvThrottleValue;
    this.tvTripOdometerLabel = tvTripOdometerLabel;
    this.tvTripOdometerUnit = tvTripOdometerUnit;
    this.tvTripOdometerValue = tvTripOdometerValue;
    this.tvVersionHWLabel = tvVersionHWLabel;
    this.tvVersionHWValue = tvVersionHWValue;
  }

  /**
   * Returns the same view that was passed to bind. For the inflate paths this is the freshly
   * inflated layout root, which the caller must place itself unless inflate already attached it.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater has no container from which to build LayoutParams, so the
   * returned root carries none until it is added somewhere. The root is also never attached.
   */
  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater uses it only to build layout parameters for the root.
   * Attaching is done here rather than by the inflater.
   */
  @NonNull
  public static ActivityMain2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. With true, the inflater would
    // return the parent instead of the layout root, and bind needs the layout root.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    // Precondition: when attachToParent is true, parent must not be null, because addView is
    // called on it directly. The view is added before bind runs its checks.
    if (attachToParent) {
      parent.addView(root);
    }
    // All id checking happens in bind, so a layout that lacks any required id fails at this call
    // with a NullPointerException.
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is the activity_main2 root, whether it was inflated here or
   * elsewhere. rootView must be a LinearLayout, because it is cast for the constructor.
   */
  @NonNull
  public static ActivityMain2Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it, with id
    // still holding the failing resource id. The success path returns from inside the block, so
    // code after the block runs only on failure.
    missingId: {
      // Lookups run in this fixed order, and id is reassigned before each one, so when several
      // views are missing only the first one in this order is reported. For example, if
      // button_back exists but button_clear_dtc and buttonLayout are both absent, the error names
      // button_clear_dtc.
      id = R.id.button_back;
      // findChildViewById searches the views under rootView for this id and returns null when none
      // has it.
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_clear_dtc;
      Button buttonClearDtc = ViewBindings.findChildViewById(rootView, id);
      if (buttonClearDtc == null) {
        break missingId;
      }

      // A view with this id but of another type passes the null check and instead fails with a
      // ClassCastException at this assignment.
      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_next_screen;
      Button buttonNextScreen = ViewBindings.findChildViewById(rootView, id);
      if (buttonNextScreen == null) {
        break missingId;
      }

      id = R.id.button_read_dtc;
      Button buttonReadDtc = ViewBindings.findChildViewById(rootView, id);
      if (buttonReadDtc == null) {
        break missingId;
      }

      // From here on, every lookup is a TextView. Since they share one type, a layout that swaps
      // two of these ids would bind the wrong views without raising any error.
      id = R.id.tvAngleLabel;
      TextView tvAngleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvAngleLabel == null) {
        break missingId;
      }

      id = R.id.tvAngleUnit;
      TextView tvAngleUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvAngleUnit == null) {
        break missingId;
      }

      id = R.id.tvAngleValue;
      TextView tvAngleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvAngleValue == null) {
        break missingId;
      }

      id = R.id.tvBatteryLabel;
      TextView tvBatteryLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryLabel == null) {
        break missingId;
      }

      id = R.id.tvBatteryUnit;
      TextView tvBatteryUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryUnit == null) {
        break missingId;
      }

      id = R.id.tvBatteryValue;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      id = R.id.tvBrakeLabel;
      TextView tvBrakeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBrakeLabel == null) {
        break missingId;
      }

      id = R.id.tvBrakeValue;
      TextView tvBrakeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBrakeValue == null) {
        break missingId;
      }

      id = R.id.tvConnectionInfo;
      TextView tvConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionInfo == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.tvEngineRPMLabel;
      TextView tvEngineRPMLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineRPMLabel == null) {
        break missingId;
      }

      id = R.id.tvEngineRPMUnit;
      TextView tvEngineRPMUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineRPMUnit == null) {
        break missingId;
      }

      id = R.id.tvEngineRPMValue;
      TextView tvEngineRPMValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineRPMValue == null) {
        break missingId;
      }

      id = R.id.tvEngineTemperatureLabel;
      TextView tvEngineTemperatureLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineTemperatureLabel == null) {
        break missingId;
      }

      id = R.id.tvEngineTemperatureUnit;
      TextView tvEngineTemperatureUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineTemperatureUnit == null) {
        break missingId;
      }

      id = R.id.tvEngineTemperatureValue;
      TextView tvEngineTemperatureValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEngineTemperatureValue == null) {
        break missingId;
      }

      id = R.id.tvIgnitionLabel;
      TextView tvIgnitionLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnitionLabel == null) {
        break missingId;
      }

      id = R.id.tvIgnitionValue;
      TextView tvIgnitionValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIgnitionValue == null) {
        break missingId;
      }

      id = R.id.tvOdometerLabel;
      TextView tvOdometerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerLabel == null) {
        break missingId;
      }

      id = R.id.tvOdometerUnit;
      TextView tvOdometerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerUnit == null) {
        break missingId;
      }

      id = R.id.tvOdometerValue;
      TextView tvOdometerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOdometerValue == null) {
        break missingId;
      }

      id = R.id.tvRssiLabel;
      TextView tvRssiLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRssiLabel == null) {
        break missingId;
      }

      id = R.id.tvRssiUnit;
      TextView tvRssiUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvRssiUnit == null) {
        break missingId;
      }

      id = R.id.tvRssiValue;
      TextView tvRssiValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRssiValue == null) {
        break missingId;
      }

      id = R.id.tvSpeedLabel;
      TextView tvSpeedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedLabel == null) {
        break missingId;
      }

      id = R.id.tvSpeedUnit;
      TextView tvSpeedUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedUnit == null) {
        break missingId;
      }

      id = R.id.tvSpeedValue;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvStarterLabel;
      TextView tvStarterLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvStarterLabel == null) {
        break missingId;
      }

      id = R.id.tvStarterValue;
      TextView tvStarterValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStarterValue == null) {
        break missingId;
      }

      // Required like every other id here. A layout that omits it fails bind even though the other
      // views are all present.
      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvSystemStatusLabel;
      TextView tvSystemStatusLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvSystemStatusLabel == null) {
        break missingId;
      }

      id = R.id.tvThrottleLabel;
      TextView tvThrottleLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvThrottleLabel == null) {
        break missingId;
      }

      id = R.id.tvThrottleUnit;
      TextView tvThrottleUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvThrottleUnit == null) {
        break missingId;
      }

      id = R.id.tvThrottleValue;
      TextView tvThrottleValue = ViewBindings.findChildViewById(rootView, id);
      if (tvThrottleValue == null) {
        break missingId;
      }

      id = R.id.tvTripOdometerLabel;
      TextView tvTripOdometerLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvTripOdometerLabel == null) {
        break missingId;
      }

      id = R.id.tvTripOdometerUnit;
      TextView tvTripOdometerUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvTripOdometerUnit == null) {
        break missingId;
      }

      id = R.id.tvTripOdometerValue;
      TextView tvTripOdometerValue = ViewBindings.findChildViewById(rootView, id);
      if (tvTripOdometerValue == null) {
        break missingId;
      }

      id = R.id.tvVersionHWLabel;
      TextView tvVersionHWLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionHWLabel == null) {
        break missingId;
      }

      // This is the final lookup. If it and all earlier ones succeed, control falls through to the
      // constructor call.
      id = R.id.tvVersionHWValue;
      TextView tvVersionHWValue = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionHWValue == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws a ClassCastException if the root
      // view is not a LinearLayout. The arguments must stay in exactly the constructor's parameter
      // order.
      return new ActivityMain2Binding((LinearLayout) rootView, buttonBack, buttonClearDtc,
          buttonLayout, buttonNextScreen, buttonReadDtc, tvAngleLabel, tvAngleUnit, tvAngleValue,
          tvBatteryLabel, tvBatteryUnit, tvBatteryValue, tvBrakeLabel, tvBrakeValue,
          tvConnectionInfo, tvDeviceInfo, tvEngineRPMLabel, tvEngineRPMUnit, tvEngineRPMValue,
          tvEngineTemperatureLabel, tvEngineTemperatureUnit, tvEngineTemperatureValue,
          tvIgnitionLabel, tvIgnitionValue, tvOdometerLabel, tvOdometerUnit, tvOdometerValue,
          tvRssiLabel, tvRssiUnit, tvRssiValue, tvSpeedLabel, tvSpeedUnit, tvSpeedValue,
          tvStarterLabel, tvStarterValue, tvStatus, tvSystemStatusLabel, tvThrottleLabel,
          tvThrottleUnit, tvThrottleValue, tvTripOdometerLabel, tvTripOdometerUnit, tvTripOdometerValue,
          tvVersionHWLabel, tvVersionHWValue);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // identifies the missing view rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception surfaces at binding time, during inflate or bind, rather than later when a
    // field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
