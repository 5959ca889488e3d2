/*
 * Gives typed access to the item_customer layout: one ImageView and three TextViews under a
 * LinearLayout root. inflate hands the new root to bind. bind resolves service_icon, service_name,
 * tv_service_descrition and tv_service_title in that order and creates the binding only if all
 * four exist.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemCustomerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final TextView serviceName;

  @NonNull
  public final TextView tvServiceDescrition;

  @NonNull
  public final TextView tvServiceTitle;

  /**
   * Private; bind is the only caller and passes in views it has already found.
   */
  private ItemCustomerBinding(@NonNull LinearLayout rootView, @NonNull ImageView serviceIcon,
      @NonNull TextView serviceName, @NonNull TextView tvServiceDescrition,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.serviceIcon = serviceIcon;
    this.serviceName = serviceName;
    this.tvServiceDescrition = tvServiceDescrition;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches the root. It is added with addView afterwards when attachToParent
   * is true, and a null parent then throws a NullPointerException.
   */
  @NonNull
  public static ItemCustomerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_customer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCustomerBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    // If service_name is missing, the break leaves id as R.id.service_name, so the message names
    // that view and the last two lookups are skipped.
    missingId: {
      id = R.id.service_icon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.tv_service_descrition;
      TextView tvServiceDescrition = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceDescrition == null) {
        break missingId;
      }

      id = R.id.tv_service_title;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      return new ItemCustomerBinding((LinearLayout) rootView, serviceIcon, serviceName,
          tvServiceDescrition, tvServiceTitle);
    }
    // Converts the failed numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
