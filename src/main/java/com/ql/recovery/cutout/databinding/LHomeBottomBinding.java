/*
 * Binds the l_home_bottom layout: a LinearLayout root holding a button-name text, an image and a
 * plain line view. inflate builds the tree and calls bind. bind looks up the text, the image and
 * the line in order, takes the layout field from the root itself, and builds the holder once all
 * are found. Otherwise it throws a NullPointerException naming the first missing id.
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

public final class LHomeBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView homePageBottomBtnName;

  @NonNull
  public final ImageView homePageBottomImage;

  /**
   * The same object that getRoot returns; it is set from the root view, not found by id.
   */
  @NonNull
  public final LinearLayout homePageBottomLayout;

  /**
   * Typed only as View, so any view class under home_page_bottom_line satisfies it.
   */
  @NonNull
  public final View homePageBottomLine;

  private LHomeBottomBinding(@NonNull LinearLayout rootView,
      @NonNull TextView homePageBottomBtnName, @NonNull ImageView homePageBottomImage,
      @NonNull LinearLayout homePageBottomLayout, @NonNull View homePageBottomLine) {
    this.rootView = rootView;
    this.homePageBottomBtnName = homePageBottomBtnName;
    this.homePageBottomImage = homePageBottomImage;
    this.homePageBottomLayout = homePageBottomLayout;
    this.homePageBottomLine = homePageBottomLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LHomeBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: the root comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LHomeBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attaching is the explicit addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.l_home_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LHomeBottomBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If home_page_bottom_image is missing, the block is left with that id before the root cast
    // and the line lookup run.
    missingId: {
      id = R.id.home_page_bottom_btn_name;
      TextView homePageBottomBtnName = ViewBindings.findChildViewById(rootView, id);
      if (homePageBottomBtnName == null) {
        break missingId;
      }

      id = R.id.home_page_bottom_image;
      ImageView homePageBottomImage = ViewBindings.findChildViewById(rootView, id);
      if (homePageBottomImage == null) {
        break missingId;
      }

      // Taken by casting the root rather than by lookup, so this step cannot raise the
      // missing-view exception; a root that is not a LinearLayout throws ClassCastException here,
      // before home_page_bottom_line is checked.
      LinearLayout homePageBottomLayout = (LinearLayout) rootView;

      id = R.id.home_page_bottom_line;
      View homePageBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (homePageBottomLine == null) {
        break missingId;
      }

      // rootView is passed twice on purpose, as the root and as homePageBottomLayout, so both
      // fields refer to one view.
      return new LHomeBottomBinding((LinearLayout) rootView, homePageBottomBtnName,
          homePageBottomImage, homePageBottomLayout, homePageBottomLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
