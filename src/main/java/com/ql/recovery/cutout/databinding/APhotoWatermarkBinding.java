/*
 * Binds the a_photo_watermark layout, a LinearLayout root with twenty-one required views: buttons,
 * cards, an edit field, image views, nested LinearLayouts, two radio buttons, text views and a
 * MoveViewByViewDragHelper. inflate creates the tree, and bind fetches each view by id into a
 * local. bind then passes them all to the private constructor, which copies them into public final
 * fields. Callers get either a binding in which each field refers to a view of the layout, or a
 * NullPointerException naming the first id that could not be found.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.MoveViewByViewDragHelper;

public final class APhotoWatermarkBinding implements ViewBinding {
  /**
   * Reached through getRoot only; bind casts its argument to LinearLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnTask;

  @NonNull
  public final CardView cardviewFirstStyle;

  @NonNull
  public final CardView cardviewSecondStyle;

  /**
   * The view behind et_text_watermark must be an EditText or a subclass; otherwise bind's
   * assignment throws ClassCastException.
   */
  @NonNull
  public final EditText etTextWatermark;

  @NonNull
  public final FrameLayout flAddImage;

  @NonNull
  public final ImageView ivAddImage;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivGetImage;

  @NonNull
  public final ImageView ivPicAfter;

  @NonNull
  public final ImageView ivPicBefore;

  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final LinearLayout llFirstDiscription;

  @NonNull
  public final LinearLayout llSecondDiscription;

  @NonNull
  public final LinearLayout llThirdDiscription;

  @NonNull
  public final LinearLayout llWatermark;

  /**
   * bind requires only that the view with id point_move be of this type; a different view class
   * there fails the assignment with ClassCastException.
   */
  @NonNull
  public final MoveViewByViewDragHelper pointMove;

  /**
   * Both radio fields are AppCompatRadioButton, so a view under either id that is not one fails
   * the assignment in bind.
   */
  @NonNull
  public final AppCompatRadioButton radioChoosePic;

  @NonNull
  public final AppCompatRadioButton radioChooseText;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final TextView tvCompress;

  @NonNull
  public final TextView tvResize;

  /**
   * Parameters follow the same order as the fields and the lookups in bind. Many share a type
   * (five ImageViews, five LinearLayouts, three TextViews), so two swapped arguments would still
   * compile but bind the wrong views.
   */
  private APhotoWatermarkBinding(@NonNull LinearLayout rootView, @NonNull Button btnTask,
      @NonNull CardView cardviewFirstStyle, @NonNull CardView cardviewSecondStyle,
      @NonNull EditText etTextWatermark, @NonNull FrameLayout flAddImage,
      @NonNull ImageView ivAddImage, @NonNull ImageView ivBack, @NonNull ImageView ivGetImage,
      @NonNull ImageView ivPicAfter, @NonNull ImageView ivPicBefore,
      @NonNull LinearLayout llAddImage, @NonNull LinearLayout llFirstDiscription,
      @NonNull LinearLayout llSecondDiscription, @NonNull LinearLayout llThirdDiscription,
      @NonNull LinearLayout llWatermark, @NonNull MoveViewByViewDragHelper pointMove,
      @NonNull AppCompatRadioButton radioChoosePic, @NonNull AppCompatRadioButton radioChooseText,
      @NonNull TextView titleName, @NonNull TextView tvCompress, @NonNull TextView tvResize) {
    this.rootView = rootView;
    this.btnTask = btnTask;
    this.cardviewFirstStyle = cardviewFirstStyle;
    this.cardviewSecondStyle = cardviewSecondStyle;
    this.etTextWatermark = etTextWatermark;
    this.flAddImage = flAddImage;
    this.ivAddImage = ivAddImage;
    this.ivBack = ivBack;
    this.ivGetImage = ivGetImage;
    this.ivPicAfter = ivPicAfter;
    this.ivPicBefore = ivPicBefore;
    this.llAddImage = llAddImage;
    this.llFirstDiscription = llFirstDiscription;
    this.llSecondDiscription = llSecondDiscription;
    this.llThirdDiscription = llThirdDiscription;
    this.llWatermark = llWatermark;
    this.pointMove = pointMove;
    this.radioChoosePic = radioChoosePic;
    this.radioChooseText = radioChooseText;
    this.titleName = titleName;
    this.tvCompress = tvCompress;
    this.tvResize = tvResize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so parent only lends layout params, then adds the root when
   * attachToParent is true; in that case parent must not be null.
   */
  @NonNull
  public static APhotoWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_photo_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Walks the ids in the order the fields are declared and stops at the first miss; e.g. if
    // ll_watermark and tv_resize are both absent, id equals R.id.ll_watermark at the break and
    // only that name is reported, and tv_resize shows up only on the next failed bind.
    missingId: {
      id = R.id.btn_task;
      Button btnTask = ViewBindings.findChildViewById(rootView, id);
      if (btnTask == null) {
        break missingId;
      }

      id = R.id.cardview_first_style;
      CardView cardviewFirstStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardviewFirstStyle == null) {
        break missingId;
      }

      id = R.id.cardview_second_style;
      CardView cardviewSecondStyle = ViewBindings.findChildViewById(rootView, id);
      if (cardviewSecondStyle == null) {
        break missingId;
      }

      id = R.id.et_text_watermark;
      EditText etTextWatermark = ViewBindings.findChildViewById(rootView, id);
      if (etTextWatermark == null) {
        break missingId;
      }

      id = R.id.fl_add_image;
      FrameLayout flAddImage = ViewBindings.findChildViewById(rootView, id);
      if (flAddImage == null) {
        break missingId;
      }

      id = R.id.iv_add_image;
      ImageView ivAddImage = ViewBindings.findChildViewById(rootView, id);
      if (ivAddImage == null) {
        break missingId;
      }

      // The same id names are used by other bindings, but each lookup searches only below this
      // rootView, so views of another layout are never picked up.
      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_get_image;
      ImageView ivGetImage = ViewBindings.findChildViewById(rootView, id);
      if (ivGetImage == null) {
        break missingId;
      }

      id = R.id.iv_pic_after;
      ImageView ivPicAfter = ViewBindings.findChildViewById(rootView, id);
      if (ivPicAfter == null) {
        break missingId;
      }

      id = R.id.iv_pic_before;
      ImageView ivPicBefore = ViewBindings.findChildViewById(rootView, id);
      if (ivPicBefore == null) {
        break missingId;
      }

      id = R.id.ll_add_image;
      LinearLayout llAddImage = ViewBindings.findChildViewById(rootView, id);
      if (llAddImage == null) {
        break missingId;
      }

      id = R.id.ll_first_discription;
      LinearLayout llFirstDiscription = ViewBindings.findChildViewById(rootView, id);
      if (llFirstDiscription == null) {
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

      id = R.id.ll_watermark;
      LinearLayout llWatermark = ViewBindings.findChildViewById(rootView, id);
      if (llWatermark == null) {
        break missingId;
      }

      // findChildViewById is generic, so the custom type is checked only when the result is
      // assigned here.
      id = R.id.point_move;
      MoveViewByViewDragHelper pointMove = ViewBindings.findChildViewById(rootView, id);
      if (pointMove == null) {
        break missingId;
      }

      id = R.id.radio_choose_pic;
      AppCompatRadioButton radioChoosePic = ViewBindings.findChildViewById(rootView, id);
      if (radioChoosePic == null) {
        break missingId;
      }

      id = R.id.radio_choose_text;
      AppCompatRadioButton radioChooseText = ViewBindings.findChildViewById(rootView, id);
      if (radioChooseText == null) {
        break missingId;
      }

      id = R.id.title_name;
      TextView titleName = ViewBindings.findChildViewById(rootView, id);
      if (titleName == null) {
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

      // Reached only when all twenty-one locals are non-null; the cast needs the layout root to be
      // a LinearLayout.
      return new APhotoWatermarkBinding((LinearLayout) rootView, btnTask, cardviewFirstStyle,
          cardviewSecondStyle, etTextWatermark, flAddImage, ivAddImage, ivBack, ivGetImage,
          ivPicAfter, ivPicBefore, llAddImage, llFirstDiscription, llSecondDiscription,
          llThirdDiscription, llWatermark, pointMove, radioChoosePic, radioChooseText, titleName,
          tvCompress, tvResize);
    }
    // Resolves the id left by the break into its resource name, so the message shows a readable
    // name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
