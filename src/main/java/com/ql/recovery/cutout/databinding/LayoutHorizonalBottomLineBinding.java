/*
 * Binds the layout_horizonal_bottom_line layout, whose LinearLayout root holds a single TextView,
 * width_bottom_px. With only one child to check, bind skips the labeled-block pattern. It throws
 * directly when that view is absent and otherwise wraps the root and the text view.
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

public final class LayoutHorizonalBottomLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found once in bind and never replaced, since the field is final.
   */
  @NonNull
  public final TextView widthBottomPx;

  private LayoutHorizonalBottomLineBinding(@NonNull LinearLayout rootView,
      @NonNull TextView widthBottomPx) {
    this.rootView = rootView;
    this.widthBottomPx = widthBottomPx;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorizonalBottomLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorizonalBottomLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Adding the view to it is left to the flag check
    // below, so attaching stays under this method's control.
    View root = inflater.inflate(R.layout.layout_horizonal_bottom_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorizonalBottomLineBinding bind(@NonNull View rootView) {
    // A null result means the layout has no view under the root with this id. That ends in a
    // NullPointerException naming the resource, never in a binding with a null field.
    TextView widthBottomPx = ViewBindings.findChildViewById(rootView, R.id.width_bottom_px);
    if (widthBottomPx == null) {
      throw new NullPointerException("Missing required view with ID: "
              .concat(rootView.getResources().getResourceName(R.id.width_bottom_px)));
    }

    // The root must be a LinearLayout, or this cast throws ClassCastException.
    return new LayoutHorizonalBottomLineBinding((LinearLayout) rootView, widthBottomPx);
  }
}
