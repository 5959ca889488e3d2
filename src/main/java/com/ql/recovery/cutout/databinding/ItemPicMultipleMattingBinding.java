/*
 * Exposes the before and after image views of the item_pic_multiple_matting layout, whose root is
 * a LinearLayout. Inflation and binding share one path: inflate creates the tree and calls bind.
 * bind requires both images and otherwise throws a NullPointerException carrying the first missing
 * id.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemPicMultipleMattingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPicAfter;

  @NonNull
  public final ImageView ivPicBefore;

  private ItemPicMultipleMattingBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPicAfter, @NonNull ImageView ivPicBefore) {
    this.rootView = rootView;
    this.ivPicAfter = ivPicAfter;
    this.ivPicBefore = ivPicBefore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPicMultipleMattingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no parent layout params, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPicMultipleMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent only for layout params, then attaches by hand when asked; a null
    // parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_pic_multiple_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPicMultipleMattingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // iv_pic_after is checked before iv_pic_before, so when both are absent the message names
    // iv_pic_after.
    missingId: {
      id = R.id.iv_pic_after;
      ImageView ivPicAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivPicAfter == null) {
        break missingId;
      }

      id = R.id.iv_pic_before;
      ImageView ivPicBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivPicBefore == null) {
        break missingId;
      }

      // Arguments follow the constructor's after-then-before order; since both are ImageView,
      // swapping them would compile and silently exchange the two images.
      return new ItemPicMultipleMattingBinding((LinearLayout) rootView, ivPicAfter, ivPicBefore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
