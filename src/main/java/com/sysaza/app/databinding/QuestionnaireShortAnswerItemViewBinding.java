/*
 * Binds questionnaire_short_answer_item_view, a LinearLayout with content and nickname TextViews.
 * inflate builds the tree from the layout, adds it to the parent only when attachToParent is set,
 * and hands it to bind. bind finds content then nickname by id and throws a NullPointerException
 * naming the first absent id, so a constructed binding always holds both views.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireShortAnswerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView nickname;

  private QuestionnaireShortAnswerItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.content = content;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireShortAnswerItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireShortAnswerItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent only provides layout params, and
    // any attaching asked for is done by addView.
    View root = inflater.inflate(R.layout.questionnaire_short_answer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireShortAnswerItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new QuestionnaireShortAnswerItemViewBinding((LinearLayout) rootView, content,
          nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
