/*
 * Binds the a_photo_trans_style layout, a LinearLayout root with two RecyclerViews and a
 * ViewPager2. The one-argument inflate delegates with a null parent and no attaching. The
 * three-argument one inflates and can add the root to parent. Both end in bind, which resolves the
 * ids in a fixed order and throws on the first absent one.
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
import androidx.viewpager2.widget.ViewPager2;

import com.ql.recovery.cutout.R;

public final class APhotoTransStyleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView functionDescription;

  /**
   * Fetched by the id pager; the view there must be an androidx ViewPager2, or the assignment in
   * bind fails with ClassCastException.
   */
  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final RecyclerView rvPicStyle;

  private APhotoTransStyleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView functionDescription, @NonNull ViewPager2 pager,
      @NonNull RecyclerView rvPicStyle) {
    this.rootView = rootView;
    this.functionDescription = functionDescription;
    this.pager = pager;
    this.rvPicStyle = rvPicStyle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoTransStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating with false and then calling addView keeps the root out of parent unless
   * attachToParent asks for it; a null parent with true throws at addView.
   */
  @NonNull
  public static APhotoTransStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_photo_trans_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoTransStyleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order is function_description, pager, rv_pic_style, and only the first missing id
    // reaches the message; e.g. with pager and rv_pic_style both missing, the text names pager.
    missingId: {
      id = R.id.function_description;
      RecyclerView functionDescription = ViewBindings.findChildViewById(rootView, id);
      if (functionDescription == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.rv_pic_style;
      RecyclerView rvPicStyle = ViewBindings.findChildViewById(rootView, id);
      if (rvPicStyle == null) {
        break missingId;
      }

      // The binding keeps the very view objects found, so later changes made through its fields
      // act on the inflated layout.
      return new APhotoTransStyleBinding((LinearLayout) rootView, functionDescription, pager,
          rvPicStyle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
