/*
 * Binds the a_photo_multiple_matting_save layout, a LinearLayout root holding a Button and a
 * RecyclerView found by id; inflate builds the views and hands them to bind, which either returns
 * a binding holding both or throws for the first one it cannot find.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APhotoMultipleMattingSaveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  /**
   * The view with id iv_img must be a RecyclerView or a subclass; any other type makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final RecyclerView ivImg;

  private APhotoMultipleMattingSaveBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull RecyclerView ivImg) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoMultipleMattingSaveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout params unless attachToParent is true, and then it must not be
   * null.
   */
  @NonNull
  public static APhotoMultipleMattingSaveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_photo_multiple_matting_save, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoMultipleMattingSaveBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_img;
      RecyclerView ivImg = ViewBindings.findChildViewById(rootView, id);
      if (ivImg == null) {
        break missingId;
      }

      // Built only after both lookups succeed, btn_save first and then iv_img; if both are absent,
      // the message names btn_save.
      return new APhotoMultipleMattingSaveBinding((LinearLayout) rootView, btnSave, ivImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
