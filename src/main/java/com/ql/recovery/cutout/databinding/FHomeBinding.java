/*
 * Gives typed access to twelve child views of the f_home layout, whose root is a NestedScrollView:
 * a FrameLayout, a ViewPager2, two ImageViews, three RecyclerViews and five TextViews. Both
 * inflate overloads end in bind. bind resolves the views one by one in field order and builds the
 * binding only when every one is found. A failed lookup throws a NullPointerException naming the
 * resource, so a layout change that drops or renames an ID surfaces at bind time.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ql.recovery.cutout.R;

public final class FHomeBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot with its concrete NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final FrameLayout fl;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final ImageView pointOne;

  @NonNull
  public final ImageView pointTwo;

  @NonNull
  public final RecyclerView recyclerviewMatting;

  @NonNull
  public final RecyclerView recyclerviewTemplate;

  @NonNull
  public final RecyclerView recyclerviewTools;

  @NonNull
  public final TextView tvBodyMatting;

  @NonNull
  public final TextView tvCommonMatting;

  @NonNull
  public final TextView tvHdMatting;

  @NonNull
  public final TextView tvRemove;

  @NonNull
  public final TextView tvVideoMatting;

  /**
   * Private; only bind calls it, after confirming that each of the twelve views exists.
   */
  private FHomeBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout fl,
      @NonNull ViewPager2 pager, @NonNull ImageView pointOne, @NonNull ImageView pointTwo,
      @NonNull RecyclerView recyclerviewMatting, @NonNull RecyclerView recyclerviewTemplate,
      @NonNull RecyclerView recyclerviewTools, @NonNull TextView tvBodyMatting,
      @NonNull TextView tvCommonMatting, @NonNull TextView tvHdMatting, @NonNull TextView tvRemove,
      @NonNull TextView tvVideoMatting) {
    this.rootView = rootView;
    this.fl = fl;
    this.pager = pager;
    this.pointOne = pointOne;
    this.pointTwo = pointTwo;
    this.recyclerviewMatting = recyclerviewMatting;
    this.recyclerviewTemplate = recyclerviewTemplate;
    this.recyclerviewTools = recyclerviewTools;
    this.tvBodyMatting = tvBodyMatting;
    this.tvCommonMatting = tvCommonMatting;
    this.tvHdMatting = tvHdMatting;
    this.tvRemove = tvRemove;
    this.tvVideoMatting = tvVideoMatting;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout_ attributes yield no layout parameters, which matters if
   * the result is later added to a container.
   */
  @NonNull
  public static FHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach false, so parent only shapes the layout parameters. addView then attaches
   * the root when asked, and it needs a non-null parent, else it throws a NullPointerException.
   */
  @NonNull
  public static FHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // A bind failure here can occur after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static FHomeBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    // R.id names are shared across layouts, and f_fix also uses fl, pager, point_one and
    // point_two. A root from such a layout passes those four lookups and fails at the first later
    // ID it lacks.
    missingId: {
      id = R.id.fl;
      FrameLayout fl = ViewBindings.findChildViewById(rootView, id);
      if (fl == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.point_one;
      ImageView pointOne = ViewBindings.findChildViewById(rootView, id);
      if (pointOne == null) {
        break missingId;
      }

      id = R.id.point_two;
      ImageView pointTwo = ViewBindings.findChildViewById(rootView, id);
      if (pointTwo == null) {
        break missingId;
      }

      id = R.id.recyclerview_matting;
      RecyclerView recyclerviewMatting = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewMatting == null) {
        break missingId;
      }

      id = R.id.recyclerview_template;
      RecyclerView recyclerviewTemplate = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTemplate == null) {
        break missingId;
      }

      id = R.id.recyclerview_tools;
      RecyclerView recyclerviewTools = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewTools == null) {
        break missingId;
      }

      id = R.id.tv_body_matting;
      TextView tvBodyMatting = ViewBindings.findChildViewById(rootView, id);
      if (tvBodyMatting == null) {
        break missingId;
      }

      id = R.id.tv_common_matting;
      TextView tvCommonMatting = ViewBindings.findChildViewById(rootView, id);
      if (tvCommonMatting == null) {
        break missingId;
      }

      id = R.id.tv_hd_matting;
      TextView tvHdMatting = ViewBindings.findChildViewById(rootView, id);
      if (tvHdMatting == null) {
        break missingId;
      }

      id = R.id.tv_remove;
      TextView tvRemove = ViewBindings.findChildViewById(rootView, id);
      if (tvRemove == null) {
        break missingId;
      }

      id = R.id.tv_video_matting;
      TextView tvVideoMatting = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoMatting == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have succeeded; the cast throws ClassCastException if
      // the root is not a NestedScrollView.
      return new FHomeBinding((NestedScrollView) rootView, fl, pager, pointOne, pointTwo,
          recyclerviewMatting, recyclerviewTemplate, recyclerviewTools, tvBodyMatting,
          tvCommonMatting, tvHdMatting, tvRemove, tvVideoMatting);
    }
    // getResourceName yields the package:id/name form, for example ending in id/tv_remove when
    // that is the view that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
