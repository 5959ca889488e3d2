/*
 * Holds the two images and the drag view of the item_style_trans_banner layout, rooted at a
 * CardView. inflate creates the tree and passes it to bind. bind requires big_pic, big_pic_before
 * and point_move in that order and throws a NullPointerException naming the first one absent.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.MoveViewByViewDragHelper2;

public final class ItemStyleTransBannerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bigPic;

  @NonNull
  public final ImageView bigPicBefore;

  @NonNull
  public final MoveViewByViewDragHelper2 pointMove;

  private ItemStyleTransBannerBinding(@NonNull CardView rootView, @NonNull ImageView bigPic,
      @NonNull ImageView bigPicBefore, @NonNull MoveViewByViewDragHelper2 pointMove) {
    this.rootView = rootView;
    this.bigPic = bigPic;
    this.bigPicBefore = bigPicBefore;
    this.pointMove = pointMove;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStyleTransBannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is returned detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStyleTransBannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against the parent for layout params only; attaching with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.item_style_trans_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStyleTransBannerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Missing big_pic_before, for example, skips the point_move lookup and reports big_pic_before.
    missingId: {
      id = R.id.big_pic;
      ImageView bigPic = ViewBindings.findChildViewById(rootView, id);
      if (bigPic == null) {
        break missingId;
      }

      id = R.id.big_pic_before;
      ImageView bigPicBefore = ViewBindings.findChildViewById(rootView, id);
      if (bigPicBefore == null) {
        break missingId;
      }

      id = R.id.point_move;
      // The lookup result is cast to MoveViewByViewDragHelper2 on assignment, so a view of another
      // class under point_move throws ClassCastException rather than the missing-view exception.
      MoveViewByViewDragHelper2 pointMove = ViewBindings.findChildViewById(rootView, id);
      if (pointMove == null) {
        break missingId;
      }

      // The root must be a CardView, or this cast throws ClassCastException.
      return new ItemStyleTransBannerBinding((CardView) rootView, bigPic, bigPicBefore, pointMove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
