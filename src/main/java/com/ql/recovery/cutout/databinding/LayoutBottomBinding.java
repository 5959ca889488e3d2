/*
 * Binds the layout_bottom layout to typed references: a root LinearLayout that holds the
 * ll_customer_server LinearLayout and a RecyclerView. Callers can inflate the layout, which then
 * runs bind on the new root, or pass an already inflated root straight to bind. Both paths end in
 * the private constructor, so every instance holds all of its views non-null.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class LayoutBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llCustomerServer;

  @NonNull
  public final RecyclerView recyclerview;

  private LayoutBottomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llCustomerServer, @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.llCustomerServer = llCustomerServer;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no container to build LayoutParams for the root's
    // layout_ attributes. Use the three-argument form when the target container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so parent only shapes the root's layout params here.
    // Attaching happens below, under this method's own flag, so a true flag requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBottomBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves the id of the first view that was not
    // found. The exception after the block names that view, and later lookups are skipped.
    missingId: {
      id = R.id.ll_customer_server;
      LinearLayout llCustomerServer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerServer == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = ViewBindings.findChildViewById(rootView, id);
      if (recyclerview == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LayoutBottomBinding((LinearLayout) rootView, llCustomerServer, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
