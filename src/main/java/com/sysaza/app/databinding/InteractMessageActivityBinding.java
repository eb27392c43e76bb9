/*
 * Binds the interact_message_activity layout: a LinearLayout root with a back button, a message
 * type label, a divider line, a toolbar row and a RecyclerView inside a CustomSwipeRefreshLayout.
 * inflate creates the views and defers to bind, which resolves six required children by ID in a
 * fixed order. An instance is built only when all six exist; otherwise bind throws. The private
 * constructor assigns the fields once, so an instance always refers to a single inflated tree.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;

public final class InteractMessageActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  /**
   * Typed as plain View, since bind only needs it to exist and applies no narrower type.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView messageType;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final RelativeLayout toolbarContent;

  private InteractMessageActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull View line, @NonNull TextView messageType, @NonNull RecyclerView recyclerView,
      @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull RelativeLayout toolbarContent) {
    this.rootView = rootView;
    this.back = back;
    this.line = line;
    this.messageType = messageType;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbarContent = toolbarContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a detached root with no parent; the caller attaches getRoot() where it needs it.
   */
  @NonNull
  public static InteractMessageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InteractMessageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.interact_message_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be this layout's LinearLayout root: the lookups search beneath it, and the final
   * cast throws ClassCastException for any other view type.
   */
  @NonNull
  public static InteractMessageActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.messageType;
      TextView messageType = ViewBindings.findChildViewById(rootView, id);
      if (messageType == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_content;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      return new InteractMessageActivityBinding((LinearLayout) rootView, back, line, messageType,
          recyclerView, refreshLayout, toolbarContent);
    }
    // id still holds the last ID tried, which is the one that came back null. For example, it is
    // R.id.refreshLayout if the first four lookups passed. Its resource name goes into the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
