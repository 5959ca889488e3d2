/*
 * Exposes the description text, the add container and the source image of the layout_add_img
 * layout, rooted at a FrameLayout. inflate creates the tree and hands it to bind. bind looks up
 * des, image_add and image_from in that order. All three must exist, or a NullPointerException
 * names the first missing id.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class LayoutAddImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView des;

  /**
   * A LinearLayout container rather than a single widget; if the view under image_add is another
   * class, the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout imageAdd;

  @NonNull
  public final ImageView imageFrom;

  private LayoutAddImgBinding(@NonNull FrameLayout rootView, @NonNull TextView des,
      @NonNull LinearLayout imageAdd, @NonNull ImageView imageFrom) {
    this.rootView = rootView;
    this.des = des;
    this.imageAdd = imageAdd;
    this.imageFrom = imageFrom;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAddImgBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root is neither attached nor sized by parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAddImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the parent for layout params only; addView below attaches when asked and fails on a
    // null parent.
    View root = inflater.inflate(R.layout.layout_add_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAddImgBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A tree with des and image_add but no image_from passes two checks and then reports
    // image_from.
    missingId: {
      id = R.id.des;
      TextView des = ViewBindings.findChildViewById(rootView, id);
      if (des == null) {
        break missingId;
      }

      id = R.id.image_add;
      LinearLayout imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_from;
      ImageView imageFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new LayoutAddImgBinding((FrameLayout) rootView, des, imageAdd, imageFrom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:id/name form of the id, so the failing view can be traced in
    // the layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
