/*
 * Binds the item_edit_items_clothes layout, whose root is a CardView, to typed references for a
 * TextView, two FrameLayouts and an ImageView. The inflate overloads build the tree and pass its
 * root to bind. bind looks the four children up one after another and stores them in final fields,
 * or throws naming the first one it could not find.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemEditItemsClothesBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView clothesTitle;

  /**
   * Both fl_src and src_layout are FrameLayouts, and each field is bound by its own ID. Swapping
   * the IDs in the layout would not fail here, but it would swap the views.
   */
  @NonNull
  public final FrameLayout flSrc;

  @NonNull
  public final ImageView srcFrom;

  @NonNull
  public final FrameLayout srcLayout;

  private ItemEditItemsClothesBinding(@NonNull CardView rootView, @NonNull TextView clothesTitle,
      @NonNull FrameLayout flSrc, @NonNull ImageView srcFrom, @NonNull FrameLayout srcLayout) {
    this.rootView = rootView;
    this.clothesTitle = clothesTitle;
    this.flSrc = flSrc;
    this.srcFrom = srcFrom;
    this.srcLayout = srcLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditItemsClothesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditItemsClothesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit_items_clothes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditItemsClothesBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.clothes_title;
      TextView clothesTitle = ViewBindings.findChildViewById(rootView, id);
      if (clothesTitle == null) {
        break missingId;
      }

      // IDs are looked up in the order the fields are declared. For example, with clothes_title
      // present and fl_src absent, the exception names fl_src, and neither src_from nor src_layout
      // is searched.
      id = R.id.fl_src;
      FrameLayout flSrc = ViewBindings.findChildViewById(rootView, id);
      if (flSrc == null) {
        break missingId;
      }

      id = R.id.src_from;
      ImageView srcFrom = ViewBindings.findChildViewById(rootView, id);
      if (srcFrom == null) {
        break missingId;
      }

      id = R.id.src_layout;
      FrameLayout srcLayout = ViewBindings.findChildViewById(rootView, id);
      if (srcLayout == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a CardView; any other root type throws
      // ClassCastException here.
      return new ItemEditItemsClothesBinding((CardView) rootView, clothesTitle, flSrc, srcFrom,
          srcLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
