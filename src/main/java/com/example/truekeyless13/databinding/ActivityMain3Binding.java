/*
 * Binds the views of layout activity_main3, including a RecyclerView, to typed final fields. Both
 * inflate methods lead into bind, which looks up each required id in a fixed order and builds the
 * binding through the private constructor only when all are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class ActivityMain3Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonBack;

  @NonNull
  public final Button buttonEdit;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final Button buttonRead;

  /**
   * Only the reference is bound here. Nothing in this class sets an adapter or layout manager on
   * it, so the caller must supply them.
   */
  @NonNull
  public final RecyclerView rvTrips;

  @NonNull
  public final TextView tvConnectionInfo;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final TextView tvStatus;

  private ActivityMain3Binding(@NonNull LinearLayout rootView, @NonNull Button buttonBack,
      @NonNull Button buttonEdit, @NonNull LinearLayout buttonLayout, @NonNull Button buttonRead,
      @NonNull RecyclerView rvTrips, @NonNull TextView tvConnectionInfo,
      @NonNull TextView tvDeviceInfo, @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.buttonBack = buttonBack;
    this.buttonEdit = buttonEdit;
    this.buttonLayout = buttonLayout;
    this.buttonRead = buttonRead;
    this.rvTrips = rvTrips;
    this.tvConnectionInfo = tvConnectionInfo;
    this.tvDeviceInfo = tvDeviceInfo;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater returns the layout root itself, with parent only supplying
    // layout parameters. Attaching happens through addView below, which needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain3Binding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Each failed lookup breaks out with id set to the failing resource, so only the first missing
    // view in this order is reported. For example, if button_edit and rvTrips are both absent, the
    // message names button_edit.
    missingId: {
      id = R.id.button_back;
      Button buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_edit;
      Button buttonEdit = ViewBindings.findChildViewById(rootView, id);
      if (buttonEdit == null) {
        break missingId;
      }

      id = R.id.buttonLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.button_read;
      Button buttonRead = ViewBindings.findChildViewById(rootView, id);
      if (buttonRead == null) {
        break missingId;
      }

      // A view of another type carrying this id passes the null check but fails with a
      // ClassCastException at this assignment, not with the missing-view error.
      id = R.id.rvTrips;
      RecyclerView rvTrips = ViewBindings.findChildViewById(rootView, id);
      if (rvTrips == null) {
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

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // Reached only after all lookups succeed, and rootView must be a LinearLayout for this cast
      // to work.
      return new ActivityMain3Binding((LinearLayout) rootView, buttonBack, buttonEdit, buttonLayout,
          buttonRead, rvTrips, tvConnectionInfo, tvDeviceInfo, tvStatus);
    }
    // The exception message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
