/*
 * Binds chat_group_info_member_add_item_view, a FrameLayout root with a single ImageView. bind
 * looks up that one child directly and either wraps it with the root or throws naming its id.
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

public final class ChatGroupInfoMemberAddItemViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView add;

  private ChatGroupInfoMemberAddItemViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView add) {
    this.rootView = rootView;
    this.add = add;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupInfoMemberAddItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupInfoMemberAddItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_group_info_member_add_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupInfoMemberAddItemViewBinding bind(@NonNull View rootView) {
    // Only descendants of the root are searched; a non-ViewGroup root makes this null.
    ImageView add = ViewBindings.findChildViewById(rootView, R.id.add);
    if (add == null) {
      String missingId = rootView.getResources().getResourceName(R.id.add);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a FrameLayout or this cast throws ClassCastException.
    return new ChatGroupInfoMemberAddItemViewBinding((FrameLayout) rootView, add);
  }
}
