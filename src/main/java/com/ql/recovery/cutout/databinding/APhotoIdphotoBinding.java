/*
 * Binds the a_photo_idphoto layout: a FrameLayout root with a back icon, an image view, add-image
 * and search rows, and a RecyclerView. Both inflate overloads end in bind, which resolves the five
 * views in order and builds the instance only when none is missing; otherwise it throws, naming
 * the first absent id. The RecyclerView is exposed bare, so adapter and layout manager setup is up
 * to the caller.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APhotoIdphotoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGetImage;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerview;

  private APhotoIdphotoBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivGetImage, @NonNull LinearLayout llAddImage,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivGetImage = ivGetImage;
    this.llAddImage = llAddImage;
    this.llSearch = llSearch;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoIdphotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoIdphotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the parent only shapes layout parameters. The manual addView
    // below keeps the returned binding tied to this root rather than the parent.
    View root = inflater.inflate(R.layout.a_photo_idphoto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoIdphotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Each found view stays in a local until the end, so a failure part way through leaves no
    // half-built binding.
    missingId: {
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

      id = R.id.ll_search;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      // The recyclerview id is the last check, so it is reported only if the four views before it
      // were found.
      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      return new APhotoIdphotoBinding((FrameLayout) rootView, ivBack, ivGetImage, llAddImage,
          llSearch, recyclerview);
    }
    // Reached only by a break, at which point id holds the value of the failing lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
