/*
 * Binds the item_pay_success_function layout, a LinearLayout holding one icon image and one name
 * text, to two typed fields. Each inflate overload creates the tree and hands it to bind. bind
 * looks up function_icon, then function_name, and builds the holder only when both exist;
 * otherwise it throws, naming the first missing id.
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

public final class ItemPaySuccessFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView functionIcon;

  @NonNull
  public final TextView functionName;

  private ItemPaySuccessFunctionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView functionIcon, @NonNull TextView functionName) {
    this.rootView = rootView;
    this.functionIcon = functionIcon;
    this.functionName = functionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaySuccessFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the returned root stays detached until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaySuccessFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done explicitly below, so
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_pay_success_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaySuccessFunctionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If function_icon is missing, the name lookup never runs and the exception reports
    // function_icon rather than function_name.
    missingId: {
      id = R.id.function_icon;
      ImageView functionIcon = ViewBindings.findChildViewById(rootView, id);
      if (functionIcon == null) {
        break missingId;
      }

      id = R.id.function_name;
      TextView functionName = ViewBindings.findChildViewById(rootView, id);
      if (functionName == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top view is a LinearLayout; any other type throws
      // ClassCastException.
      return new ItemPaySuccessFunctionBinding((LinearLayout) rootView, functionIcon, functionName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
