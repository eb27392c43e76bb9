/*
 * Binds questionnaire_personal_answer_item_view, whose root is a RoundLinearLayout, to an answer
 * TextView, a bottomLine View, a title TextView, and the root again as itemView. inflate builds
 * the tree and optionally attaches it, then calls bind. bind looks up answer, bottomLine and title
 * by id in that order and throws a NullPointerException naming the first absent one.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class QuestionnairePersonalAnswerItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView answer;

  /**
   * Typed as a plain View, so any widget under this id is accepted.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView title;

  private QuestionnairePersonalAnswerItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView answer, @NonNull View bottomLine, @NonNull RoundLinearLayout itemView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.answer = answer;
    this.bottomLine = bottomLine;
    this.itemView = itemView;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnairePersonalAnswerItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnairePersonalAnswerItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails with a NullPointerException at
    // addView after inflation has already happened.
    View root = inflater.inflate(R.layout.questionnaire_personal_answer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnairePersonalAnswerItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      // itemView is the root itself, taken by cast rather than by lookup, so it can never trigger
      // the missing-view exit. It and getRoot() refer to the same object.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new QuestionnairePersonalAnswerItemViewBinding((RoundLinearLayout) rootView, answer,
          bottomLine, itemView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
