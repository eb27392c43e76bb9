/*
 * Wraps the statistics data fragment layout in an object that holds its root FrameLayout and the
 * RecyclerView with id questionnaireParticipantRv. Both inflate overloads end in bind, which looks
 * that child up by id and throws a NullPointerException naming the id if it is absent, so a built
 * instance never holds a null view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class QuestionnaireStatisticsDataFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView questionnaireParticipantRv;

  private QuestionnaireStatisticsDataFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView questionnaireParticipantRv) {
    this.rootView = rootView;
    this.questionnaireParticipantRv = questionnaireParticipantRv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireStatisticsDataFragmentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireStatisticsDataFragmentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, which is
    // what bind needs; parent only supplies layout parameters here.
    View root = inflater.inflate(R.layout.questionnaire_statistics_data_fragment, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireStatisticsDataFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.questionnaireParticipantRv;
      RecyclerView questionnaireParticipantRv = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireParticipantRv == null) {
        break missingId;
      }

      // The root view must be a FrameLayout, or this cast throws ClassCastException.
      return new QuestionnaireStatisticsDataFragmentBinding((FrameLayout) rootView,
          questionnaireParticipantRv);
    }
    // This is reached only through the break above, so id still holds questionnaireParticipantRv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
