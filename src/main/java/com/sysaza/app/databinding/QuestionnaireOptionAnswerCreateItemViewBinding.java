/*
 * Binds the questionnaire_option_answer_create_item_view layout to its answer EditText and delete
 * ImageView under a LinearLayout root. The one-argument inflate passes a null parent and no
 * attaching to the three-argument form, which inflates and hands the tree to bind. bind checks
 * answer before delete and throws, naming whichever is absent first, so a built binding holds both
 * views.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireOptionAnswerCreateItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText answer;

  @NonNull
  public final ImageView delete;

  private QuestionnaireOptionAnswerCreateItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText answer, @NonNull ImageView delete) {
    this.rootView = rootView;
    this.answer = answer;
    this.delete = delete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireOptionAnswerCreateItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireOptionAnswerCreateItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes layout params during inflation. Attaching happens through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.questionnaire_option_answer_create_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireOptionAnswerCreateItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.answer;
      EditText answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      return new QuestionnaireOptionAnswerCreateItemViewBinding((LinearLayout) rootView, answer,
          delete);
    }
    // getResourceName turns the numeric id into its full resource name for the message. For
    // example, a root that lacks delete yields text ending in the delete id's name rather than a
    // bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
