/*
 * Binds recycler_view_page: a RelativeLayout root with a single RecyclerView child found by id.
 * inflate inflates the layout and passes the root to bind, which throws if the RecyclerView is
 * absent.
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

public final class RecyclerViewPageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Refers to the root view itself, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final RecyclerView recyclerView;

  private RecyclerViewPageBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout parent,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.parent = parent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerViewPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerViewPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.recycler_view_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerViewPageBinding bind(@NonNull View rootView) {
    // The cast happens before any lookup. A root of the wrong type throws ClassCastException
    // before the RecyclerView is even searched for.
    RelativeLayout parent = (RelativeLayout) rootView;

    int id;
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerViewPageBinding((RelativeLayout) rootView, parent, recyclerView);
    }
    // Reached only when recyclerView was not found, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
