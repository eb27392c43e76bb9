/*
 * Binds a layout whose root is a CustomSwipeRefreshLayout wrapping a RecyclerView; refreshLayout
 * and getRoot() return the same object. inflate builds the tree and calls bind. bind looks up the
 * RecyclerView, casts the root, and throws with the resource name if the RecyclerView is absent.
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

public final class PageRefreshRecyclerViewBinding implements ViewBinding {
  @NonNull
  private final CustomSwipeRefreshLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  private PageRefreshRecyclerViewBinding(@NonNull CustomSwipeRefreshLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public CustomSwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PageRefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PageRefreshRecyclerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so parent layout params still apply. attachToParent true
    // calls addView on parent, which must then be non-null.
    View root = inflater.inflate(R.layout.page_refresh_recycler_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PageRefreshRecyclerViewBinding bind(@NonNull View rootView) {
    int id;
    // Only one lookup sets id, so a failure here always reports R.id.recyclerView.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast comes after the lookup. A missing RecyclerView is reported first whatever the
      // root type, while a root that is not a CustomSwipeRefreshLayout throws ClassCastException
      // only once the RecyclerView has been found.
      CustomSwipeRefreshLayout refreshLayout = (CustomSwipeRefreshLayout) rootView;

      return new PageRefreshRecyclerViewBinding((CustomSwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
