/*
 * Binds the d_smear layout, whose root is a FrameLayout, to eight child views. These are a
 * DrawView, four image views, a seek bar and two text views. The inflate overloads build the tree
 * and pass it to bind. bind checks each id in turn and stops at the first one not found, throwing
 * with its resource name. When all eight are present, it builds the binding, whose fields are each
 * set once in the constructor.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.DrawView;

public final class DSmearBinding implements ViewBinding {
  /**
   * Private and returned through getRoot typed as FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as the app's DrawView, so the view with this id in the layout must be that class.
   */
  @NonNull
  public final DrawView drawview;

  @NonNull
  public final ImageView ivCloseDialog;

  @NonNull
  public final ImageView ivLastStep;

  @NonNull
  public final ImageView ivNextStep;

  @NonNull
  public final ImageView ivSumbitResult;

  /**
   * Typed as AppCompatSeekBar, so the layout's view with this id must be that class or a subclass.
   */
  @NonNull
  public final AppCompatSeekBar seekbar;

  @NonNull
  public final TextView tvErase;

  @NonNull
  public final TextView tvPaint;

  private DSmearBinding(@NonNull FrameLayout rootView, @NonNull DrawView drawview,
      @NonNull ImageView ivCloseDialog, @NonNull ImageView ivLastStep,
      @NonNull ImageView ivNextStep, @NonNull ImageView ivSumbitResult,
      @NonNull AppCompatSeekBar seekbar, @NonNull TextView tvErase, @NonNull TextView tvPaint) {
    this.rootView = rootView;
    this.drawview = drawview;
    this.ivCloseDialog = ivCloseDialog;
    this.ivLastStep = ivLastStep;
    this.ivNextStep = ivNextStep;
    this.ivSumbitResult = ivSumbitResult;
    this.seekbar = seekbar;
    this.tvErase = tvErase;
    this.tvPaint = tvPaint;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DSmearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSmearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is used only to build the root's layout params. The root is added below when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.d_smear, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSmearBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any null lookup breaks out here, skipping the constructor, with id holding that view's id.
    missingId: {
      id = R.id.drawview;
      // A view with this id of another class causes a ClassCastException on assignment, not the
      // missing-view error.
      DrawView drawview = ViewBindings.findChildViewById(rootView, id);
      if (drawview == null) {
        break missingId;
      }

      id = R.id.iv_close_dialog;
      ImageView ivCloseDialog = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseDialog == null) {
        break missingId;
      }

      id = R.id.iv_last_step;
      ImageView ivLastStep = ViewBindings.findChildViewById(rootView, id);
      if (ivLastStep == null) {
        break missingId;
      }

      id = R.id.iv_next_step;
      ImageView ivNextStep = ViewBindings.findChildViewById(rootView, id);
      if (ivNextStep == null) {
        break missingId;
      }

      id = R.id.iv_sumbit_result;
      ImageView ivSumbitResult = ViewBindings.findChildViewById(rootView, id);
      if (ivSumbitResult == null) {
        break missingId;
      }

      id = R.id.seekbar;
      // The found view is cast to AppCompatSeekBar on assignment, so the layout must use that
      // class for this id.
      AppCompatSeekBar seekbar = ViewBindings.findChildViewById(rootView, id);
      if (seekbar == null) {
        break missingId;
      }

      id = R.id.tv_erase;
      TextView tvErase = ViewBindings.findChildViewById(rootView, id);
      if (tvErase == null) {
        break missingId;
      }

      id = R.id.tv_paint;
      TextView tvPaint = ViewBindings.findChildViewById(rootView, id);
      if (tvPaint == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a FrameLayout for this
      // cast.
      return new DSmearBinding((FrameLayout) rootView, drawview, ivCloseDialog, ivLastStep,
          ivNextStep, ivSumbitResult, seekbar, tvErase, tvPaint);
    }
    // For example, if iv_next_step is absent, the lookups before it succeeded, and id equals
    // R.id.iv_next_step here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
