/*
 * Binds the a_photo_modify layout, a LinearLayout tree with a start button, description text, an
 * add-image area and a preview. It also holds three EditText fields named for width, height and
 * dpi, a lock icon, a size label, a dpi row and two option labels. The three-argument inflate
 * always defers to bind, and bind checks the twelve ids in a fixed order before calling the
 * private constructor, so each public field is set once and is non-null afterwards. The binding
 * only holds references; reading or validating what is typed into the EditText fields is left to
 * the caller.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APhotoModifyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button beginFix;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout imageAdd;

  @NonNull
  public final EditText imageDpi;

  @NonNull
  public final ImageView imageFrom;

  @NonNull
  public final EditText imageHeight;

  @NonNull
  public final ImageView imageLock;

  @NonNull
  public final TextView imageSize;

  @NonNull
  public final EditText imageWidth;

  @NonNull
  public final LinearLayout llDpi;

  @NonNull
  public final TextView modifyCheckDpi;

  @NonNull
  public final TextView modifyCheckSize;

  /**
   * Private, so bind is the only way to create an instance.
   */
  private APhotoModifyBinding(@NonNull LinearLayout rootView, @NonNull Button beginFix,
      @NonNull TextView description, @NonNull LinearLayout imageAdd, @NonNull EditText imageDpi,
      @NonNull ImageView imageFrom, @NonNull EditText imageHeight, @NonNull ImageView imageLock,
      @NonNull TextView imageSize, @NonNull EditText imageWidth, @NonNull LinearLayout llDpi,
      @NonNull TextView modifyCheckDpi, @NonNull TextView modifyCheckSize) {
    this.rootView = rootView;
    this.beginFix = beginFix;
    this.description = description;
    this.imageAdd = imageAdd;
    this.imageDpi = imageDpi;
    this.imageFrom = imageFrom;
    this.imageHeight = imageHeight;
    this.imageLock = imageLock;
    this.imageSize = imageSize;
    this.imageWidth = imageWidth;
    this.llDpi = llDpi;
    this.modifyCheckDpi = modifyCheckDpi;
    this.modifyCheckSize = modifyCheckSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoModifyBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout attributes aren't turned into layout parameters until
    // it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoModifyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view separately means the inflater returns this
    // layout's root, not the parent, and that root is what bind needs.
    View root = inflater.inflate(R.layout.a_photo_modify, parent, false);
    if (attachToParent) {
      // NullPointerException results when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoModifyBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Twelve lookups follow, and each stores its id first, so a break leaves the id of the view
    // that failed. For example, a missing image_dpi with begin_fix, description and image_add
    // present is reported as image_dpi.
    missingId: {
      id = R.id.begin_fix;
      Button beginFix = ViewBindings.findChildViewById(rootView, id);
      if (beginFix == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.image_add;
      LinearLayout imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_dpi;
      EditText imageDpi = ViewBindings.findChildViewById(rootView, id);
      if (imageDpi == null) {
        break missingId;
      }

      id = R.id.image_from;
      ImageView imageFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      id = R.id.image_height;
      EditText imageHeight = ViewBindings.findChildViewById(rootView, id);
      if (imageHeight == null) {
        break missingId;
      }

      id = R.id.image_lock;
      ImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.image_size;
      TextView imageSize = ViewBindings.findChildViewById(rootView, id);
      if (imageSize == null) {
        break missingId;
      }

      id = R.id.image_width;
      EditText imageWidth = ViewBindings.findChildViewById(rootView, id);
      if (imageWidth == null) {
        break missingId;
      }

      id = R.id.ll_dpi;
      LinearLayout llDpi = ViewBindings.findChildViewById(rootView, id);
      if (llDpi == null) {
        break missingId;
      }

      id = R.id.modify_check_dpi;
      TextView modifyCheckDpi = ViewBindings.findChildViewById(rootView, id);
      if (modifyCheckDpi == null) {
        break missingId;
      }

      id = R.id.modify_check_size;
      TextView modifyCheckSize = ViewBindings.findChildViewById(rootView, id);
      if (modifyCheckSize == null) {
        break missingId;
      }

      // The constructor receives the views in alphabetical order of their ids, matching the
      // lookups above. The cast needs a LinearLayout root.
      return new APhotoModifyBinding((LinearLayout) rootView, beginFix, description, imageAdd,
          imageDpi, imageFrom, imageHeight, imageLock, imageSize, imageWidth, llDpi, modifyCheckDpi,
          modifyCheckSize);
    }
    // The message carries the full resource name of the failing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
