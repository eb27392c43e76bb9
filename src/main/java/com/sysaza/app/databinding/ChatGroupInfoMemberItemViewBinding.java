/*
 * Wraps chat_group_info_member_item_view, a LinearLayout root holding a RoundedImageView avatar
 * and a TextView nickname, in a typed holder. Both inflate overloads pass through bind, so every
 * instance comes out of bind's checked lookups with non-null fields.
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

public final class ChatGroupInfoMemberItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView nickname;

  private ChatGroupInfoMemberItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatGroupInfoMemberItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatGroupInfoMemberItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build suitable layout parameters, while false defers
    // attaching to the addView call below. With attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.chat_group_info_member_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatGroupInfoMemberItemViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    // Lookups run in field order, and the first null breaks out of the block with id still set to
    // that view's ID. For example, if avatar is found but nickname is not, id equals R.id.nickname
    // and the exception names nickname.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded. The cast requires the root to be a LinearLayout.
      return new ChatGroupInfoMemberItemViewBinding((LinearLayout) rootView, avatar, nickname);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
