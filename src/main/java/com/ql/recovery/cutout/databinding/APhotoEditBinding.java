/*
 * Binds the a_photo_edit layout, exposing its back icon, sticker canvas, function list and two
 * text views as fields fixed at construction. Inflation runs through the three-argument inflate,
 * which always ends in bind. Since the constructor is private and only bind calls it, every
 * instance comes from a successful lookup of all five views. getRoot hands back the FrameLayout at
 * the top of the tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.zhouyou.sticker.StickerLayout;

public final class APhotoEditBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final StickerLayout layoutSticker;

  @NonNull
  public final RecyclerView recyclerviewFunc;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView tvSave;

  private APhotoEditBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBack,
      @NonNull StickerLayout layoutSticker, @NonNull RecyclerView recyclerviewFunc,
      @NonNull TextView titleName, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layoutSticker = layoutSticker;
    this.recyclerviewFunc = recyclerviewFunc;
    this.titleName = titleName;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoEditBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes aren't turned into layout parameters, since the
    // inflater has no container to build them from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_photo_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoEditBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order, so when several views are missing the error names the
      // earliest, e.g. iv_back before tv_save.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layout_sticker;
      StickerLayout layoutSticker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSticker == null) {
        break missingId;
      }

      id = R.id.recyclerview_func;
      RecyclerView recyclerviewFunc = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFunc == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a FrameLayout. A tree with another root type
      // throws ClassCastException here, after every lookup has already succeeded.
      return new APhotoEditBinding((FrameLayout) rootView, ivBack, layoutSticker, recyclerviewFunc,
          titleName, tvSave);
    }
    // getResourceName turns the numeric id into its full package:type/entry name, so the exception
    // message is readable rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
