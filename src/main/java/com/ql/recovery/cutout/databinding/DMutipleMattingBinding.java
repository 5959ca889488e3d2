/*
 * Binds the d_mutiple_matting layout, whose root is a FrameLayout, to one button field and one
 * text field. inflate builds the tree and hands it to bind. bind returns a binding only when both
 * ids are found, and otherwise throws with the missing id's resource name.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class DMutipleMattingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView exportDes;

  private DMutipleMattingBinding(@NonNull FrameLayout rootView, @NonNull Button dialogOk,
      @NonNull TextView exportDes) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.exportDes = exportDes;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DMutipleMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMutipleMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. The root is added to it below only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.d_mutiple_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DMutipleMattingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dialog_ok;
      // Lookups run in a fixed order, so if both views are missing the exception names dialog_ok.
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.export_des;
      TextView exportDes = ViewBindings.findChildViewById(rootView, id);
      if (exportDes == null) {
        break missingId;
      }

      // The cast needs the inflated root to be a FrameLayout.
      return new DMutipleMattingBinding((FrameLayout) rootView, dialogOk, exportDes);
    }
    // id still holds the last id tried, which is the one that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
