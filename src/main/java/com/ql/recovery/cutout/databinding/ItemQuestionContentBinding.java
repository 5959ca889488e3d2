/*
 * Gives typed access to the question text, its title and an image in the item_question_content
 * layout, rooted at a FrameLayout. inflate makes the view tree and hands it to bind. bind checks
 * question_content, question_content_title and question_ex in that order. It either builds the
 * holder with all three or throws a NullPointerException naming the first one not found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ql.recovery.cutout.R;

public final class ItemQuestionContentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView questionContent;

  @NonNull
  public final TextView questionContentTitle;

  @NonNull
  public final ImageView questionEx;

  /**
   * Only bind calls this, after each argument has been checked non-null.
   */
  private ItemQuestionContentBinding(@NonNull FrameLayout rootView,
      @NonNull TextView questionContent, @NonNull TextView questionContentTitle,
      @NonNull ImageView questionEx) {
    this.rootView = rootView;
    this.questionContent = questionContent;
    this.questionContentTitle = questionContentTitle;
    this.questionEx = questionEx;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuestionContentBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attach: the root is returned detached, without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuestionContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false applies its layout params without attaching; addView below
    // attaches only when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_question_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuestionContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // For instance, a tree with the content and title but no question_ex passes two checks, then
    // leaves with id set to question_ex.
    missingId: {
      id = R.id.question_content;
      TextView questionContent = ViewBindings.findChildViewById(rootView, id);
      if (questionContent == null) {
        break missingId;
      }

      id = R.id.question_content_title;
      TextView questionContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionContentTitle == null) {
        break missingId;
      }

      id = R.id.question_ex;
      ImageView questionEx = ViewBindings.findChildViewById(rootView, id);
      if (questionEx == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException even though every
      // child was found.
      return new ItemQuestionContentBinding((FrameLayout) rootView, questionContent,
          questionContentTitle, questionEx);
    }
    // Converts the id to its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
