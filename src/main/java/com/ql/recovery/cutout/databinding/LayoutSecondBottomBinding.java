/*
 * Binds the layout_second_bottom layout: a LinearLayout root with open_album and open_camera
 * Buttons. Inflating a new root and binding an existing one both end in bind. bind returns a
 * binding only when both buttons are found and throws otherwise.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class LayoutSecondBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button openAlbum;

  @NonNull
  public final Button openCamera;

  private LayoutSecondBottomBinding(@NonNull LinearLayout rootView, @NonNull Button openAlbum,
      @NonNull Button openCamera) {
    this.rootView = rootView;
    this.openAlbum = openAlbum;
    this.openCamera = openCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSecondBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSecondBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only informs the root's layout params, and adding is
    // done below when the flag is true.
    View root = inflater.inflate(R.layout.layout_second_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSecondBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Example: if open_album is found but open_camera is not, id was overwritten with
      // R.id.open_camera before the break, so the exception names open_camera.
      id = R.id.open_album;
      Button openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      id = R.id.open_camera;
      Button openCamera = ViewBindings.findChildViewById(rootView, id);
      if (openCamera == null) {
        break missingId;
      }

      return new LayoutSecondBottomBinding((LinearLayout) rootView, openAlbum, openCamera);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the message
    // shows a readable view name instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
