/*
 * Binds the item_fix_main layout, whose root is a CardView, to typed references for eight
 * children: two ImageViews, two LinearLayouts, three TextViews and a MoveViewByViewDragHelper. The
 * inflate overloads build the tree and pass its root to bind. bind checks the children one by one
 * in field order and builds the object only when all eight are present; otherwise it throws,
 * naming the first absent ID. Callers then reach each view through its final field without
 * searching the tree again.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.MoveViewByViewDragHelper;

public final class ItemFixMainBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPicAfter;

  @NonNull
  public final ImageView ivPicBefore;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final LinearLayout llCustomerServer;

  /**
   * bind stores the point_move view under this type, so a view of any other class at that ID makes
   * the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final MoveViewByViewDragHelper pointMove;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvItemPrice;

  @NonNull
  public final TextView tvName;

  private ItemFixMainBinding(@NonNull CardView rootView, @NonNull ImageView ivPicAfter,
      @NonNull ImageView ivPicBefore, @NonNull LinearLayout llBottom,
      @NonNull LinearLayout llCustomerServer, @NonNull MoveViewByViewDragHelper pointMove,
      @NonNull TextView tvDes, @NonNull TextView tvItemPrice, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivPicAfter = ivPicAfter;
    this.ivPicBefore = ivPicBefore;
    this.llBottom = llBottom;
    this.llCustomerServer = llCustomerServer;
    this.pointMove = pointMove;
    this.tvDes = tvDes;
    this.tvItemPrice = tvItemPrice;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFixMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFixMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets the root take layout params from it.
    // attachToParent then decides whether addView runs, and with a null parent that call throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_fix_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFixMainBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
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

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      // Example: if the first three children are found and ll_customer_server is not, id is
      // R.id.ll_customer_server when the block exits. The message names that ID, and the remaining
      // four lookups never run.
      id = R.id.ll_customer_server;
      LinearLayout llCustomerServer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerServer == null) {
        break missingId;
      }

      id = R.id.point_move;
      MoveViewByViewDragHelper pointMove = ViewBindings.findChildViewById(rootView, id);
      if (pointMove == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_item_price;
      TextView tvItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemPrice == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null; the cast requires the root to be a
      // CardView.
      return new ItemFixMainBinding((CardView) rootView, ivPicAfter, ivPicBefore, llBottom,
          llCustomerServer, pointMove, tvDes, tvItemPrice, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
