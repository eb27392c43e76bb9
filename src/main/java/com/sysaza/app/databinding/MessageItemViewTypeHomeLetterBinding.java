/*
 * Binds one home-letter row of the message list: a LinearLayout whose root also serves as the
 * familyLetter field. bind looks up four TextView children by id, in order, and throws an
 * exception naming the first missing id if any is absent. inflate creates the row and delegates to
 * bind.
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

public final class MessageItemViewTypeHomeLetterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  /**
   * familyLetter refers to the same object that getRoot returns, not to a separate child view.
   */
  @NonNull
  public final LinearLayout familyLetter;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView messageCount;

  @NonNull
  public final TextView nickname;

  private MessageItemViewTypeHomeLetterBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull LinearLayout familyLetter, @NonNull TextView lastMessage,
      @NonNull TextView messageCount, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.date = date;
    this.familyLetter = familyLetter;
    this.lastMessage = lastMessage;
    this.messageCount = messageCount;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageItemViewTypeHomeLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageItemViewTypeHomeLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that bind gets the row's own root rather than the parent; the
    // parent still generates the root's layout parameters.
    View root = inflater.inflate(R.layout.message_item_view_type_home_letter, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageItemViewTypeHomeLetterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      // familyLetter is not looked up; the root view itself is used. No id is assigned and no
      // missing-view check runs for it, so id keeps R.id.date from the previous step. A root that
      // is not a LinearLayout fails this cast with ClassCastException before the remaining lookups
      // run.
      LinearLayout familyLetter = (LinearLayout) rootView;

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

      return new MessageItemViewTypeHomeLetterBinding((LinearLayout) rootView, date, familyLetter,
          lastMessage, messageCount, nickname);
    }
    // The reported id is always one of date, lastMessage, messageCount or nickname, the only ids
    // assigned in the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
