/*
 * Binds the pop_terms layout: a LinearLayout root with agreement, popup_title and tv_continue
 * TextViews and a WebView. bind looks up the four ids in that order, tracking the current one in
 * id. It breaks out at the first miss to throw an exception naming that view; when all four are
 * found, it wraps them with the root.
 */
package com.ql.recovery.cutout.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class PopTermsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TextView tvContinue;

  /**
   * The view under R.id.webview must be a WebView; another type throws ClassCastException when
   * assigned in bind.
   */
  @NonNull
  public final WebView webview;

  private PopTermsBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull TextView popupTitle, @NonNull TextView tvContinue, @NonNull WebView webview) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.popupTitle = popupTitle;
    this.tvContinue = tvContinue;
    this.webview = webview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopTermsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, leaving the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopTermsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent guides only layout params here; the flag check below performs the adding and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.pop_terms, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopTermsBinding bind(@NonNull View rootView) {
    int id;
    // Example: if agreement and popup_title are found but tv_continue is not, id is
    // R.id.tv_continue at the break, so the exception names tv_continue and the WebView lookup is
    // skipped.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.popup_title;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      TextView tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; the root must be a LinearLayout, or the cast
      // throws ClassCastException.
      return new PopTermsBinding((LinearLayout) rootView, agreement, popupTitle, tvContinue,
          webview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
