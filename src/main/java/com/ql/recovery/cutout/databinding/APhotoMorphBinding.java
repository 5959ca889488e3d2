/*
 * Binds the a_photo_morph layout: a LinearLayout root holding three CardViews with three matching
 * ImageViews, a description RecyclerView and an ExoPlayer PlayerView. inflate creates the tree and
 * hands it to bind, which finds all eight views in turn and only then builds the binding;
 * otherwise it throws, naming the first missing id. The binding sets no player on the PlayerView,
 * so creating, attaching and releasing one belongs to the caller.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.ql.recovery.cutout.R;

public final class APhotoMorphBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView beforeFirstCheck;

  @NonNull
  public final CardView beforeSecondCheck;

  @NonNull
  public final CardView beforeThirdCheck;

  @NonNull
  public final ImageView firstPic;

  @NonNull
  public final PlayerView player;

  @NonNull
  public final RecyclerView recyclerviewDesc;

  @NonNull
  public final ImageView secondPic;

  @NonNull
  public final ImageView thirdPic;

  private APhotoMorphBinding(@NonNull LinearLayout rootView, @NonNull CardView beforeFirstCheck,
      @NonNull CardView beforeSecondCheck, @NonNull CardView beforeThirdCheck,
      @NonNull ImageView firstPic, @NonNull PlayerView player,
      @NonNull RecyclerView recyclerviewDesc, @NonNull ImageView secondPic,
      @NonNull ImageView thirdPic) {
    this.rootView = rootView;
    this.beforeFirstCheck = beforeFirstCheck;
    this.beforeSecondCheck = beforeSecondCheck;
    this.beforeThirdCheck = beforeThirdCheck;
    this.firstPic = firstPic;
    this.player = player;
    this.recyclerviewDesc = recyclerviewDesc;
    this.secondPic = secondPic;
    this.thirdPic = thirdPic;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static APhotoMorphBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root gets no layout parameters from a container at inflate time.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static APhotoMorphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns this layout's root. The caller's attach
    // request is honored by the addView below.
    View root = inflater.inflate(R.layout.a_photo_morph, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static APhotoMorphBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // The ids are checked alphabetically, so the three CardViews come before the pictures. With
    // before_third_check and first_pic both absent, the message names before_third_check.
    missingId: {
      id = R.id.before_first_check;
      CardView beforeFirstCheck = ViewBindings.findChildViewById(rootView, id);
      if (beforeFirstCheck == null) {
        break missingId;
      }

      id = R.id.before_second_check;
      CardView beforeSecondCheck = ViewBindings.findChildViewById(rootView, id);
      if (beforeSecondCheck == null) {
        break missingId;
      }

      id = R.id.before_third_check;
      CardView beforeThirdCheck = ViewBindings.findChildViewById(rootView, id);
      if (beforeThirdCheck == null) {
        break missingId;
      }

      id = R.id.first_pic;
      ImageView firstPic = ViewBindings.findChildViewById(rootView, id);
      if (firstPic == null) {
        break missingId;
      }

      id = R.id.player;
      PlayerView player = ViewBindings.findChildViewById(rootView, id);
      if (player == null) {
        break missingId;
      }

      id = R.id.recyclerview_desc;
      RecyclerView recyclerviewDesc = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewDesc == null) {
        break missingId;
      }

      id = R.id.second_pic;
      ImageView secondPic = ViewBindings.findChildViewById(rootView, id);
      if (secondPic == null) {
        break missingId;
      }

      id = R.id.third_pic;
      ImageView thirdPic = ViewBindings.findChildViewById(rootView, id);
      if (thirdPic == null) {
        break missingId;
      }

      // All eight views were found, and the LinearLayout cast is the one check left; a different
      // root type throws ClassCastException.
      return new APhotoMorphBinding((LinearLayout) rootView, beforeFirstCheck, beforeSecondCheck,
          beforeThirdCheck, firstPic, player, recyclerviewDesc, secondPic, thirdPic);
    }
    // Converts the failing numeric id to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
