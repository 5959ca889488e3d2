/*
 * Wraps the a_photo_multiple_matting layout, whose root is a LinearLayout, and holds five required
 * child views in final fields so callers need no lookups of their own. Both inflate overloads end
 * in bind. bind either returns a binding with every field set or throws, so a returned binding
 * never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APhotoMultipleMattingBinding implements ViewBinding {
  /**
   * Handed out only through getRoot; bind casts its argument to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RecyclerView recyclerviewMatting;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView tvAddPic;

  private APhotoMultipleMattingBinding(@NonNull LinearLayout rootView, @NonNull Button btnSave,
      @NonNull ImageView ivBack, @NonNull RecyclerView recyclerviewMatting,
      @NonNull TextView titleName, @NonNull TextView tvAddPic) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivBack = ivBack;
    this.recyclerviewMatting = recyclerviewMatting;
    this.titleName = titleName;
    this.tvAddPic = tvAddPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoMultipleMattingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attachToParent false so that parent still supplies layout params, then adds the
   * view itself; passing true with a null parent fails at addView.
   */
  @NonNull
  public static APhotoMultipleMattingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_photo_multiple_matting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup searches below rootView, in the order shown; e.g. if btn_save is found but iv_back
   * is not, id still holds R.id.iv_back when the block is left, so the message names iv_back.
   */
  @NonNull
  public static APhotoMultipleMattingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerview_matting;
      RecyclerView recyclerviewMatting = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMatting == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.tv_add_pic;
      TextView tvAddPic = ViewBindings.findChildViewById(rootView, id);
      if (tvAddPic == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new APhotoMultipleMattingBinding((LinearLayout) rootView, btnSave, ivBack,
          recyclerviewMatting, titleName, tvAddPic);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
