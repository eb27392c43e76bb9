/*
 * Binds chat_group_activity, exposing a RecyclerView and a CustomSwipeRefreshLayout under a
 * RoundLinearLayout root. inflate builds the tree and bind resolves groupRv, then refreshLayout.
 * bind throws with the first missing id's resource name, or returns a binding whose references
 * stay fixed.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class ChatGroupActivityBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RecyclerView groupRv;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private ChatGroupActivityBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RecyclerView groupRv,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.groupRv = groupRv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no container layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_group_activity, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, which requires a non-null parent; the inflate
      // call above never attaches by itself.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupActivityBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, reported below.
    int id;
    missingId: {
      // The lookup descends through nested children, so groupRv is found even when it sits inside
      // refreshLayout rather than directly under the root.
      id = R.id.groupRv;
      RecyclerView groupRv = ViewBindings.findChildViewById(rootView, id);
      if (groupRv == null) {
        break missingId;
      }

      // If groupRv was found but this is absent, id now holds R.id.refreshLayout, and the message
      // names it.
      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a RoundLinearLayout for the cast to succeed.
      return new ChatGroupActivityBinding((RoundLinearLayout) rootView, groupRv, refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
