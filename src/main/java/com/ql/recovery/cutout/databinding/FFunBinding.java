/*
 * Gives typed access to the f_fun layout: a TextView named mine and two RecyclerViews under a
 * LinearLayout root. inflate produces the root and hands it to bind. bind looks the three views up
 * in order and throws on the first one it cannot find.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class FFunBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView mine;

  @NonNull
  public final RecyclerView rcyListF;

  @NonNull
  public final RecyclerView rcyListT;

  private FFunBinding(@NonNull LinearLayout rootView, @NonNull TextView mine,
      @NonNull RecyclerView rcyListF, @NonNull RecyclerView rcyListT) {
    this.rootView = rootView;
    this.mine = mine;
    this.rcyListF = rcyListF;
    this.rcyListT = rcyListT;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FFunBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only for layout parameters during inflation. If attachToParent is true, the
   * root is attached afterwards by addView, which then needs a non-null parent.
   */
  @NonNull
  public static FFunBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_fun, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFunBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    // For example, if rcy_list_f is absent, id still holds R.id.rcy_list_f at the break, and
    // rcy_list_t is never looked up.
    missingId: {
      id = R.id.mine;
      TextView mine = ViewBindings.findChildViewById(rootView, id);
      if (mine == null) {
        break missingId;
      }

      id = R.id.rcy_list_f;
      RecyclerView rcyListF = ViewBindings.findChildViewById(rootView, id);
      if (rcyListF == null) {
        break missingId;
      }

      id = R.id.rcy_list_t;
      RecyclerView rcyListT = ViewBindings.findChildViewById(rootView, id);
      if (rcyListT == null) {
        break missingId;
      }

      // Casting to LinearLayout throws ClassCastException for any other root type.
      return new FFunBinding((LinearLayout) rootView, mine, rcyListF, rcyListT);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
