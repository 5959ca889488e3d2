/*
 * Binds the d_pay layout, whose root is a FrameLayout, to its dialog_ok button and export_des text
 * view. The inflate overloads build the view tree and pass it to bind. bind either returns a
 * binding holding both views or throws with the resource name of the first id it could not find.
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

public final class DPayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final TextView exportDes;

  private DPayBinding(@NonNull FrameLayout rootView, @NonNull Button dialogOk,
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
  public static DPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DPayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching the root, and the parent only provides layout
    // params. Attaching happens in the next step, so a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.d_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // dialog_ok is checked first, so it is the id reported when both views are absent.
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

      // Both views were found. The root must be a FrameLayout for this cast to succeed.
      return new DPayBinding((FrameLayout) rootView, dialogOk, exportDes);
    }
    // The failed lookup left its id in id, and it is resolved to a readable resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
