/*
 * Gives typed field access to the views of the item_trip layout: twelve TextViews under a CardView
 * root. The inflate overloads inflate the layout without attaching it, add it to parent only when
 * asked, and pass the root to bind, which also serves views inflated elsewhere. bind resolves the
 * twelve views by ID in a fixed order and throws on the first one that is missing, naming it by
 * resource name. Only a complete set reaches the private constructor.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class ItemTripBinding implements ViewBinding {
  /**
   * The root is a CardView, unlike the ScrollView roots of the settings layouts in this package;
   * bind casts to CardView, so any other root type throws ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  /**
   * All twelve TextView fields are final and set once in the constructor, so a binding always
   * points at the same views it was built with.
   */
  @NonNull
  public final TextView tvAccel0to100;

  @NonNull
  public final TextView tvAccel0to60;

  @NonNull
  public final TextView tvAvgSpeed;

  @NonNull
  public final TextView tvBatteryMax;

  @NonNull
  public final TextView tvBatteryMin;

  @NonNull
  public final TextView tvBatteryStart;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvMaxSpeed;

  @NonNull
  public final TextView tvMovingTime;

  @NonNull
  public final TextView tvStopTime;

  @NonNull
  public final TextView tvTotalTime;

  @NonNull
  public final TextView tvTripNumber;

  private ItemTripBinding(@NonNull CardView rootView, @NonNull TextView tvAccel0to100,
      @NonNull TextView tvAccel0to60, @NonNull TextView tvAvgSpeed, @NonNull TextView tvBatteryMax,
      @NonNull TextView tvBatteryMin, @NonNull TextView tvBatteryStart, @NonNull TextView tvDistance,
      @NonNull TextView tvMaxSpeed, @NonNull TextView tvMovingTime, @NonNull TextView tvStopTime,
      @NonNull TextView tvTotalTime, @NonNull TextView tvTripNumber) {
    this.rootView = rootView;
    this.tvAccel0to100 = tvAccel0to100;
    this.tvAccel0to60 = tvAccel0to60;
    this.tvAvgSpeed = tvAvgSpeed;
    this.tvBatteryMax = tvBatteryMax;
    this.tvBatteryMin = tvBatteryMin;
    this.tvBatteryStart = tvBatteryStart;
    this.tvDistance = tvDistance;
    this.tvMaxSpeed = tvMaxSpeed;
    this.tvMovingTime = tvMovingTime;
    this.tvStopTime = tvStopTime;
    this.tvTotalTime = tvTotalTime;
    this.tvTripNumber = tvTripNumber;
  }

  /**
   * Covariant return: callers get the CardView root directly.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout parameters for the root and no attaching; the caller places
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies layout parameters for the CardView root; attaching is left to
    // the if below so inflation itself never attaches.
    View root = inflater.inflate(R.layout.item_trip, parent, false);
    // Needs a non-null parent when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTripBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its ID still in "id" for the error message.
    int id;
    // Example: if tvMaxSpeed is missing, the seven lookups before it succeed, id still holds
    // R.id.tvMaxSpeed when the block is left, and the four later lookups are skipped.
    missingId: {
      id = R.id.tvAccel0to100;
      TextView tvAccel0to100 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccel0to100 == null) {
        break missingId;
      }

      id = R.id.tvAccel0to60;
      TextView tvAccel0to60 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccel0to60 == null) {
        break missingId;
      }

      id = R.id.tvAvgSpeed;
      TextView tvAvgSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvAvgSpeed == null) {
        break missingId;
      }

      id = R.id.tvBatteryMax;
      TextView tvBatteryMax = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryMax == null) {
        break missingId;
      }

      id = R.id.tvBatteryMin;
      TextView tvBatteryMin = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryMin == null) {
        break missingId;
      }

      id = R.id.tvBatteryStart;
      TextView tvBatteryStart = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryStart == null) {
        break missingId;
      }

      id = R.id.tvDistance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
        break missingId;
      }

      id = R.id.tvMaxSpeed;
      TextView tvMaxSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxSpeed == null) {
        break missingId;
      }

      id = R.id.tvMovingTime;
      TextView tvMovingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvMovingTime == null) {
        break missingId;
      }

      id = R.id.tvStopTime;
      TextView tvStopTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStopTime == null) {
        break missingId;
      }

      id = R.id.tvTotalTime;
      TextView tvTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalTime == null) {
        break missingId;
      }

      id = R.id.tvTripNumber;
      TextView tvTripNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvTripNumber == null) {
        break missingId;
      }

      // Reached only after all twelve lookups returned non-null.
      return new ItemTripBinding((CardView) rootView, tvAccel0to100, tvAccel0to60, tvAvgSpeed,
          tvBatteryMax, tvBatteryMin, tvBatteryStart, tvDistance, tvMaxSpeed, tvMovingTime,
          tvStopTime, tvTotalTime, tvTripNumber);
    }
    // The resource name gives a readable message instead of a bare int, e.g. one ending in
    // id/tvMaxSpeed for the example above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
