/*
 * Binds the family_property_activity layout, whose root is a RelativeLayout, and exposes six
 * descendants: a RecyclerView, two nested RelativeLayouts, a TextView, a plain View and the app's
 * CustomSwipeRefreshLayout. bind resolves them by ID in field order and throws on the first one
 * missing; the inflate overloads only build the tree and delegate to bind. Every public field is
 * final and non-null once a binding exists, so callers may use the fields without null checks.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;

public final class FamilyPropertyActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView familyPropertyRv;

  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final TextView netProperty;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * A plain View, so any widget class with this ID satisfies the lookup.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final RelativeLayout toolbarContent;

  private FamilyPropertyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView familyPropertyRv, @NonNull RelativeLayout headerView,
      @NonNull TextView netProperty, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull View statusBar, @NonNull RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.familyPropertyRv = familyPropertyRv;
    this.headerView = headerView;
    this.netProperty = netProperty;
    this.refreshLayout = refreshLayout;
    this.statusBar = statusBar;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPropertyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_property_activity, parent, false);
    // This runs only when attachToParent is true, and parent must then be non-null, or this line
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.familyPropertyRv;
      RecyclerView familyPropertyRv = ViewBindings.findChildViewById(rootView, id);
      if (familyPropertyRv == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.netProperty;
      TextView netProperty = ViewBindings.findChildViewById(rootView, id);
      if (netProperty == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The view with this ID must be a CustomSwipeRefreshLayout or a subclass of it; otherwise
      // the implicit cast from the generic lookup throws ClassCastException and does not reach the
      // missing-ID path.
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      // The root cast to RelativeLayout is the last check, so if all six IDs are present but the
      // root has another type, construction fails here.
      return new FamilyPropertyActivityBinding((RelativeLayout) rootView, familyPropertyRv,
          headerView, netProperty, refreshLayout, statusBar, toolbarContent);
    }
    // id holds the ID of the lookup that failed, for example R.id.statusBar when the first four
    // views were found and the statusBar lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
