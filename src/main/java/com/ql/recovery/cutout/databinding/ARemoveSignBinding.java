/*
 * Binds the a_remove_sign layout, a FrameLayout root with a Button, two ImageViews and a
 * LinearLayout looked up by id. Callers either inflate through an inflate overload or pass an
 * existing tree to bind. Either way, bind resolves btn_task, iv_back, iv_get_image and
 * ll_add_image in that order and throws a NullPointerException naming the first it cannot find, so
 * a returned binding has no null field.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ARemoveSignBinding implements ViewBinding {
  /**
   * bind casts its argument to FrameLayout, so the layout's top element must be one; any other
   * root type throws ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnTask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGetImage;

  /**
   * The view found for ll_add_image must be a LinearLayout or a subclass; otherwise the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llAddImage;

  private ARemoveSignBinding(@NonNull FrameLayout rootView, @NonNull Button btnTask,
      @NonNull ImageView ivBack, @NonNull ImageView ivGetImage, @NonNull LinearLayout llAddImage) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.ivBack = ivBack;
    this.ivGetImage = ivGetImage;
    this.llAddImage = llAddImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ARemoveSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ARemoveSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_remove_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ARemoveSignBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // E.g. with iv_get_image absent, btn_task and iv_back resolve, id becomes R.id.iv_get_image,
    // and the break skips ll_add_image, so the message names iv_get_image.
    missingId: {
      id = R.id.btn_task;
      Button btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_get_image;
      ImageView ivGetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGetImage == null) {
        break missingId;
      }

      id = R.id.ll_add_image;
      LinearLayout llAddImage = ViewBindings.findChildViewById(rootView, id);
      if (llAddImage == null) {
        break missingId;
      }

      return new ARemoveSignBinding((FrameLayout) rootView, btnTask, ivBack, ivGetImage,
          llAddImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
