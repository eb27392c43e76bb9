/*
 * Binds questionnaire_option_answer_item_view, a LinearLayout holding a content TextView and an
 * operate ImageView, to final fields. inflate creates the view tree, optionally adds it to the
 * parent, and passes it to bind. bind finds content and then operate by id, and throws a
 * NullPointerException naming the first one missing rather than returning a partly filled binding.
 */
package com.sysaza.app.databinding;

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

import com.sysaza.app.R;

public final class QuestionnaireOptionAnswerItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView operate;

  private QuestionnaireOptionAnswerItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView content, @NonNull ImageView operate) {
    this.rootView = rootView;
    this.content = content;
    this.operate = operate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireOptionAnswerItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent the root is inflated without container layout params and is left detached for
    // the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireOptionAnswerItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questionnaire_option_answer_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireOptionAnswerItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.operate;
      ImageView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, otherwise a ClassCastException
      // is thrown.
      return new QuestionnaireOptionAnswerItemViewBinding((LinearLayout) rootView, content, operate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
