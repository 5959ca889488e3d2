/*
 * Binds the pop_fix_result layout: a LinearLayout root holding fl_dissatisfied, fl_good and
 * fl_satisfied FrameLayouts plus a popup_title TextView. bind checks the four ids in that fixed
 * order. Only when every lookup succeeds does it call the constructor; the first failure ends in
 * an exception naming that id.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class PopFixResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each of the three FrameLayout fields must be backed by a FrameLayout in the layout. A view of
   * another type under the same id throws ClassCastException when assigned in bind.
   */
  @NonNull
  public final FrameLayout flDissatisfied;

  @NonNull
  public final FrameLayout flGood;

  @NonNull
  public final FrameLayout flSatisfied;

  @NonNull
  public final TextView popupTitle;

  private PopFixResultBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDissatisfied, @NonNull FrameLayout flGood,
      @NonNull FrameLayout flSatisfied, @NonNull TextView popupTitle) {
    this.rootView = rootView;
    this.flDissatisfied = flDissatisfied;
    this.flGood = flGood;
    this.flSatisfied = flSatisfied;
    this.popupTitle = popupTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopFixResultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with a null parent, so no container supplies LayoutParams for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopFixResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params. The false argument keeps the inflater from
    // attaching, and the flag check below adds the view instead.
    View root = inflater.inflate(R.layout.pop_fix_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopFixResultBinding bind(@NonNull View rootView) {
    int id;
    // Four lookups share one id variable. Example: with fl_good present but fl_satisfied missing,
    // id holds R.id.fl_satisfied at the break, and popup_title is never searched.
    missingId: {
      id = R.id.fl_dissatisfied;
      FrameLayout flDissatisfied = ViewBindings.findChildViewById(rootView, id);
      if (flDissatisfied == null) {
        break missingId;
      }

      id = R.id.fl_good;
      FrameLayout flGood = ViewBindings.findChildViewById(rootView, id);
      if (flGood == null) {
        break missingId;
      }

      id = R.id.fl_satisfied;
      FrameLayout flSatisfied = ViewBindings.findChildViewById(rootView, id);
      if (flSatisfied == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      return new PopFixResultBinding((LinearLayout) rootView, flDissatisfied, flGood,
          flSatisfied, popupTitle);
    }
    // Converts the id left by the break into its resource name; reached only through a break,
    // since the block otherwise returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
