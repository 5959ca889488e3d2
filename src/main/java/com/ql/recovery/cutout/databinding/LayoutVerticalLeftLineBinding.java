/*
 * Binds the layout_vertical_left_line layout: a LinearLayout root with one TextView,
 * height_left_px. bind performs a single lookup and throws at once if it fails, so no labeled
 * block or running id is needed.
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

public final class LayoutVerticalLeftLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Set once from bind, never null in a constructed binding.
   */
  @NonNull
  public final TextView heightLeftPx;

  private LayoutVerticalLeftLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView heightLeftPx) {
    this.rootView = rootView;
    this.heightLeftPx = heightLeftPx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVerticalLeftLineBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false; the returned root is detached and has no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVerticalLeftLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; adding to parent happens only when attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_vertical_left_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVerticalLeftLineBinding bind(@NonNull View rootView) {
    // Returns null when no view under the root has this id, which leads to the exception below
    // rather than a half-built binding.
    TextView heightLeftPx = ViewBindings.findChildViewById(rootView, R.id.height_left_px);
    if (heightLeftPx == null) {
      throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(R.id.height_left_px)));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutVerticalLeftLineBinding((LinearLayout) rootView, heightLeftPx);
  }
}
