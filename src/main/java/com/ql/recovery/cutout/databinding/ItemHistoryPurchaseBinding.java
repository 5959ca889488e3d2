/*
 * Binds the item_history_purchase layout, a LinearLayout root, to final references for four
 * TextViews. The inflate overloads build the tree and pass its root to bind. bind looks the four
 * up in field order and creates the object only when all are present. Because the four fields
 * share one type, the ID each one is bound from, not its type, decides which view it points at.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemHistoryPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchaseName;

  @NonNull
  public final TextView purchasePrice;

  @NonNull
  public final TextView purchaseValidity;

  /**
   * Private, so only bind creates instances. Since all four parameters are TextViews, a swapped
   * argument order would still compile.
   */
  private ItemHistoryPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull TextView purchaseDate, @NonNull TextView purchaseName,
      @NonNull TextView purchasePrice, @NonNull TextView purchaseValidity) {
    this.rootView = rootView;
    this.purchaseDate = purchaseDate;
    this.purchaseName = purchaseName;
    this.purchasePrice = purchasePrice;
    this.purchaseValidity = purchaseValidity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryPurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryPurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_history_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryPurchaseBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      // Example: when purchase_date and purchase_name are found but purchase_price is not, id
      // holds R.id.purchase_price as the block exits. The purchase_validity lookup never runs, and
      // the message names purchase_price.
      id = R.id.purchase_date;
      TextView purchaseDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDate == null) {
        break missingId;
      }

      id = R.id.purchase_name;
      TextView purchaseName = ViewBindings.findChildViewById(rootView, id);
      if (purchaseName == null) {
        break missingId;
      }

      id = R.id.purchase_price;
      TextView purchasePrice = ViewBindings.findChildViewById(rootView, id);
      if (purchasePrice == null) {
        break missingId;
      }

      id = R.id.purchase_validity;
      TextView purchaseValidity = ViewBindings.findChildViewById(rootView, id);
      if (purchaseValidity == null) {
        break missingId;
      }

      return new ItemHistoryPurchaseBinding((LinearLayout) rootView, purchaseDate, purchaseName,
          purchasePrice, purchaseValidity);
    }
    // getResourceName turns the stored int ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
