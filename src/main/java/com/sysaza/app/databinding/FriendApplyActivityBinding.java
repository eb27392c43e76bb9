/*
 * Binds the friend_apply_activity layout, a RelativeLayout root with one required RecyclerView,
 * through inflate or bind into a binding with final fields.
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

public final class FriendApplyActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView friendApplyRv;

  private FriendApplyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView friendApplyRv) {
    this.rootView = rootView;
    this.friendApplyRv = friendApplyRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendApplyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendApplyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false so inflate returns the RelativeLayout root that bind casts, not the
    // parent.
    View root = inflater.inflate(R.layout.friend_apply_activity, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendApplyActivityBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported.
    int id;
    // With a single lookup, friendApplyRv is the only id that can be reported; the block ends
    // either in the constructor or by breaking to the throw.
    missingId: {
      id = R.id.friendApplyRv;
      RecyclerView friendApplyRv = ViewBindings.findChildViewById(rootView, id);
      if (friendApplyRv == null) {
        break missingId;
      }

      // The cast to RelativeLayout fails with ClassCastException if bind gets a view of another
      // type.
      return new FriendApplyActivityBinding((RelativeLayout) rootView, friendApplyRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
