/*
 * Binds a layout whose root is a single TextView. bind performs no child searches, only a null
 * check and a cast, and both fields refer to that same view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class CommunityChatRoomTopicItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView itemView;

  private CommunityChatRoomTopicItemViewBinding(@NonNull TextView rootView,
      @NonNull TextView itemView) {
    this.rootView = rootView;
    this.itemView = itemView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityChatRoomTopicItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityChatRoomTopicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_chat_room_topic_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityChatRoomTopicItemViewBinding bind(@NonNull View rootView) {
    // A cast of null succeeds in Java, and no child lookup touches rootView here. Without this
    // check, a null root would produce a binding with null fields instead of a
    // NullPointerException with message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // itemView and the root are the same TextView object. A root of any other view type throws
    // ClassCastException here.
    TextView itemView = (TextView) rootView;

    return new CommunityChatRoomTopicItemViewBinding((TextView) rootView, itemView);
  }
}
