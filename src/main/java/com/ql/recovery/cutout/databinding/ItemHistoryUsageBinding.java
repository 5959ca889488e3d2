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
 * Binds R.layout.item_history_usage, one row of the usage history. All three TextViews are
 * required.
 */
public final class ItemHistoryUsageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView purchaseDate;

  @NonNull
  public final TextView purchaseName;

  @NonNull
  public final TextView purchaseTimes;

  private ItemHistoryUsageBinding(@NonNull LinearLayout rootView, @NonNull TextView purchaseDate,
      @NonNull TextView purchaseName, @NonNull TextView purchaseTimes) {
    this.rootView = rootView;
    this.purchaseDate = purchaseDate;
    this.purchaseName = purchaseName;
    this.purchaseTimes = purchaseTimes;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryUsageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryUsageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is a separate step, and a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_history_usage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryUsageBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    missingId: {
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

      id = R.id.purchase_times;
      TextView purchaseTimes = ViewBindings.findChildViewById(rootView, id);
      if (purchaseTimes == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new ItemHistoryUsageBinding((LinearLayout) rootView, purchaseDate, purchaseName,
          purchaseTimes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
