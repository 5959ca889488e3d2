/*
 * Binds the a_photo_preview layout, a FrameLayout root holding a CropImageView from the cropper
 * library, an ImageView and a Button. inflate creates the view tree and attaches it only when
 * asked, then hands it to bind. bind resolves the three ids in turn and either returns a binding
 * whose fields are all non-null or throws a NullPointerException naming the first absent id.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.theartofdev.edmodo.cropper.CropImageView;

public final class APhotoPreviewBinding implements ViewBinding {
  /**
   * Unlike the LinearLayout roots of the neighbouring bindings, this root is a FrameLayout, and
   * bind's cast requires the layout's top element to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The view with id cropImageView must be a CropImageView; another type makes the assignment in
   * bind throw ClassCastException.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final ImageView ivBackground;

  @NonNull
  public final Button openAlbum;

  private APhotoPreviewBinding(@NonNull FrameLayout rootView, @NonNull CropImageView cropImageView,
      @NonNull ImageView ivBackground, @NonNull Button openAlbum) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.ivBackground = ivBackground;
    this.openAlbum = openAlbum;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_photo_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoPreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks cropImageView, iv_background and open_album in that order, so with iv_background and
    // open_album both absent, the exception reports iv_background only.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.iv_background;
      ImageView ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.open_album;
      Button openAlbum = ViewBindings.findChildViewById(rootView, id);
      if (openAlbum == null) {
        break missingId;
      }

      return new APhotoPreviewBinding((FrameLayout) rootView, cropImageView, ivBackground,
          openAlbum);
    }
    // getResourceName gives the id in its full package:type/name form, so the message shows the
    // name rather than the raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
