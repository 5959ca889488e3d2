/*
 * Binds the d_pro_card layout, whose root is a LinearLayout, to a task button and a text view.
 * inflate builds the tree and passes it to bind. bind looks up btn_task, then tv_pro_card, and
 * returns the binding only if both exist; otherwise it throws, naming the missing id.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class DProCardBinding implements ViewBinding {
  /**
   * Private and returned by getRoot, typed as LinearLayout to match the layout's root element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTask;

  @NonNull
  public final TextView tvProCard;

  private DProCardBinding(@NonNull LinearLayout rootView, @NonNull Button btnTask,
      @NonNull TextView tvProCard) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.tvProCard = tvProCard;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DProCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DProCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for the root's layout params. Attaching happens manually afterwards,
    // so a true attachToParent with a null parent would fail there.
    View root = inflater.inflate(R.layout.d_pro_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DProCardBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btn_task;
      // If btn_task is missing, tv_pro_card is never looked up, and only btn_task is reported.
      Button btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.tv_pro_card;
      TextView tvProCard = ViewBindings.findChildViewById(rootView, id);
      if (tvProCard == null) {
        break missingId;
      }

      // This cast needs the layout's root to be a LinearLayout.
      return new DProCardBinding((LinearLayout) rootView, btnTask, tvProCard);
    }
    // Turns the int id left by the failed lookup into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
