/*
 * Binds questionnaire_short_answer_detail_activity, a RelativeLayout, to its single shotAnswerRv
 * RecyclerView. inflate creates the tree and passes it to bind. bind either returns a binding
 * holding the RecyclerView or throws a NullPointerException naming the missing id.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireShortAnswerDetailActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView shotAnswerRv;

  private QuestionnaireShortAnswerDetailActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView shotAnswerRv) {
    this.rootView = rootView;
    this.shotAnswerRv = shotAnswerRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireShortAnswerDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireShortAnswerDetailActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questionnaire_short_answer_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireShortAnswerDetailActivityBinding bind(@NonNull View rootView) {
    // Holds the id being looked up so the code after the labelled block can name it. With one
    // lookup, the only break out of the block is a missing shotAnswerRv.
    int id;
    missingId: {
      id = R.id.shotAnswerRv;
      RecyclerView shotAnswerRv = ViewBindings.findChildViewById(rootView, id);
      if (shotAnswerRv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException.
      return new QuestionnaireShortAnswerDetailActivityBinding((RelativeLayout) rootView,
          shotAnswerRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
