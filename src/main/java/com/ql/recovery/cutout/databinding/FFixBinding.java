/*
 * Gives typed access to the five child views of the f_fix layout, whose root is a
 * NestedScrollView. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up fl, pager, point_one, point_two and recyclerview_fix in that order and builds the
 * binding only if all of them are found.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ql.recovery.cutout.R;

public final class FFixBinding implements ViewBinding {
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
  public final RecyclerView recyclerviewFix;

  private FFixBinding(@NonNull NestedScrollView rootView, @NonNull FrameLayout fl,
      @NonNull ViewPager2 pager, @NonNull ImageView pointOne, @NonNull ImageView pointTwo,
      @NonNull RecyclerView recyclerviewFix) {
    this.rootView = rootView;
    this.fl = fl;
    this.pager = pager;
    this.pointOne = pointOne;
    this.pointTwo = pointTwo;
    this.recyclerviewFix = recyclerviewFix;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FFixBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes are not applied; the three-argument
    // overload with a parent keeps them.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent without attaching, then adds the root by hand when asked. An
   * attachToParent of true with a null parent fails at addView with a NullPointerException.
   */
  @NonNull
  public static FFixBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.f_fix, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FFixBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    // The first null lookup breaks out with id still set, so the thrown message names that view
    // and no later lookups are tried.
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

      id = R.id.recyclerview_fix;
      RecyclerView recyclerviewFix = ViewBindings.findChildViewById(rootView, id);
      if (recyclerviewFix == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a NestedScrollView.
      return new FFixBinding((NestedScrollView) rootView, fl, pager, pointOne, pointTwo,
          recyclerviewFix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
