/*
 * Wraps the chat_user_main_activity layout, a LinearLayout root, in a typed holder for its
 * fourteen child views. These are row containers for actions such as adding or deleting a friend,
 * remarks, reporting, messaging and video calls, plus separator views, the avatar, nickname and
 * signature. Inflation and direct binding both end in bind, which finds each child by ID in a
 * fixed order. If any child is missing, bind throws and no holder is built. All fields are public
 * and final, so callers read the views straight from the holder after construction.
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
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class ChatUserMainActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addFriend;

  /**
   * addFriendLine, sendMessageLine and videoCallLine are typed as plain View, so only View methods
   * such as setVisibility are available on them without a cast.
   */
  @NonNull
  public final View addFriendLine;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout deleteFriend;

  @NonNull
  public final LinearLayout friendView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout remark;

  @NonNull
  public final LinearLayout report;

  @NonNull
  public final LinearLayout sendMessage;

  @NonNull
  public final View sendMessageLine;

  @NonNull
  public final TextView signature;

  @NonNull
  public final LinearLayout userinfo;

  @NonNull
  public final LinearLayout videoCall;

  @NonNull
  public final View videoCallLine;

  /**
   * Eleven of the parameters share the types LinearLayout, View or TextView. A call that passes
   * two of them in swapped order still compiles, so the argument list in bind must stay aligned
   * with this order.
   */
  private ChatUserMainActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addFriend, @NonNull View addFriendLine,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout deleteFriend,
      @NonNull LinearLayout friendView, @NonNull TextView nickname, @NonNull LinearLayout remark,
      @NonNull LinearLayout report, @NonNull LinearLayout sendMessage,
      @NonNull View sendMessageLine, @NonNull TextView signature, @NonNull LinearLayout userinfo,
      @NonNull LinearLayout videoCall, @NonNull View videoCallLine) {
    this.rootView = rootView;
    this.addFriend = addFriend;
    this.addFriendLine = addFriendLine;
    this.avatar = avatar;
    this.deleteFriend = deleteFriend;
    this.friendView = friendView;
    this.nickname = nickname;
    this.remark = remark;
    this.report = report;
    this.sendMessage = sendMessage;
    this.sendMessageLine = sendMessageLine;
    this.signature = signature;
    this.userinfo = userinfo;
    this.videoCall = videoCall;
    this.videoCallLine = videoCallLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatUserMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatUserMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters during inflation. Attaching happens through the
    // addView below, and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.chat_user_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatUserMainActivityBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    // Lookups follow the field order, from addFriend to videoCallLine, and stop at the first null.
    // For example, if addFriend and addFriendLine exist but avatar does not, the loop breaks at
    // the third check, the remaining eleven IDs are never searched, and the exception names
    // avatar.
    missingId: {
      id = R.id.addFriend;
      LinearLayout addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

      id = R.id.addFriendLine;
      View addFriendLine = ViewBindings.findChildViewById(rootView, id);
      if (addFriendLine == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.deleteFriend;
      LinearLayout deleteFriend = ViewBindings.findChildViewById(rootView, id);
      if (deleteFriend == null) {
        break missingId;
      }

      id = R.id.friendView;
      LinearLayout friendView = ViewBindings.findChildViewById(rootView, id);
      if (friendView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.remark;
      LinearLayout remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.report;
      LinearLayout report = ViewBindings.findChildViewById(rootView, id);
      if (report == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      LinearLayout sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.sendMessageLine;
      View sendMessageLine = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLine == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.userinfo;
      LinearLayout userinfo = ViewBindings.findChildViewById(rootView, id);
      if (userinfo == null) {
        break missingId;
      }

      id = R.id.videoCall;
      // The same R.id.videoCall constant is read as a TextView by
      // ChatUserMainRealTimeCallTypeDialogBinding. Each lookup searches only under its own
      // rootView, so the two layouts do not interfere.
      LinearLayout videoCall = ViewBindings.findChildViewById(rootView, id);
      if (videoCall == null) {
        break missingId;
      }

      id = R.id.videoCallLine;
      View videoCallLine = ViewBindings.findChildViewById(rootView, id);
      if (videoCallLine == null) {
        break missingId;
      }

      // The arguments are positional and must match the constructor's parameter order one for one.
      // The root cast requires the layout root to be a LinearLayout.
      return new ChatUserMainActivityBinding((LinearLayout) rootView, addFriend, addFriendLine,
          avatar, deleteFriend, friendView, nickname, remark, report, sendMessage, sendMessageLine,
          signature, userinfo, videoCall, videoCallLine);
    }
    // Only reached through a break, with id holding the first ID that was not found. The resource
    // name makes the message identify that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
