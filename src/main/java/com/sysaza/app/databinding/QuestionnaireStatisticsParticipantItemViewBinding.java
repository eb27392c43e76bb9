/*
 * Wraps a statistics participant row, a LinearLayout, in an object holding its two TextViews,
 * createDate and namePhone. inflate creates the row and passes it to bind, which finds createDate
 * and then namePhone and either returns a binding with both fields set or throws a
 * NullPointerException naming the id that was missing first.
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

public final class QuestionnaireStatisticsParticipantItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView namePhone;

  private QuestionnaireStatisticsParticipantItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView createDate, @NonNull TextView namePhone) {
    this.rootView = rootView;
    this.createDate = createDate;
    this.namePhone = namePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireStatisticsParticipantItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireStatisticsParticipantItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns this row's own root instead of parent, which is the
    // view bind expects.
    View root = inflater.inflate(R.layout.questionnaire_statistics_participant_item_view, parent, false);
    // A null parent combined with a true attachToParent throws here, because addView is called on
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireStatisticsParticipantItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // If both views are missing, id is createDate when the block is left, so only that name
    // appears in the message.
    missingId: {
      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.namePhone;
      TextView namePhone = ViewBindings.findChildViewById(rootView, id);
      if (namePhone == null) {
        break missingId;
      }

      // Casting rather than searching for the root means the layout's top element must be a
      // LinearLayout.
      return new QuestionnaireStatisticsParticipantItemViewBinding((LinearLayout) rootView,
          createDate, namePhone);
    }
    // Reached only after a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
