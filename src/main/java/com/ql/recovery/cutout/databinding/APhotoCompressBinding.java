/*
 * Binds the a_photo_compress layout, whose root is a LinearLayout, to typed references for fifteen
 * child views, one of them an AppCompatSeekBar. The layout is inflated through the inflate
 * overloads, or an existing tree is passed straight to bind. bind resolves each ID in a fixed
 * order and raises an error naming the first one that is absent. Because the constructor is
 * private and reached only from bind, every public field of a built instance is final and
 * non-null.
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
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APhotoCompressBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which returns the LinearLayout that the whole bound tree hangs
   * from.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button beginFix;

  /**
   * Despite its name, this reference is typed as a LinearLayout, so the view with this ID must be
   * a LinearLayout in the layout.
   */
  @NonNull
  public final LinearLayout imageAdd;

  @NonNull
  public final ImageView imageFrom;

  @NonNull
  public final TextView imageSize;

  @NonNull
  public final AppCompatSeekBar imageZipPercent;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llA;

  @NonNull
  public final LinearLayout llFirstDiscription;

  @NonNull
  public final LinearLayout llFourthDescription;

  @NonNull
  public final LinearLayout llPercent;

  @NonNull
  public final LinearLayout llSecondDiscription;

  @NonNull
  public final LinearLayout llThirdDiscription;

  @NonNull
  public final TextView tvCompress;

  @NonNull
  public final TextView tvResize;

  @NonNull
  public final TextView zipPercent;

  /**
   * Private; bind supplies the arguments only after all fifteen lookups have returned non-null
   * views.
   */
  private APhotoCompressBinding(@NonNull LinearLayout rootView, @NonNull Button beginFix,
      @NonNull LinearLayout imageAdd, @NonNull ImageView imageFrom, @NonNull TextView imageSize,
      @NonNull AppCompatSeekBar imageZipPercent, @NonNull ImageView ivBack, @NonNull LinearLayout llA,
      @NonNull LinearLayout llFirstDiscription, @NonNull LinearLayout llFourthDescription,
      @NonNull LinearLayout llPercent, @NonNull LinearLayout llSecondDiscription,
      @NonNull LinearLayout llThirdDiscription, @NonNull TextView tvCompress,
      @NonNull TextView tvResize, @NonNull TextView zipPercent) {
    this.rootView = rootView;
    this.beginFix = beginFix;
    this.imageAdd = imageAdd;
    this.imageFrom = imageFrom;
    this.imageSize = imageSize;
    this.imageZipPercent = imageZipPercent;
    this.ivBack = ivBack;
    this.llA = llA;
    this.llFirstDiscription = llFirstDiscription;
    this.llFourthDescription = llFourthDescription;
    this.llPercent = llPercent;
    this.llSecondDiscription = llSecondDiscription;
    this.llThirdDiscription = llThirdDiscription;
    this.tvCompress = tvCompress;
    this.tvResize = tvResize;
    this.zipPercent = zipPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoCompressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the caller must place getRoot() in a container and layout
    // parameters come from there.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoCompressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so parent serves only for layout parameters and
    // attaching stays a separate step.
    View root = inflater.inflate(R.layout.a_photo_compress, parent, false);
    // addView is called on parent, so a true attachToParent must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoCompressBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Each ID is written to id before its lookup so the error path can name it. Views are
      // resolved in this order, and the first miss ends the search; for example, with begin_fix
      // and zip_percent both absent, only begin_fix is reported.
      id = R.id.begin_fix;
      Button beginFix = ViewBindings.findChildViewById(rootView, id);
      if (beginFix == null) {
        break missingId;
      }

      id = R.id.image_add;
      // The result is assigned to a LinearLayout variable, so if the view under image_add is some
      // other type, the assignment fails with ClassCastException rather than reaching the null
      // check.
      LinearLayout imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_from;
      ImageView imageFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      id = R.id.image_size;
      TextView imageSize = ViewBindings.findChildViewById(rootView, id);
      if (imageSize == null) {
        break missingId;
      }

      id = R.id.image_zip_percent;
      // The same typing rule applies here: the view under image_zip_percent must be an
      // AppCompatSeekBar.
      AppCompatSeekBar imageZipPercent = ViewBindings.findChildViewById(rootView, id);
      if (imageZipPercent == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_a;
      LinearLayout llA = ViewBindings.findChildViewById(rootView, id);
      if (llA == null) {
        break missingId;
      }

      id = R.id.ll_first_discription;
      LinearLayout llFirstDiscription = ViewBindings.findChildViewById(rootView, id);
      if (llFirstDiscription == null) {
        break missingId;
      }

      id = R.id.ll_fourth_description;
      LinearLayout llFourthDescription = ViewBindings.findChildViewById(rootView, id);
      if (llFourthDescription == null) {
        break missingId;
      }

      id = R.id.ll_percent;
      LinearLayout llPercent = ViewBindings.findChildViewById(rootView, id);
      if (llPercent == null) {
        break missingId;
      }

      id = R.id.ll_second_discription;
      LinearLayout llSecondDiscription = ViewBindings.findChildViewById(rootView, id);
      if (llSecondDiscription == null) {
        break missingId;
      }

      id = R.id.ll_third_discription;
      LinearLayout llThirdDiscription = ViewBindings.findChildViewById(rootView, id);
      if (llThirdDiscription == null) {
        break missingId;
      }

      id = R.id.tv_compress;
      TextView tvCompress = ViewBindings.findChildViewById(rootView, id);
      if (tvCompress == null) {
        break missingId;
      }

      id = R.id.tv_resize;
      TextView tvResize = ViewBindings.findChildViewById(rootView, id);
      if (tvResize == null) {
        break missingId;
      }

      id = R.id.zip_percent;
      TextView zipPercent = ViewBindings.findChildViewById(rootView, id);
      if (zipPercent == null) {
        break missingId;
      }

      // Reached only once all fifteen views are found. The cast requires the bound root to be a
      // LinearLayout, and any other root type throws ClassCastException here.
      return new APhotoCompressBinding((LinearLayout) rootView, beginFix, imageAdd, imageFrom,
          imageSize, imageZipPercent, ivBack, llA, llFirstDiscription, llFourthDescription,
          llPercent, llSecondDiscription, llThirdDiscription, tvCompress, tvResize, zipPercent);
    }
    // Looks up the resource name of the ID left in id, so the exception message names the missing
    // view rather than giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
