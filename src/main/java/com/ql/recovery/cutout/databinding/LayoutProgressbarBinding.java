/*
 * Binds the layout_progressbar layout: a LinearLayout root with a btn_detail Button and a pause
 * ImageView. bind checks btn_detail, then pause, and reuses the root itself for llProgressbar. As
 * a result, getRoot and llProgressbar return the same LinearLayout.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class LayoutProgressbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnDetail;

  /**
   * Same object as rootView, taken by casting the root in bind. It never comes from an id lookup,
   * so it cannot be the cause of a missing-view exception.
   */
  @NonNull
  public final LinearLayout llProgressbar;

  @NonNull
  public final ImageView pause;

  private LayoutProgressbarBinding(@NonNull LinearLayout rootView, @NonNull Button btnDetail,
      @NonNull LinearLayout llProgressbar, @NonNull ImageView pause) {
    this.rootView = rootView;
    this.btnDetail = btnDetail;
    this.llProgressbar = llProgressbar;
    this.pause = pause;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the view to parent only when attachToParent is true; a
    // true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_progressbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressbarBinding bind(@NonNull View rootView) {
    int id;
    // Only btn_detail and pause are looked up, so when the block is left by break, id holds one of
    // those two.
    missingId: {
      id = R.id.btn_detail;
      Button btnDetail = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail == null) {
        break missingId;
      }

      // The root layout itself is the progress bar container.
      LinearLayout llProgressbar = (LinearLayout) rootView;

      id = R.id.pause;
      ImageView pause = ViewBindings.findChildViewById(rootView, id);
      if (pause == null) {
        break missingId;
      }

      // rootView and llProgressbar both receive the same cast root. A root that is not a
      // LinearLayout throws ClassCastException.
      return new LayoutProgressbarBinding((LinearLayout) rootView, btnDetail, llProgressbar,
          pause);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
