/*
 * Binds one row layout, vote_statistics_participant_item_view, to its three TextViews under a
 * LinearLayout root. inflate builds the row, and bind resolves answer, createDate and namePhone by
 * id, throwing with the name of the first one absent. Each call yields a new binding over the
 * views it was given.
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

public final class VoteStatisticsParticipantItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answer;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView namePhone;

  /**
   * Private constructor; bind is the only caller, and it passes views it has already null-checked.
   */
  private VoteStatisticsParticipantItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView answer, @NonNull TextView createDate, @NonNull TextView namePhone) {
    this.rootView = rootView;
    this.answer = answer;
    this.createDate = createDate;
    this.namePhone = namePhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteStatisticsParticipantItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the row root gets no parent layout params from inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteStatisticsParticipantItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater build layout params for it
    // without adding the row. addView below attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_statistics_participant_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteStatisticsParticipantItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A row lacking both createDate and namePhone reports createDate, the first one checked after
    // answer.
    missingId: {
      id = R.id.answer;
      TextView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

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

      return new VoteStatisticsParticipantItemViewBinding((LinearLayout) rootView, answer,
          createDate, namePhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
