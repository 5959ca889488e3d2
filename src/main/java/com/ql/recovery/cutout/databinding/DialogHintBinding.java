/*
 * Binds the dialog_hint layout, whose root is a FrameLayout, to four text views and one
 * LinearLayout. The inflate overloads build the view tree and pass it to bind. bind looks up
 * btn_cancel, btn_task, fl_recharge, tv_content and tv_title in that order. It throws at the first
 * one not found, using that id's resource name, and otherwise returns a binding holding all five.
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

public final class DialogHintBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held as a TextView, so the view with this id in the layout may be any TextView subclass.
   */
  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnTask;

  /**
   * Typed as LinearLayout, so the layout's view with this id must be a LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout flRecharge;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogHintBinding(@NonNull FrameLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnTask, @NonNull LinearLayout flRecharge, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnTask = btnTask;
    this.flRecharge = flRecharge;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. Attaching is done below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHintBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out here, and id keeps that view's id for the message.
    missingId: {
      id = R.id.btn_cancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_task;
      TextView btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.fl_recharge;
      // A view with this id that is not a LinearLayout causes a ClassCastException on assignment
      // instead of the missing-view error.
      LinearLayout flRecharge = ViewBindings.findChildViewById(rootView, id);
      if (flRecharge == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only once all five views are found. The layout's root must be a FrameLayout for
      // this cast.
      return new DialogHintBinding((FrameLayout) rootView, btnCancel, btnTask, flRecharge, tvContent,
          tvTitle);
    }
    // For example, if fl_recharge is absent, id equals R.id.fl_recharge here, and its resource
    // name is put in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
