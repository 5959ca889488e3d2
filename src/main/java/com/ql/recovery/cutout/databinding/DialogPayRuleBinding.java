/*
 * Gives typed access to the views of the dialog_pay_rule layout so callers avoid repeated lookups.
 * Both inflate overloads end in bind, and bind can also be handed a root that was inflated
 * elsewhere. bind resolves one ImageView and ten TextViews in a fixed order and builds the binding
 * only when all eleven are present; otherwise it throws. The fields are final, so the binding
 * keeps the references it found at bind time.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class DialogPayRuleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView tvDateOne;

  @NonNull
  public final TextView tvDateThree;

  @NonNull
  public final TextView tvDateTwo;

  @NonNull
  public final TextView tvFirstDes;

  @NonNull
  public final TextView tvNextDateDes;

  @NonNull
  public final TextView tvTask;

  /**
   * Private so that instances come only from bind, which has already found every argument in the
   * view tree.
   */
  private DialogPayRuleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull TextView textView5, @NonNull TextView textView6,
      @NonNull TextView textView8, @NonNull TextView tvDateOne, @NonNull TextView tvDateThree,
      @NonNull TextView tvDateTwo, @NonNull TextView tvFirstDes, @NonNull TextView tvNextDateDes,
      @NonNull TextView tvTask) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.tvDateOne = tvDateOne;
    this.tvDateThree = tvDateThree;
    this.tvDateTwo = tvDateTwo;
    this.tvFirstDes = tvFirstDes;
    this.tvNextDateDes = tvNextDateDes;
    this.tvTask = tvTask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent, so the root's own layout_ attributes produce no layout
   * parameters; the three-argument overload with a parent keeps them.
   */
  @NonNull
  public static DialogPayRuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attach false and uses the parent only to build layout parameters;
   * addView does the attaching afterwards. With attachToParent true, parent must be non-null, or
   * addView throws a NullPointerException.
   */
  @NonNull
  public static DialogPayRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pay_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing ID throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Stops at the first absent view in field order: if textView5 and tvTask were both missing, the
   * message would name only textView5.
   */
  @NonNull
  public static DialogPayRuleBinding bind(@NonNull View rootView) {
    // Each ID is recorded before its lookup so the exception can name the missing view.
    int id;
    // A break leaves id set to the failed lookup and falls through to the throw; the return inside
    // is reached only when all eleven lookups succeed.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.tv_date_one;
      TextView tvDateOne = ViewBindings.findChildViewById(rootView, id);
      if (tvDateOne == null) {
        break missingId;
      }

      id = R.id.tv_date_three;
      TextView tvDateThree = ViewBindings.findChildViewById(rootView, id);
      if (tvDateThree == null) {
        break missingId;
      }

      id = R.id.tv_date_two;
      TextView tvDateTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvDateTwo == null) {
        break missingId;
      }

      id = R.id.tv_first_des;
      TextView tvFirstDes = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstDes == null) {
        break missingId;
      }

      id = R.id.tv_next_date_des;
      TextView tvNextDateDes = ViewBindings.findChildViewById(rootView, id);
      if (tvNextDateDes == null) {
        break missingId;
      }

      id = R.id.tv_task;
      TextView tvTask = ViewBindings.findChildViewById(rootView, id);
      if (tvTask == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException here, after every lookup has passed.
      return new DialogPayRuleBinding((ConstraintLayout) rootView, imageView, textView, textView5,
          textView6, textView8, tvDateOne, tvDateThree, tvDateTwo, tvFirstDes, tvNextDateDes,
          tvTask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
