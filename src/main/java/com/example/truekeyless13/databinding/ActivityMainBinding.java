/*
 * Holds typed references to the views of the activity_main layout: a LinearLayout root with two
 * buttons, a ListView and three text views. The inflate overloads create the tree and pass it to
 * bind, which looks up every view by id and throws on the first one absent.
 */
package com.example.truekeyless13.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.example.truekeyless13.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonGoToExit;

  @NonNull
  public final Button buttonGoToSec;

  @NonNull
  public final ListView lvDevices;

  @NonNull
  public final TextView tvCharacteristic;

  @NonNull
  public final TextView tvData;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only bind calls this, after each child lookup has returned non-null, so every public field is
   * set once and is non-null.
   */
  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull Button buttonGoToExit,
      @NonNull Button buttonGoToSec, @NonNull ListView lvDevices,
      @NonNull TextView tvCharacteristic, @NonNull TextView tvData, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.buttonGoToExit = buttonGoToExit;
    this.buttonGoToSec = buttonGoToSec;
    this.lvDevices = lvDevices;
    this.tvCharacteristic = tvCharacteristic;
    this.tvData = tvData;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for callers with no container; equivalent to passing a null parent and
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; the parent only shapes the root's layout
    // parameters, and attaching happens below if asked.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // A true flag with a null parent fails on addView, so callers must supply a parent whenever
    // they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in field order: a layout missing both lvDevices and tvTitle stops after the
      // two buttons and reports only lvDevices.
      id = R.id.button_go_to_exit;
      Button buttonGoToExit = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToExit == null) {
        break missingId;
      }

      id = R.id.button_go_to_sec;
      Button buttonGoToSec = ViewBindings.findChildViewById(rootView, id);
      if (buttonGoToSec == null) {
        break missingId;
      }

      id = R.id.lvDevices;
      ListView lvDevices = ViewBindings.findChildViewById(rootView, id);
      if (lvDevices == null) {
        break missingId;
      }

      id = R.id.tvCharacteristic;
      TextView tvCharacteristic = ViewBindings.findChildViewById(rootView, id);
      if (tvCharacteristic == null) {
        break missingId;
      }

      id = R.id.tvData;
      TextView tvData = ViewBindings.findChildViewById(rootView, id);
      if (tvData == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different top-level view type makes this throw
      // ClassCastException.
      return new ActivityMainBinding((LinearLayout) rootView, buttonGoToExit, buttonGoToSec,
          lvDevices, tvCharacteristic, tvData, tvTitle);
    }
    // id still holds the failed lookup's id here, and its resource name makes the message point at
    // the exact view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
