/*
 * Binds the a_photo_format_trans layout, whose LinearLayout root holds a customer-service link and
 * row, a start button, an add-image area, a preview image and four AppCompat radio buttons.
 * inflate builds the tree and passes it to bind, which looks each of the nine views up in turn and
 * only then calls the private constructor, so a binding exists only when all nine were found. The
 * fields are final and public. The radio buttons are handed over as separate views, and the
 * binding does nothing about grouping them or tracking which one is checked.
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
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class APhotoFormatTransBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beginCustomerService;

  @NonNull
  public final Button beginFix;

  @NonNull
  public final LinearLayout imageAdd;

  @NonNull
  public final ImageView imageFrom;

  @NonNull
  public final LinearLayout llCustomerServer;

  @NonNull
  public final AppCompatRadioButton radioBmp;

  @NonNull
  public final AppCompatRadioButton radioJpg;

  @NonNull
  public final AppCompatRadioButton radioPng;

  @NonNull
  public final AppCompatRadioButton radioWebp;

  private APhotoFormatTransBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beginCustomerService, @NonNull Button beginFix,
      @NonNull LinearLayout imageAdd, @NonNull ImageView imageFrom,
      @NonNull LinearLayout llCustomerServer, @NonNull AppCompatRadioButton radioBmp,
      @NonNull AppCompatRadioButton radioJpg, @NonNull AppCompatRadioButton radioPng,
      @NonNull AppCompatRadioButton radioWebp) {
    this.rootView = rootView;
    this.beginCustomerService = beginCustomerService;
    this.beginFix = beginFix;
    this.imageAdd = imageAdd;
    this.imageFrom = imageFrom;
    this.llCustomerServer = llCustomerServer;
    this.radioBmp = radioBmp;
    this.radioJpg = radioJpg;
    this.radioPng = radioPng;
    this.radioWebp = radioWebp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoFormatTransBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoFormatTransBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters, because attach is always false
    // here. Attaching happens in the next step, so the return value stays this new root.
    View root = inflater.inflate(R.layout.a_photo_format_trans, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a LinearLayout root holding all nine ids among its descendants, or it throws.
   */
  @NonNull
  public static APhotoFormatTransBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.begin_customer_service;
      TextView beginCustomerService = ViewBindings.findChildViewById(rootView, id);
      if (beginCustomerService == null) {
        break missingId;
      }

      id = R.id.begin_fix;
      Button beginFix = ViewBindings.findChildViewById(rootView, id);
      if (beginFix == null) {
        break missingId;
      }

      id = R.id.image_add;
      LinearLayout imageAdd = ViewBindings.findChildViewById(rootView, id);
      if (imageAdd == null) {
        break missingId;
      }

      id = R.id.image_from;
      ImageView imageFrom = ViewBindings.findChildViewById(rootView, id);
      if (imageFrom == null) {
        break missingId;
      }

      id = R.id.ll_customer_server;
      LinearLayout llCustomerServer = ViewBindings.findChildViewById(rootView, id);
      if (llCustomerServer == null) {
        break missingId;
      }

      // The four radio ids are checked in the order bmp, jpg, png, webp, so a layout lacking both
      // jpg and webp reports radio_jpg.
      id = R.id.radio_bmp;
      AppCompatRadioButton radioBmp = ViewBindings.findChildViewById(rootView, id);
      if (radioBmp == null) {
        break missingId;
      }

      id = R.id.radio_jpg;
      AppCompatRadioButton radioJpg = ViewBindings.findChildViewById(rootView, id);
      if (radioJpg == null) {
        break missingId;
      }

      id = R.id.radio_png;
      AppCompatRadioButton radioPng = ViewBindings.findChildViewById(rootView, id);
      if (radioPng == null) {
        break missingId;
      }

      id = R.id.radio_webp;
      AppCompatRadioButton radioWebp = ViewBindings.findChildViewById(rootView, id);
      if (radioWebp == null) {
        break missingId;
      }

      // Reached only when all nine lookups returned non-null. The cast to LinearLayout can still
      // fail with ClassCastException for a tree with a different root type.
      return new APhotoFormatTransBinding((LinearLayout) rootView, beginCustomerService, beginFix,
          imageAdd, imageFrom, llCustomerServer, radioBmp, radioJpg, radioPng, radioWebp);
    }
    // The missing view's numeric id is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
