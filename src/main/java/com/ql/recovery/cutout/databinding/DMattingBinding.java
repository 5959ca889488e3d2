/*
 * Holds typed references to six required child views of the d_matting layout, whose root is a
 * CardView. Either inflate overload builds the view tree from that layout and passes it to bind.
 * bind looks up each child by id and returns a filled binding only when every lookup succeeds;
 * otherwise it throws, naming the first id it could not find. Every field is set once in the
 * private constructor, so bind is the only way to create a binding.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.MoveViewByViewDragHelper2;

public final class DMattingBinding implements ViewBinding {
  /**
   * Private and returned through getRoot, so callers get the CardView type without a cast.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnUpload;

  @NonNull
  public final LinearLayout llBottom;

  @NonNull
  public final ImageView picAfter;

  @NonNull
  public final ImageView picBefore;

  @NonNull
  public final MoveViewByViewDragHelper2 pointMove;

  @NonNull
  public final TextView tvDescription;

  private DMattingBinding(@NonNull CardView rootView, @NonNull Button btnUpload,
      @NonNull LinearLayout llBottom, @NonNull ImageView picAfter, @NonNull ImageView picBefore,
      @NonNull MoveViewByViewDragHelper2 pointMove, @NonNull TextView tvDescription) {
    this.rootView = rootView;
    this.btnUpload = btnUpload;
    this.llBottom = llBottom;
    this.picAfter = picAfter;
    this.picBefore = picBefore;
    this.pointMove = pointMove;
    this.tvDescription = tvDescription;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand below, so attachToParent set to true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DMattingBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks straight to the error path, and id still holds the id of the view
    // that was missing.
    missingId: {
      id = R.id.btn_upload;
      Button btnUpload = ViewBindings.findChildViewById(rootView, id);
      if (btnUpload == null) {
        break missingId;
      }

      id = R.id.ll_bottom;
      LinearLayout llBottom = ViewBindings.findChildViewById(rootView, id);
      if (llBottom == null) {
        break missingId;
      }

      id = R.id.pic_after;
      ImageView picAfter = ViewBindings.findChildViewById(rootView, id);
      if (picAfter == null) {
        break missingId;
      }

      id = R.id.pic_before;
      ImageView picBefore = ViewBindings.findChildViewById(rootView, id);
      if (picBefore == null) {
        break missingId;
      }

      id = R.id.point_move;
      MoveViewByViewDragHelper2 pointMove = ViewBindings.findChildViewById(rootView, id);
      if (pointMove == null) {
        break missingId;
      }

      id = R.id.tv_description;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. The cast needs the layout's root to be a
      // CardView, or a ClassCastException is thrown instead.
      return new DMattingBinding((CardView) rootView, btnUpload, llBottom, picAfter, picBefore,
          pointMove, tvDescription);
    }
    // getResourceName turns the numeric id into its resource name, so the message names the view
    // rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
