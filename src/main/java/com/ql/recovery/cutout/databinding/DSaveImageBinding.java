/*
 * Binds the d_save_image layout, whose root is a FrameLayout, to a confirm button and a text view.
 * inflate creates the view tree and passes it to bind. bind returns the binding when both ids are
 * found, and otherwise throws with the resource name of the missing one.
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

public final class DSaveImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView exportDes;

  private DSaveImageBinding(@NonNull FrameLayout rootView, @NonNull Button dialogOk,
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
  public static DSaveImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DSaveImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the root afterwards means the parent only shapes layout
    // params. A true attachToParent then requires a non-null parent.
    View root = inflater.inflate(R.layout.d_save_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DSaveImageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // dialog_ok is looked up before export_des, so it is the one reported when both are absent.
      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.export_des;
      TextView exportDes = ViewBindings.findChildViewById(rootView, id);
      if (exportDes == null) {
        break missingId;
      }

      // Reached only when both views exist. The layout's root must be a FrameLayout for this cast.
      return new DSaveImageBinding((FrameLayout) rootView, dialogOk, exportDes);
    }
    // id still holds the failed lookup's id, converted here to a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
