/*
 * Binds the layout_title layout: a FrameLayout root with iv_back and option ImageViews and a
 * wx_name TextView. Both inflate overloads inflate without attaching, optionally add the view to
 * parent, and pass the root to bind. bind checks the three ids in order and throws for the first
 * one that is absent.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class LayoutTitleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  /**
   * Holds the view found under R.id.option; a view with that id must be an ImageView, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView option;

  @NonNull
  public final TextView wxName;

  private LayoutTitleBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView option, @NonNull TextView wxName) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.option = option;
    this.wxName = wxName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so layout_ attributes on the root are not resolved into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is kept from the inflater and applied below, so a true flag requires parent
    // to be non-null.
    View root = inflater.inflate(R.layout.layout_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.option;
      ImageView option = ViewBindings.findChildViewById(rootView, id);
      if (option == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means id was never left pointing at a missing view.
      id = R.id.wx_name;
      TextView wxName = ViewBindings.findChildViewById(rootView, id);
      if (wxName == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException at this cast.
      return new LayoutTitleBinding((FrameLayout) rootView, ivBack, option, wxName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
