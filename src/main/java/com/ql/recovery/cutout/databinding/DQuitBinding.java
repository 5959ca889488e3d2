/*
 * Binds the d_quit layout, whose root is a FrameLayout, to two buttons and one text view. The
 * inflate overloads build the tree and pass it to bind. bind checks dialog_ok, dialog_quit and
 * export_des in that order, stopping at the first absent one. It returns a binding only when all
 * three are present, and otherwise throws with that id's resource name.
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

public final class DQuitBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button dialogOk;

  @NonNull
  public final Button dialogQuit;

  @NonNull
  public final TextView exportDes;

  private DQuitBinding(@NonNull FrameLayout rootView, @NonNull Button dialogOk,
      @NonNull Button dialogQuit, @NonNull TextView exportDes) {
    this.rootView = rootView;
    this.dialogOk = dialogOk;
    this.dialogQuit = dialogQuit;
    this.exportDes = exportDes;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DQuitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DQuitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only supplies layout params. The root is attached below when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.d_quit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DQuitBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this block skips the constructor, and id then names the first view not
    // found.
    missingId: {
      id = R.id.dialog_ok;
      Button dialogOk = ViewBindings.findChildViewById(rootView, id);
      if (dialogOk == null) {
        break missingId;
      }

      id = R.id.dialog_quit;
      Button dialogQuit = ViewBindings.findChildViewById(rootView, id);
      if (dialogQuit == null) {
        break missingId;
      }

      id = R.id.export_des;
      TextView exportDes = ViewBindings.findChildViewById(rootView, id);
      if (exportDes == null) {
        break missingId;
      }

      // All three lookups succeeded. The root must be a FrameLayout for this cast.
      return new DQuitBinding((FrameLayout) rootView, dialogOk, dialogQuit, exportDes);
    }
    // For example, if dialog_quit is absent, id equals R.id.dialog_quit here, and its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
