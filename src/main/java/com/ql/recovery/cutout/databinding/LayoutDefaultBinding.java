/*
 * Binds the layout_default layout: a LinearLayout root with a default_img ImageView and a
 * default_name TextView. Both inflate overloads funnel into bind, which looks up each child by id.
 * It then either builds the binding or throws an exception naming the absent view.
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

public final class LayoutDefaultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView defaultImg;

  @NonNull
  public final TextView defaultName;

  private LayoutDefaultBinding(@NonNull LinearLayout rootView, @NonNull ImageView defaultImg,
      @NonNull TextView defaultName) {
    this.rootView = rootView;
    this.defaultImg = defaultImg;
    this.defaultName = defaultName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDefaultBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root's layout_ attributes are not turned
    // into LayoutParams by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDefaultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the view is added below only after inflation.
    // A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_default, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDefaultBinding bind(@NonNull View rootView) {
    int id;
    // Example: if default_img is absent, the break leaves id at R.id.default_img and the message
    // ends with that view's resource name. default_name is then never searched.
    missingId: {
      id = R.id.default_img;
      ImageView defaultImg = ViewBindings.findChildViewById(rootView, id);
      if (defaultImg == null) {
        break missingId;
      }

      id = R.id.default_name;
      TextView defaultName = ViewBindings.findChildViewById(rootView, id);
      if (defaultName == null) {
        break missingId;
      }

      // Reached only when both lookups returned views; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new LayoutDefaultBinding((LinearLayout) rootView, defaultImg, defaultName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
