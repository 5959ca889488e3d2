/*
 * Binds layout a_loading to its FrameLayout root and three child views found by id; bind throws a
 * NullPointerException naming the first missing id, and inflate builds the tree from the layout
 * before calling bind.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ALoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView animate;

  @NonNull
  public final ImageView ivBackImg;

  @NonNull
  public final RecyclerView recyclerviewSteps;

  private ALoadingBinding(@NonNull FrameLayout rootView, @NonNull ImageView animate,
      @NonNull ImageView ivBackImg, @NonNull RecyclerView recyclerviewSteps) {
    this.rootView = rootView;
    this.animate = animate;
    this.ivBackImg = ivBackImg;
    this.recyclerviewSteps = recyclerviewSteps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ALoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ALoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the layout's root is returned for bind; when
    // attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.a_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ALoadingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run animate, iv_back_img and recyclerview_steps in that order, and id is set
      // before each one, so a failed lookup leaves id holding that view's id.
      id = R.id.animate;
      ImageView animate = ViewBindings.findChildViewById(rootView, id);
      if (animate == null) {
        break missingId;
      }

      id = R.id.iv_back_img;
      ImageView ivBackImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBackImg == null) {
        break missingId;
      }

      id = R.id.recyclerview_steps;
      RecyclerView recyclerviewSteps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSteps == null) {
        break missingId;
      }

      // The root must be a FrameLayout; otherwise this cast throws ClassCastException even though
      // all three children were found.
      return new ALoadingBinding((FrameLayout) rootView, animate, ivBackImg, recyclerviewSteps);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
