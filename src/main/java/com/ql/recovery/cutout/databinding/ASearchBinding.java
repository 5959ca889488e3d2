/*
 * Binds the a_search layout, a LinearLayout root whose default_layout child is wrapped in a
 * LayoutDefaultBinding. The layout also holds a RecyclerView, a LinearLayout, an AutoLinearLayout,
 * a TextView and an EditText. bind resolves the nested binding first and then the remaining five
 * ids. An ASearchBinding is returned only when LayoutDefaultBinding.bind has returned for that
 * child and all five of this layout's own views were found.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;
import com.ql.recovery.cutout.view.views.AutoLinearLayout;

public final class ASearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds a nested binding object rather than a View; it is built from the view found under
   * default_layout.
   */
  @NonNull
  public final LayoutDefaultBinding defaultLayout;

  @NonNull
  public final RecyclerView listSearch;

  @NonNull
  public final LinearLayout llRecentlyHot;

  /**
   * bind requires only that the view with id ll_views be of this type; any other class there fails
   * the assignment with ClassCastException.
   */
  @NonNull
  public final AutoLinearLayout llViews;

  @NonNull
  public final TextView search;

  @NonNull
  public final EditText searchContent;

  private ASearchBinding(@NonNull LinearLayout rootView, @NonNull LayoutDefaultBinding defaultLayout,
      @NonNull RecyclerView listSearch, @NonNull LinearLayout llRecentlyHot,
      @NonNull AutoLinearLayout llViews, @NonNull TextView search, @NonNull EditText searchContent) {
    this.rootView = rootView;
    this.defaultLayout = defaultLayout;
    this.listSearch = listSearch;
    this.llRecentlyHot = llRecentlyHot;
    this.llViews = llViews;
    this.search = search;
    this.searchContent = searchContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ASearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ASearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.a_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ASearchBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The included layout is found as a plain View and bound before any other lookup, so a
      // failure inside LayoutDefaultBinding.bind surfaces ahead of any missing id that is checked
      // later in this method.
      id = R.id.default_layout;
      View defaultLayout = ViewBindings.findChildViewById(rootView, id);
      if (defaultLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so this method never hands LayoutDefaultBinding.bind a
      // null view.
      LayoutDefaultBinding binding_defaultLayout = LayoutDefaultBinding.bind(defaultLayout);

      id = R.id.list_search;
      RecyclerView listSearch = ViewBindings.findChildViewById(rootView, id);
      if (listSearch == null) {
        break missingId;
      }

      id = R.id.ll_recently_hot;
      LinearLayout llRecentlyHot = ViewBindings.findChildViewById(rootView, id);
      if (llRecentlyHot == null) {
        break missingId;
      }

      id = R.id.ll_views;
      AutoLinearLayout llViews = ViewBindings.findChildViewById(rootView, id);
      if (llViews == null) {
        break missingId;
      }

      id = R.id.search;
      TextView search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = R.id.search_content;
      EditText searchContent = ViewBindings.findChildViewById(rootView, id);
      if (searchContent == null) {
        break missingId;
      }

      // Passes the nested binding, not the raw View, to the constructor; the cast needs the root
      // to be a LinearLayout.
      return new ASearchBinding((LinearLayout) rootView, binding_defaultLayout, listSearch,
          llRecentlyHot, llViews, search, searchContent);
    }
    // Only ids checked in this method reach here; any exception from the nested bind leaves before
    // this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
