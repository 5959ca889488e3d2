/*
 * Binds the item_fix_pic layout, a YcCardView root holding one ImageView, to a final field.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.zyp.cardview.YcCardView;

public final class ItemFixPicBinding implements ViewBinding {
  @NonNull
  private final YcCardView rootView;

  @NonNull
  public final ImageView picSrc;

  private ItemFixPicBinding(@NonNull YcCardView rootView, @NonNull ImageView picSrc) {
    this.rootView = rootView;
    this.picSrc = picSrc;
  }

  @Override
  @NonNull
  public YcCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFixPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from the parent, if one is passed, but attaching is left to the flag
    // below. A true flag with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_fix_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixPicBinding bind(@NonNull View rootView) {
    // With only one child to find, the lookup and the error are inline instead of in a labeled
    // block. A missing pic_src throws with its resource name; otherwise the root is cast to
    // YcCardView.
    ImageView picSrc = ViewBindings.findChildViewById(rootView, R.id.pic_src);
    if (picSrc == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.pic_src)));
    }

    return new ItemFixPicBinding((YcCardView) rootView, picSrc);
  }
}
