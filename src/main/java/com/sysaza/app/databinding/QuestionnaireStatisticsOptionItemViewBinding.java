/*
 * Wraps one statistics option row, a LinearLayout, in an object that holds three children:
 * optionColor, a plain View, and the TextViews optionName and optionPercent. inflate builds the
 * row and hands it to bind, which checks the three ids in that order and returns a complete
 * binding or throws a NullPointerException naming the first missing id.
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

public final class QuestionnaireStatisticsOptionItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View optionColor;

  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionPercent;

  private QuestionnaireStatisticsOptionItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull View optionColor, @NonNull TextView optionName, @NonNull TextView optionPercent) {
    this.rootView = rootView;
    this.optionColor = optionColor;
    this.optionName = optionName;
    this.optionPercent = optionPercent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireStatisticsOptionItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireStatisticsOptionItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the row root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.questionnaire_statistics_option_item_view, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireStatisticsOptionItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If optionColor is present but optionName is missing, the block is left at the second check
    // with id set to optionName, and optionPercent is never searched.
    missingId: {
      id = R.id.optionColor;
      View optionColor = ViewBindings.findChildViewById(rootView, id);
      if (optionColor == null) {
        break missingId;
      }

      id = R.id.optionName;
      TextView optionName = ViewBindings.findChildViewById(rootView, id);
      if (optionName == null) {
        break missingId;
      }

      id = R.id.optionPercent;
      TextView optionPercent = ViewBindings.findChildViewById(rootView, id);
      if (optionPercent == null) {
        break missingId;
      }

      // The row's root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new QuestionnaireStatisticsOptionItemViewBinding((LinearLayout) rootView, optionColor,
          optionName, optionPercent);
    }
    // The resource name turns the int id into a readable name for the message, e.g. one ending in
    // ":id/optionPercent" when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
