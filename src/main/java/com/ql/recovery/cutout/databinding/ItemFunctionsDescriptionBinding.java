/*
 * Binds the item_functions_description layout, a LinearLayout root, to final references for an
 * ImageView and a TextView. The inflate overloads build the tree and hand the root to bind. bind
 * checks function_icon before function_title and either builds the object or throws, naming the
 * first absent ID.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemFunctionsDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView functionIcon;

  @NonNull
  public final TextView functionTitle;

  private ItemFunctionsDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView functionIcon, @NonNull TextView functionTitle) {
    this.rootView = rootView;
    this.functionIcon = functionIcon;
    this.functionTitle = functionTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionsDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionsDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, parent must be non-null or addView throws NullPointerException.
    // The parent passed here only supplies the root's layout params.
    View root = inflater.inflate(R.layout.item_functions_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionsDescriptionBinding bind(@NonNull View rootView) {
    // On the first missing child view, leave the block and report its ID.
    int id;
    missingId: {
      id = R.id.function_icon;
      ImageView functionIcon = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon == null) {
        break missingId;
      }

      // Example: with function_icon found and function_title missing, id is R.id.function_title
      // when the block exits, so the exception message names function_title.
      id = R.id.function_title;
      TextView functionTitle = ViewBindings.findChildViewById(rootView, id);
      if (functionTitle == null) {
        break missingId;
      }

      // Only reached with both children non-null; the cast requires the root to be a LinearLayout.
      return new ItemFunctionsDescriptionBinding((LinearLayout) rootView, functionIcon,
          functionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
