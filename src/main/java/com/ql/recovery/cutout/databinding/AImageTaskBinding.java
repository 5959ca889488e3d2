/*
 * Binds layout a_image_task: bind resolves nine child views by id in a fixed order. It stops at
 * the first one that is absent and throws a NullPointerException carrying that view's resource
 * name. Otherwise it returns a holder of those views and the FrameLayout root, with every field
 * final. Both inflate overloads build the tree from the layout and pass its root to bind, so a
 * failure in bind also surfaces from inflate.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class AImageTaskBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The ids animate and recyclerview_steps are also used by ALoadingBinding; lookups here search
   * only below this binding's root, so the same ids in another inflated layout do not interfere.
   */
  @NonNull
  public final ImageView animate;

  @NonNull
  public final ImageView ivKuang;

  @NonNull
  public final ImageView ivYuan;

  @NonNull
  public final LinearLayout llOpenMember;

  @NonNull
  public final LinearLayout llOpenProCard;

  @NonNull
  public final LinearLayout llSaveToAlbum;

  @NonNull
  public final LinearLayout llTask;

  @NonNull
  public final TextView percent;

  @NonNull
  public final RecyclerView recyclerviewSteps;

  /**
   * Only bind calls this constructor, and only after every lookup returned non-null, so no field
   * of an instance is null.
   */
  private AImageTaskBinding(@NonNull FrameLayout rootView, @NonNull ImageView animate,
      @NonNull ImageView ivKuang, @NonNull ImageView ivYuan, @NonNull LinearLayout llOpenMember,
      @NonNull LinearLayout llOpenProCard, @NonNull LinearLayout llSaveToAlbum,
      @NonNull LinearLayout llTask, @NonNull TextView percent,
      @NonNull RecyclerView recyclerviewSteps) {
    this.rootView = rootView;
    this.animate = animate;
    this.ivKuang = ivKuang;
    this.ivYuan = ivYuan;
    this.llOpenMember = llOpenMember;
    this.llOpenProCard = llOpenProCard;
    this.llSaveToAlbum = llSaveToAlbum;
    this.llTask = llTask;
    this.percent = percent;
    this.recyclerviewSteps = recyclerviewSteps;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AImageTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, inflation has no container to build the root's layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AImageTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so this call returns its own root; attaching afterwards with
    // addView needs a non-null parent.
    View root = inflater.inflate(R.layout.a_image_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AImageTaskBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block with break skips the constructor call and falls through to the exception;
    // id at that moment is the one just looked up.
    missingId: {
      id = R.id.animate;
      ImageView animate = ViewBindings.findChildViewById(rootView, id);
      if (animate == null) {
        break missingId;
      }

      id = R.id.iv_kuang;
      ImageView ivKuang = ViewBindings.findChildViewById(rootView, id);
      if (ivKuang == null) {
        break missingId;
      }

      id = R.id.iv_yuan;
      ImageView ivYuan = ViewBindings.findChildViewById(rootView, id);
      if (ivYuan == null) {
        break missingId;
      }

      id = R.id.ll_open_member;
      LinearLayout llOpenMember = ViewBindings.findChildViewById(rootView, id);
      if (llOpenMember == null) {
        break missingId;
      }

      id = R.id.ll_open_pro_card;
      LinearLayout llOpenProCard = ViewBindings.findChildViewById(rootView, id);
      if (llOpenProCard == null) {
        break missingId;
      }

      id = R.id.ll_save_to_album;
      LinearLayout llSaveToAlbum = ViewBindings.findChildViewById(rootView, id);
      if (llSaveToAlbum == null) {
        break missingId;
      }

      id = R.id.ll_task;
      LinearLayout llTask = ViewBindings.findChildViewById(rootView, id);
      if (llTask == null) {
        break missingId;
      }

      id = R.id.percent;
      TextView percent = ViewBindings.findChildViewById(rootView, id);
      if (percent == null) {
        break missingId;
      }

      id = R.id.recyclerview_steps;
      RecyclerView recyclerviewSteps = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewSteps == null) {
        break missingId;
      }

      // Casting rootView requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new AImageTaskBinding((FrameLayout) rootView, animate, ivKuang, ivYuan, llOpenMember,
          llOpenProCard, llSaveToAlbum, llTask, percent, recyclerviewSteps);
    }
    // If only percent is absent, the first seven lookups succeed, the eighth breaks, and the
    // message ends with the name getResourceName returns for R.id.percent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
