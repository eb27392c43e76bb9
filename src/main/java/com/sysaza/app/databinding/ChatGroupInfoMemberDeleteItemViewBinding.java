/*
 * Wraps the chat_group_info_member_delete_item_view layout, whose root is a FrameLayout, in a
 * typed holder that exposes its one ImageView, delete. Callers either inflate the layout with one
 * of the two inflate methods or wrap a view that is already inflated with bind. Both routes end in
 * bind, so every instance has first had its child looked up and found.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class ChatGroupInfoMemberDeleteItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView delete;

  private ChatGroupInfoMemberDeleteItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView delete) {
    this.rootView = rootView;
    this.delete = delete;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupInfoMemberDeleteItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupInfoMemberDeleteItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout parameters here.
    // Attaching is done by addView below, which fails with a NullPointerException if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.chat_group_info_member_delete_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupInfoMemberDeleteItemViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    missingId: {
      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        // Leaving the labeled block skips the constructor. id still holds R.id.delete, which the
        // code after the block turns into a resource name for the exception message.
        break missingId;
      }

      // The cast assumes the layout root is a FrameLayout. Binding any other kind of root throws
      // ClassCastException instead of the missing-view error.
      return new ChatGroupInfoMemberDeleteItemViewBinding((FrameLayout) rootView, delete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
