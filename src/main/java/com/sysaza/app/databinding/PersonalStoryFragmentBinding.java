/*
 * Binds the personal_story_fragment layout, exposing a CustomSwipeRefreshLayout and a RecyclerView
 * under a RoundFrameLayout root. inflate hands the freshly inflated root to bind, which requires
 * both children and throws naming the first missing one.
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
import com.sysaza.app.page.widget.roundLayout.RoundFrameLayout;

public final class PersonalStoryFragmentBinding implements ViewBinding {
  /**
   * Cast target for the view passed to bind, so the layout's root must be a RoundFrameLayout.
   */
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView storyRv;

  private PersonalStoryFragmentBinding(@NonNull RoundFrameLayout rootView,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull RecyclerView storyRv) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.storyRv = storyRv;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalStoryFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalStoryFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; with attachToRoot false, inflate returns the
    // new root rather than the parent.
    View root = inflater.inflate(R.layout.personal_story_fragment, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalStoryFragmentBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out to the error below.
    int id;
    // refreshLayout is checked before storyRv, so if both are missing the message names
    // refreshLayout.
    missingId: {
      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.storyRv;
      RecyclerView storyRv = ViewBindings.findChildViewById(rootView, id);
      if (storyRv == null) {
        break missingId;
      }

      return new PersonalStoryFragmentBinding((RoundFrameLayout) rootView, refreshLayout, storyRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
