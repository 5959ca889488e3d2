/*
 * Binds the d_service_auth layout, whose root is a FrameLayout, to one checkbox and six text
 * views. Either inflate overload builds the view tree and hands it to bind. bind looks up the
 * seven ids in a fixed order, from agreement_check through user_agreement. At the first one that
 * is not found, it stops and throws with that id's resource name. Otherwise it passes all seven
 * views to the private constructor, which stores each in a final field.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class DServiceAuthBinding implements ViewBinding {
  /**
   * Private and returned through getRoot as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as AppCompatCheckBox, so the view with this id in the layout must be that class or a
   * subclass.
   */
  @NonNull
  public final AppCompatCheckBox agreementCheck;

  @NonNull
  public final TextView privacyAgreement;

  @NonNull
  public final TextView serviceAgree;

  @NonNull
  public final TextView serviceContent;

  @NonNull
  public final TextView serviceRefuse;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final TextView userAgreement;

  private DServiceAuthBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatCheckBox agreementCheck, @NonNull TextView privacyAgreement,
      @NonNull TextView serviceAgree, @NonNull TextView serviceContent,
      @NonNull TextView serviceRefuse, @NonNull TextView serviceTitle,
      @NonNull TextView userAgreement) {
    this.rootView = rootView;
    this.agreementCheck = agreementCheck;
    this.privacyAgreement = privacyAgreement;
    this.serviceAgree = serviceAgree;
    this.serviceContent = serviceContent;
    this.serviceRefuse = serviceRefuse;
    this.serviceTitle = serviceTitle;
    this.userAgreement = userAgreement;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DServiceAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DServiceAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params. Attaching is done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.d_service_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DServiceAuthBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each check breaks here as soon as a lookup returns null, leaving that id in id.
    missingId: {
      id = R.id.agreement_check;
      // The assignment needs the found view to be an AppCompatCheckBox, or it fails with a
      // ClassCastException rather than the missing-view error.
      AppCompatCheckBox agreementCheck = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheck == null) {
        break missingId;
      }

      id = R.id.privacy_agreement;
      TextView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.service_agree;
      TextView serviceAgree = ViewBindings.findChildViewById(rootView, id);
      if (serviceAgree == null) {
        break missingId;
      }

      id = R.id.service_content;
      TextView serviceContent = ViewBindings.findChildViewById(rootView, id);
      if (serviceContent == null) {
        break missingId;
      }

      id = R.id.service_refuse;
      TextView serviceRefuse = ViewBindings.findChildViewById(rootView, id);
      if (serviceRefuse == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.user_agreement;
      TextView userAgreement = ViewBindings.findChildViewById(rootView, id);
      if (userAgreement == null) {
        break missingId;
      }

      // Reached only when all seven views were found. The cast needs the layout's root to be a
      // FrameLayout.
      return new DServiceAuthBinding((FrameLayout) rootView, agreementCheck, privacyAgreement,
          serviceAgree, serviceContent, serviceRefuse, serviceTitle, userAgreement);
    }
    // For example, if service_refuse is the first absent view, id equals R.id.service_refuse here,
    // and its resource name is placed in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
