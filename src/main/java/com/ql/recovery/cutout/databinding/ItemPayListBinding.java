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

/**
 * Binds R.layout.item_pay_list, one membership package card. isHot is the discount badge; all five
 * TextViews are required.
 */
public final class ItemPayListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView isHot;

  @NonNull
  public final TextView per;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvNextPrice;

  private ItemPayListBinding(@NonNull LinearLayout rootView, @NonNull TextView isHot,
      @NonNull TextView per, @NonNull TextView price, @NonNull TextView title,
      @NonNull TextView tvNextPrice) {
    this.rootView = rootView;
    this.isHot = isHot;
    this.per = per;
    this.price = price;
    this.title = title;
    this.tvNextPrice = tvNextPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPayListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate step, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_pay_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPayListBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
      id = R.id.is_hot;
      TextView isHot = ViewBindings.findChildViewById(rootView, id);
      if (isHot == null) {
        break missingId;
      }

      id = R.id.per;
      TextView per = ViewBindings.findChildViewById(rootView, id);
      if (per == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_next_price;
      TextView tvNextPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvNextPrice == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ItemPayListBinding((LinearLayout) rootView, isHot, per, price, title, tvNextPrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
