/*
 * Binds the vote_statistics_data_fragment layout: a FrameLayout root with a single required
 * RecyclerView. inflate creates the tree, and bind either wraps the root and that list or throws
 * if the list is absent.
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

public final class VoteStatisticsDataFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView questionnaireParticipantRv;

  /**
   * Only bind calls this, after confirming the RecyclerView exists.
   */
  private VoteStatisticsDataFragmentBinding(@NonNull FrameLayout rootView,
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
  public static VoteStatisticsDataFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteStatisticsDataFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so a given parent only provides layout params. addView
    // below attaches when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.vote_statistics_data_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteStatisticsDataFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single lookup, a failure always names questionnaireParticipantRv.
      id = R.id.questionnaireParticipantRv;
      RecyclerView questionnaireParticipantRv = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireParticipantRv == null) {
        break missingId;
      }

      // The cast throws if the layout's root is not a FrameLayout.
      return new VoteStatisticsDataFragmentBinding((FrameLayout) rootView,
          questionnaireParticipantRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
