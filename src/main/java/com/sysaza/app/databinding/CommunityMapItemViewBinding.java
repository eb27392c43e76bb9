/*
 * Wraps the community_map_item_view layout, which has no child views bound by ID, so the binding
 * holds only its ConstraintLayout root. inflate builds the tree, and bind only checks the root,
 * casts it and stores it.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class CommunityMapItemViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private CommunityMapItemViewBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityMapItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityMapItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_map_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityMapItemViewBinding bind(@NonNull View rootView) {
    // With no child lookups, the only check is an explicit null test on rootView, which throws a
    // NullPointerException naming the parameter. A root of another class fails at the cast with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CommunityMapItemViewBinding((ConstraintLayout) rootView);
  }
}
