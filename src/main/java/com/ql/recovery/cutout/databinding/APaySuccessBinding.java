/*
 * Binds the a_pay_success layout, whose root is a LinearLayout, to typed references for six child
 * views. The inflate overloads build the tree and hand it to bind. bind checks each ID in turn and
 * creates the object only after all six views are found, so every field is final and non-null.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APaySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button back;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView orderDate;

  @NonNull
  public final TextView orderName;

  @NonNull
  public final TextView orderPayway;

  @NonNull
  public final TextView orderPrice;

  /**
   * Private so that only bind, after its null checks, can create instances.
   */
  private APaySuccessBinding(@NonNull LinearLayout rootView, @NonNull Button back,
      @NonNull ImageView ivBack, @NonNull TextView orderDate, @NonNull TextView orderName,
      @NonNull TextView orderPayway, @NonNull TextView orderPrice) {
    this.rootView = rootView;
    this.back = back;
    this.ivBack = ivBack;
    this.orderDate = orderDate;
    this.orderName = orderName;
    this.orderPayway = orderPayway;
    this.orderPrice = orderPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; parent, when present, only provides layout
    // parameters for the new root.
    View root = inflater.inflate(R.layout.a_pay_success, parent, false);
    // Calls addView on parent, so attachToParent set to true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APaySuccessBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Lookup order decides which ID is named when several views are missing; for example, with
      // back and order_price both absent, the message names back.
      id = R.id.back;
      Button back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.order_date;
      TextView orderDate = ViewBindings.findChildViewById(rootView, id);
      if (orderDate == null) {
        break missingId;
      }

      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }

      id = R.id.order_payway;
      TextView orderPayway = ViewBindings.findChildViewById(rootView, id);
      if (orderPayway == null) {
        break missingId;
      }

      id = R.id.order_price;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout; another root type fails here with
      // ClassCastException even though every child view was found.
      return new APaySuccessBinding((LinearLayout) rootView, back, ivBack, orderDate, orderName,
          orderPayway, orderPrice);
    }
    // id still holds the ID of the lookup that returned null, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
