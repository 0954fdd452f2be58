/*
 * Holds typed references to the views of the activity_main4 layout, whose top view is a
 * LinearLayout with three buttons, a TabLayout, two text views and a ViewPager2. Both inflate
 * overloads build the view tree and hand it to bind, which finds each required child by id and
 * either returns a filled instance or throws naming the first id it could not find.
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
import androidx.viewpager2.widget.ViewPager2;

import com.example.truekeyless13.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityMain4Binding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns the same object bind received.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnBack;

  @NonNull
  public final Button btnRead;

  @NonNull
  public final Button btnWrite;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvConnectionStatus;

  @NonNull
  public final TextView tvDeviceInfo;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which has already checked each child view for null
   * before calling this.
   */
  private ActivityMain4Binding(@NonNull LinearLayout rootView, @NonNull Button btnBack,
      @NonNull Button btnRead, @NonNull Button btnWrite, @NonNull TabLayout tabLayout,
      @NonNull TextView tvConnectionStatus, @NonNull TextView tvDeviceInfo,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnRead = btnRead;
    this.btnWrite = btnWrite;
    this.tabLayout = tabLayout;
    this.tvConnectionStatus = tvConnectionStatus;
    this.tvDeviceInfo = tvDeviceInfo;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to size the root's layout parameters against,
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMain4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false so it does not attach; the parent is still passed so the
    // root's layout parameters fit it, and attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_main4, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMain4Binding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Example: if btnBack and btnRead exist but btnWrite does not, id is R.id.btnWrite when the
      // break runs, the last four lookups never happen, and the exception names btnWrite's
      // resource.
      id = R.id.btnBack;
      Button btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnRead;
      Button btnRead = ViewBindings.findChildViewById(rootView, id);
      if (btnRead == null) {
        break missingId;
      }

      id = R.id.btnWrite;
      Button btnWrite = ViewBindings.findChildViewById(rootView, id);
      if (btnWrite == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tvConnectionStatus;
      TextView tvConnectionStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectionStatus == null) {
        break missingId;
      }

      id = R.id.tvDeviceInfo;
      TextView tvDeviceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvDeviceInfo == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast assumes the top view is a LinearLayout; any other type throws ClassCastException
      // here rather than the missing-view error.
      return new ActivityMain4Binding((LinearLayout) rootView, btnBack, btnRead, btnWrite, tabLayout,
          tvConnectionStatus, tvDeviceInfo, viewPager);
    }
    // Reached only by a break, so id holds the id whose lookup returned null; getResourceName
    // turns it into the full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
