/*
 * Binds a message list item layout whose LinearLayout root also serves as the chatRoom field and
 * contains the lastMessage and nickname TextViews. inflate builds the tree and passes the root to
 * bind. bind casts the root, then finds the two TextViews in order, and constructs the binding
 * only when both exist.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class MessageItemViewTypeCommunityChatRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatRoom;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView nickname;

  private MessageItemViewTypeCommunityChatRoomBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatRoom, @NonNull TextView lastMessage, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.chatRoom = chatRoom;
    this.lastMessage = lastMessage;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemViewTypeCommunityChatRoomBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemViewTypeCommunityChatRoomBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the parent's layout params still apply. With
    // attachToParent true, addView is called on parent, so parent must then be non-null.
    View root = inflater.inflate(R.layout.message_item_view_type_community_chat_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemViewTypeCommunityChatRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // chatRoom is the root itself, taken before any lookup and without setting id. A root that
      // is not a LinearLayout therefore throws ClassCastException at once, before any missing-ID
      // check.
      LinearLayout chatRoom = (LinearLayout) rootView;

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      // If lastMessage is found but nickname is not, id is R.id.nickname at the break, and the
      // exception names that resource.
      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new MessageItemViewTypeCommunityChatRoomBinding((LinearLayout) rootView, chatRoom,
          lastMessage, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
