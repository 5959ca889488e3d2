/*
 * Wraps the a_photo_definition layout so callers get its task button, two image views and
 * add-image row as typed fields instead of repeated lookups. Callers either inflate the layout,
 * which hands the new tree to bind, or call bind on a tree they already have. bind resolves all
 * four views in a fixed order and fails fast if any is absent. An instance only holds view
 * references and keeps no other state.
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

public final class APhotoDefinitionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnTask;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGetImage;

  @NonNull
  public final LinearLayout llAddImage;

  private APhotoDefinitionBinding(@NonNull FrameLayout rootView, @NonNull Button btnTask,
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

  @NonNull
  public static APhotoDefinitionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoDefinitionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when the caller asks to attach. The parent is then
    // used only to build layout parameters, and the view is added by hand below, so the inflater
    // returns this layout's root rather than the parent.
    View root = inflater.inflate(R.layout.a_photo_definition, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoDefinitionBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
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

      return new APhotoDefinitionBinding((FrameLayout) rootView, btnTask, ivBack, ivGetImage,
          llAddImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
