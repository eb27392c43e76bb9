/*
 * Binds the chat room fragment layout: a RelativeLayout root holding thirteen required child
 * views, including four RecyclerViews, an input EditText, three ImageViews and a
 * CustomSwipeRefreshLayout. Control runs from inflate, which builds the tree from the layout
 * resource, to bind, which searches for each view in turn. Only then is the private constructor
 * called, so a returned binding always has every field set. Any absent view stops bind with a
 * NullPointerException naming that view's resource. No other state is kept, and the fields never
 * change after construction.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

public final class CommunityChatRoomFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomParent;

  @NonNull
  public final ImageView chatEmoji;

  @NonNull
  public final EditText chatInput;

  @NonNull
  public final RecyclerView chatMenuRv;

  @NonNull
  public final RecyclerView chatMessageRv;

  @NonNull
  public final RecyclerView emojiRv;

  @NonNull
  public final LinearLayout inputView;

  @NonNull
  public final ImageView moreExpand;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView send;

  @NonNull
  public final RecyclerView topicRv;

  @NonNull
  public final ImageView voiceSend;

  @NonNull
  public final TextView voiceView;

  private CommunityChatRoomFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomParent, @NonNull ImageView chatEmoji,
      @NonNull EditText chatInput, @NonNull RecyclerView chatMenuRv,
      @NonNull RecyclerView chatMessageRv, @NonNull RecyclerView emojiRv,
      @NonNull LinearLayout inputView, @NonNull ImageView moreExpand,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView send,
      @NonNull RecyclerView topicRv, @NonNull ImageView voiceSend, @NonNull TextView voiceView) {
    this.rootView = rootView;
    this.bottomParent = bottomParent;
    this.chatEmoji = chatEmoji;
    this.chatInput = chatInput;
    this.chatMenuRv = chatMenuRv;
    this.chatMessageRv = chatMessageRv;
    this.emojiRv = emojiRv;
    this.inputView = inputView;
    this.moreExpand = moreExpand;
    this.refreshLayout = refreshLayout;
    this.send = send;
    this.topicRv = topicRv;
    this.voiceSend = voiceSend;
    this.voiceView = voiceView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityChatRoomFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so the parent's layout params are still applied.
    // attachToParent true then calls addView on parent, which must not be null in that case.
    View root = inflater.inflate(R.layout.community_chat_room_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityChatRoomFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below assigns id first and breaks out on null. At the throw, id therefore holds
    // exactly the ID whose search failed, and no partially filled binding is ever built.
    missingId: {
      // Lookups run in the same order as the constructor's parameters. When several views are
      // absent, only the first in this sequence is reported. For example, a layout lacking both
      // chat_input and send reports chat_input, and send surfaces only once chat_input is present.
      id = R.id.bottom_parent;
      RelativeLayout bottomParent = ViewBindings.findChildViewById(rootView, id);
      if (bottomParent == null) {
        break missingId;
      }

      id = R.id.chatEmoji;
      ImageView chatEmoji = ViewBindings.findChildViewById(rootView, id);
      if (chatEmoji == null) {
        break missingId;
      }

      id = R.id.chat_input;
      EditText chatInput = ViewBindings.findChildViewById(rootView, id);
      if (chatInput == null) {
        break missingId;
      }

      id = R.id.chatMenuRv;
      RecyclerView chatMenuRv = ViewBindings.findChildViewById(rootView, id);
      if (chatMenuRv == null) {
        break missingId;
      }

      id = R.id.chatMessageRv;
      RecyclerView chatMessageRv = ViewBindings.findChildViewById(rootView, id);
      if (chatMessageRv == null) {
        break missingId;
      }

      id = R.id.emojiRv;
      RecyclerView emojiRv = ViewBindings.findChildViewById(rootView, id);
      if (emojiRv == null) {
        break missingId;
      }

      id = R.id.input_view;
      LinearLayout inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      id = R.id.moreExpand;
      ImageView moreExpand = ViewBindings.findChildViewById(rootView, id);
      if (moreExpand == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // The generic lookup result is cast at this assignment. A view carrying R.id.refreshLayout
      // that is not a CustomSwipeRefreshLayout throws ClassCastException instead of the
      // missing-view message.
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.topicRv;
      RecyclerView topicRv = ViewBindings.findChildViewById(rootView, id);
      if (topicRv == null) {
        break missingId;
      }

      id = R.id.voiceSend;
      ImageView voiceSend = ViewBindings.findChildViewById(rootView, id);
      if (voiceSend == null) {
        break missingId;
      }

      id = R.id.voiceView;
      TextView voiceView = ViewBindings.findChildViewById(rootView, id);
      if (voiceView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout without a check, so a root of another type throws
      // ClassCastException after all thirteen lookups succeed.
      return new CommunityChatRoomFragmentBinding((RelativeLayout) rootView, bottomParent,
          chatEmoji, chatInput, chatMenuRv, chatMessageRv, emojiRv, inputView, moreExpand,
          refreshLayout, send, topicRv, voiceSend, voiceView);
    }
    // getResourceName turns the failing id into its full resource name, so the message identifies
    // the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
