/*
 * Wraps the view tree of layout a_image, holding its FrameLayout root and 24 typed child views so
 * callers reach each widget without calling findViewById themselves. Callers get an instance
 * through inflate, which builds the tree and hands its root to bind, or through bind on a tree
 * that is already inflated. bind looks up each child by resource id in a fixed order. It either
 * returns a fully populated binding or throws, naming the first id it could not find. The object
 * holds only these view references and keeps no other state.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class AImageBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as FrameLayout, matching the
   * cast made in bind.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public view field is final and set once by the private constructor, which only bind calls
   * after every lookup returned non-null, so none of these fields is null on a constructed
   * binding.
   */
  @NonNull
  public final ImageView imageEditBefore;

  @NonNull
  public final FrameLayout imageParentView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBackIcon;

  @NonNull
  public final ImageView ivBeautyBack;

  @NonNull
  public final ImageView ivBeautyIcon;

  @NonNull
  public final ImageView ivClothesIcon;

  @NonNull
  public final FrameLayout layoutCommon;

  @NonNull
  public final RecyclerView listItem;

  @NonNull
  public final LinearLayout llBackground;

  @NonNull
  public final LinearLayout llBeauty;

  @NonNull
  public final FrameLayout llBeautyProgress;

  @NonNull
  public final LinearLayout llChooseGender;

  @NonNull
  public final LinearLayout llClothes;

  @NonNull
  public final AppCompatSeekBar progress;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView tvBackText;

  @NonNull
  public final TextView tvBeautyName;

  @NonNull
  public final TextView tvBeautyText;

  @NonNull
  public final TextView tvChild;

  @NonNull
  public final TextView tvClothesText;

  @NonNull
  public final TextView tvFemale;

  @NonNull
  public final TextView tvMale;

  @NonNull
  public final TextView tvSave;

  /**
   * Private so instances come only from bind; it stores its arguments as given without checking
   * them.
   */
  private AImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageEditBefore,
      @NonNull FrameLayout imageParentView, @NonNull ImageView ivBack,
      @NonNull ImageView ivBackIcon, @NonNull ImageView ivBeautyBack,
      @NonNull ImageView ivBeautyIcon, @NonNull ImageView ivClothesIcon,
      @NonNull FrameLayout layoutCommon, @NonNull RecyclerView listItem,
      @NonNull LinearLayout llBackground, @NonNull LinearLayout llBeauty,
      @NonNull FrameLayout llBeautyProgress, @NonNull LinearLayout llChooseGender,
      @NonNull LinearLayout llClothes, @NonNull AppCompatSeekBar progress,
      @NonNull TextView progressText, @NonNull TextView tvBackText, @NonNull TextView tvBeautyName,
      @NonNull TextView tvBeautyText, @NonNull TextView tvChild, @NonNull TextView tvClothesText,
      @NonNull TextView tvFemale, @NonNull TextView tvMale, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.imageEditBefore = imageEditBefore;
    this.imageParentView = imageParentView;
    this.ivBack = ivBack;
    this.ivBackIcon = ivBackIcon;
    this.ivBeautyBack = ivBeautyBack;
    this.ivBeautyIcon = ivBeautyIcon;
    this.ivClothesIcon = ivClothesIcon;
    this.layoutCommon = layoutCommon;
    this.listItem = listItem;
    this.llBackground = llBackground;
    this.llBeauty = llBeauty;
    this.llBeautyProgress = llBeautyProgress;
    this.llChooseGender = llChooseGender;
    this.llClothes = llClothes;
    this.progress = progress;
    this.progressText = progressText;
    this.tvBackText = tvBackText;
    this.tvBeautyName = tvBeautyName;
    this.tvBeautyText = tvBeautyText;
    this.tvChild = tvChild;
    this.tvClothesText = tvClothesText;
    this.tvFemale = tvFemale;
    this.tvMale = tvMale;
    this.tvSave = tvSave;
  }

  /**
   * Returns the same view that was passed to bind; after inflate, this is the root inflated from
   * a_image and the view that was added to the parent when attaching.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a null parent and no attachment; with no container LayoutInflater builds no
   * layout params, so the root's layout_ attributes from the XML are not applied.
   */
  @NonNull
  public static AImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout's own root rather than the
    // parent, which is what bind needs; a non-null parent is still used to build the root's layout
    // params.
    View root = inflater.inflate(R.layout.a_image, parent, false);
    // Attaching is done by hand after inflation; attachToParent true needs a non-null parent
    // because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AImageBinding bind(@NonNull View rootView) {
    // Each step assigns id before its lookup, so when a lookup fails and the block is left, id
    // still holds that view's resource id; lookups run in the listed order, so the reported id is
    // the first absent one.
    int id;
    missingId: {
      id = R.id.image_edit_before;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself,
      // and returns null when nothing matches; the result is cast to the declared local type, so a
      // view of another class fails here with ClassCastException.
      ImageView imageEditBefore = ViewBindings.findChildViewById(rootView, id);
      if (imageEditBefore == null) {
        break missingId;
      }

      id = R.id.image_parent_view;
      FrameLayout imageParentView = ViewBindings.findChildViewById(rootView, id);
      if (imageParentView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_back_icon;
      ImageView ivBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBackIcon == null) {
        break missingId;
      }

      id = R.id.iv_beauty_back;
      ImageView ivBeautyBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautyBack == null) {
        break missingId;
      }

      id = R.id.iv_beauty_icon;
      ImageView ivBeautyIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBeautyIcon == null) {
        break missingId;
      }

      id = R.id.iv_clothes_icon;
      ImageView ivClothesIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivClothesIcon == null) {
        break missingId;
      }

      id = R.id.layout_common;
      FrameLayout layoutCommon = ViewBindings.findChildViewById(rootView, id);
      if (layoutCommon == null) {
        break missingId;
      }

      id = R.id.list_item;
      RecyclerView listItem = ViewBindings.findChildViewById(rootView, id);
      if (listItem == null) {
        break missingId;
      }

      id = R.id.ll_background;
      LinearLayout llBackground = ViewBindings.findChildViewById(rootView, id);
      if (llBackground == null) {
        break missingId;
      }

      id = R.id.ll_beauty;
      LinearLayout llBeauty = ViewBindings.findChildViewById(rootView, id);
      if (llBeauty == null) {
        break missingId;
      }

      id = R.id.ll_beauty_progress;
      FrameLayout llBeautyProgress = ViewBindings.findChildViewById(rootView, id);
      if (llBeautyProgress == null) {
        break missingId;
      }

      id = R.id.ll_choose_gender;
      LinearLayout llChooseGender = ViewBindings.findChildViewById(rootView, id);
      if (llChooseGender == null) {
        break missingId;
      }

      id = R.id.ll_clothes;
      LinearLayout llClothes = ViewBindings.findChildViewById(rootView, id);
      if (llClothes == null) {
        break missingId;
      }

      id = R.id.progress;
      AppCompatSeekBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.tv_back_text;
      TextView tvBackText = ViewBindings.findChildViewById(rootView, id);
      if (tvBackText == null) {
        break missingId;
      }

      id = R.id.tv_beauty_name;
      TextView tvBeautyName = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautyName == null) {
        break missingId;
      }

      id = R.id.tv_beauty_text;
      TextView tvBeautyText = ViewBindings.findChildViewById(rootView, id);
      if (tvBeautyText == null) {
        break missingId;
      }

      id = R.id.tv_child;
      TextView tvChild = ViewBindings.findChildViewById(rootView, id);
      if (tvChild == null) {
        break missingId;
      }

      id = R.id.tv_clothes_text;
      TextView tvClothesText = ViewBindings.findChildViewById(rootView, id);
      if (tvClothesText == null) {
        break missingId;
      }

      id = R.id.tv_female;
      TextView tvFemale = ViewBindings.findChildViewById(rootView, id);
      if (tvFemale == null) {
        break missingId;
      }

      id = R.id.tv_male;
      TextView tvMale = ViewBindings.findChildViewById(rootView, id);
      if (tvMale == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast needs the layout's root to be a
      // FrameLayout and throws ClassCastException otherwise, even though every child was found.
      return new AImageBinding((FrameLayout) rootView, imageEditBefore, imageParentView, ivBack,
          ivBackIcon, ivBeautyBack, ivBeautyIcon, ivClothesIcon, layoutCommon, listItem,
          llBackground, llBeauty, llBeautyProgress, llChooseGender, llClothes, progress,
          progressText, tvBackText, tvBeautyName, tvBeautyText, tvChild, tvClothesText, tvFemale,
          tvMale, tvSave);
    }
    // The label and this local share the name missingId, which Java allows because labels have
    // their own namespace; getResourceName turns the number into a name of the form
    // package:id/tv_save when, say, only tv_save was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
