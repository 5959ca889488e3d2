/*
 * Binds the pop_share layout: a LinearLayout root with a cancel TextView and two LinearLayouts,
 * fl_pyq and fl_wechat_share. Inflating creates the root and hands it to bind, which checks the
 * three ids in order. bind then either returns a binding holding all of them or throws naming the
 * first one not found.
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

public final class PopShareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Despite the fl_ prefix, the view under this id must be a LinearLayout. The assignment in bind
   * throws ClassCastException for any other type.
   */
  @NonNull
  public final LinearLayout flPyq;

  @NonNull
  public final LinearLayout flWechatShare;

  private PopShareBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull LinearLayout flPyq, @NonNull LinearLayout flWechatShare) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.flPyq = flPyq;
    this.flWechatShare = flWechatShare;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopShareBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not converted into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the view is added below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.pop_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopShareBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Starting with cancel means a layout lacking both cancel and fl_pyq reports cancel, since
      // the break happens before id is reassigned.
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.fl_pyq;
      LinearLayout flPyq = ViewBindings.findChildViewById(rootView, id);
      if (flPyq == null) {
        break missingId;
      }

      id = R.id.fl_wechat_share;
      LinearLayout flWechatShare = ViewBindings.findChildViewById(rootView, id);
      if (flWechatShare == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new PopShareBinding((LinearLayout) rootView, cancel, flPyq, flWechatShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
