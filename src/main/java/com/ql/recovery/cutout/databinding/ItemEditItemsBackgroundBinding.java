/*
 * Binds the item_edit_items_background layout, whose root is a LinearLayout, to typed references
 * for its TextView, CircleView and FrameLayout children. Both inflate overloads build the view
 * tree and hand its root to bind. bind is the one place the children are looked up, checked and
 * stored, so every field of a returned object is final and non-null.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.CircleView;

public final class ItemEditItemsBackgroundBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView backgroundTitle;

  @NonNull
  public final CircleView srcCircle;

  @NonNull
  public final FrameLayout srcLayout;

  private ItemEditItemsBackgroundBinding(@NonNull LinearLayout rootView,
      @NonNull TextView backgroundTitle, @NonNull CircleView srcCircle,
      @NonNull FrameLayout srcLayout) {
    this.rootView = rootView;
    this.backgroundTitle = backgroundTitle;
    this.srcCircle = srcCircle;
    this.srcLayout = srcLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditItemsBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditItemsBackgroundBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params for the root, and attaching is a
    // separate step. With attachToParent true, a null parent makes addView throw
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_edit_items_background, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditItemsBackgroundBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.background_title;
      TextView backgroundTitle = ViewBindings.findChildViewById(rootView, id);
      if (backgroundTitle == null) {
        break missingId;
      }

      // Example: if background_title is found but src_circle is not, id still holds
      // R.id.src_circle when the block exits, so the message names src_circle and src_layout is
      // never looked up.
      id = R.id.src_circle;
      CircleView srcCircle = ViewBindings.findChildViewById(rootView, id);
      if (srcCircle == null) {
        break missingId;
      }

      id = R.id.src_layout;
      FrameLayout srcLayout = ViewBindings.findChildViewById(rootView, id);
      if (srcLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a LinearLayout.
      return new ItemEditItemsBackgroundBinding((LinearLayout) rootView, backgroundTitle,
          srcCircle, srcLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
