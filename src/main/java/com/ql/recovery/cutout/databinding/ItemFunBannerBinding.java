/*
 * Binds the item_fun_banner layout, a LinearLayout root, to final references for its ImageView and
 * TextView children. Both inflate overloads call bind on the new root, and bind checks the
 * children in that order.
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

public final class ItemFunBannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed ImageView and bound from tv_des. ItemFixMainBinding binds the same ID as a TextView,
   * which causes no clash because each bind searches only below its own root.
   */
  @NonNull
  public final ImageView tvDes;

  @NonNull
  public final TextView tvName;

  private ItemFunBannerBinding(@NonNull LinearLayout rootView, @NonNull ImageView tvDes,
      @NonNull TextView tvName) {
    this.rootView = rootView;
    this.tvDes = tvDes;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunBannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_fun_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunBannerBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.tv_des;
      // Example: if tv_des is missing, id still holds R.id.tv_des and the block exits at once.
      // tv_name is never searched, and the message names tv_des.
      ImageView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new ItemFunBannerBinding((LinearLayout) rootView, tvDes, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
