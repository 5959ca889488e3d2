/*
 * Holds typed references to the four text views of the item_pay_pro_list layout, whose root is a
 * FrameLayout, so callers can read and set them without repeated id lookups. Each inflate overload
 * builds the view tree and passes it to bind. bind finds every child by id and calls the private
 * constructor only once all four are present; otherwise it throws, naming the first missing id.
 * Callers can also call bind directly on a view that already holds this layout.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemPayProListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvDiscount;

  @NonNull
  public final TextView tvPoint;

  @NonNull
  public final TextView tvPointAdd;

  @NonNull
  public final TextView tvPrice;

  private ItemPayProListBinding(@NonNull FrameLayout rootView, @NonNull TextView tvDiscount,
      @NonNull TextView tvPoint, @NonNull TextView tvPointAdd, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.tvDiscount = tvDiscount;
    this.tvPoint = tvPoint;
    this.tvPointAdd = tvPointAdd;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayProListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attach, so the returned root has no parent and the caller must add
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can apply its layout params; attaching happens in
    // the explicit addView below, so attachToParent true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_pay_pro_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayProListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The checks run in the order tv_discount, tv_point, tv_point_add, tv_price; if tv_point_add
    // is absent, id still holds that id when the block is left, and the two views already found
    // are discarded.
    missingId: {
      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      id = R.id.tv_point_add;
      TextView tvPointAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvPointAdd == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a root of any other type throws ClassCastException
      // even when all four children are found.
      return new ItemPayProListBinding((FrameLayout) rootView, tvDiscount, tvPoint, tvPointAdd,
          tvPrice);
    }
    // Turns the numeric id into its package:id/name resource name so the exception message says
    // which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
