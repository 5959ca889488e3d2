/*
 * Binds layout a_image_crop: bind finds six child views by id, including a CropImageView from the
 * cropper library, and returns them with the FrameLayout root, or throws naming the first id not
 * found. The root also fills ucropPhotobox, so that field and getRoot refer to one view object.
 * inflate builds the tree from the layout and then delegates to bind.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class AImageCropBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout controlsWrapper;

  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final FrameLayout flTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button startCrop;

  @NonNull
  public final TextView titleName;

  /**
   * Unlike the other view fields this one is not found by id; bind assigns the root view to it.
   */
  @NonNull
  public final FrameLayout ucropPhotobox;

  private AImageCropBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout controlsWrapper,
      @NonNull CropImageView cropImageView, @NonNull FrameLayout flTop, @NonNull ImageView ivBack,
      @NonNull Button startCrop, @NonNull TextView titleName,
      @NonNull FrameLayout ucropPhotobox) {
    this.rootView = rootView;
    this.controlsWrapper = controlsWrapper;
    this.cropImageView = cropImageView;
    this.flTop = flTop;
    this.ivBack = ivBack;
    this.startCrop = startCrop;
    this.titleName = titleName;
    this.ucropPhotobox = ucropPhotobox;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, is returned for bind; when
    // attachToParent is true the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.a_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AImageCropBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so on a break it holds the first view in the listed
    // order that was not found.
    missingId: {
      id = R.id.controls_wrapper;
      FrameLayout controlsWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlsWrapper == null) {
        break missingId;
      }

      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.fl_top;
      FrameLayout flTop = ViewBindings.findChildViewById(rootView, id);
      if (flTop == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.start_crop;
      Button startCrop = ViewBindings.findChildViewById(rootView, id);
      if (startCrop == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
        break missingId;
      }

      // The root view itself is the photobox container.
      FrameLayout ucropPhotobox = (FrameLayout) rootView;

      // rootView has already been cast once for ucropPhotobox, so a root that is not a FrameLayout
      // throws ClassCastException at that first cast, before the binding is built.
      return new AImageCropBinding((FrameLayout) rootView, controlsWrapper, cropImageView, flTop,
          ivBack, startCrop, titleName, ucropPhotobox);
    }
    // getResourceName converts the failing id into its full package:type/entry name for the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
