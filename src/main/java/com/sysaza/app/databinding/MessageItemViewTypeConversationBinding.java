/*
 * Binds one conversation row of the message list. Its root is an EasySwipeMenuLayout holding the
 * row content and a chatDelete TextView. The inflate overloads create the row and pass its root to
 * bind. bind finds seven children in order and builds the binding only when all of them exist;
 * otherwise it throws with the first missing id.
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
import com.sysaza.app.page.widget.EasySwipeMenuLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class MessageItemViewTypeConversationBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView chatDelete;

  @NonNull
  public final LinearLayout chatItemView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final TextView nickname;

  private MessageItemViewTypeConversationBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView chatDelete,
      @NonNull LinearLayout chatItemView, @NonNull TextView date, @NonNull TextView lastMessage,
      @NonNull TextView messageCount, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.chatDelete = chatDelete;
    this.chatItemView = chatItemView;
    this.date = date;
    this.lastMessage = lastMessage;
    this.messageCount = messageCount;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  /**
   * When used for RecyclerView rows, the three-argument form, with the list as parent and
   * attachToParent false, keeps parent-generated layout parameters without attaching. RecyclerView
   * adds item views itself, whereas this overload gives the row no parent layout parameters at
   * all.
   */
  @NonNull
  public static MessageItemViewTypeConversationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemViewTypeConversationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind receives the row's own root instead of the parent.
    View root = inflater.inflate(R.layout.message_item_view_type_conversation, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemViewTypeConversationBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.avatar;
      // The generic lookup casts to RoundedImageView on assignment, so a view of another type
      // under the avatar id throws ClassCastException here.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatDelete;
      TextView chatDelete = ViewBindings.findChildViewById(rootView, id);
      if (chatDelete == null) {
        break missingId;
      }

      id = R.id.chatItemView;
      LinearLayout chatItemView = ViewBindings.findChildViewById(rootView, id);
      if (chatItemView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.messageCount;
      TextView messageCount = ViewBindings.findChildViewById(rootView, id);
      if (messageCount == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // The root must be an EasySwipeMenuLayout; any other root type throws ClassCastException
      // even though all seven children were found.
      return new MessageItemViewTypeConversationBinding((EasySwipeMenuLayout) rootView, avatar,
          chatDelete, chatItemView, date, lastMessage, messageCount, nickname);
    }
    // If both date and nickname were missing, id would still hold R.id.date here, because the
    // block breaks at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
