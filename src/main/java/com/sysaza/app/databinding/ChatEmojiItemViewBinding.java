/*
 * Binds chat_emoji_item_view, a SquareRelativeLayout holding one TextView. With only one child,
 * bind checks it directly instead of using a labelled block, and then wraps the root and the text
 * view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class ChatEmojiItemViewBinding implements ViewBinding {
  @NonNull
  private final SquareRelativeLayout rootView;

  @NonNull
  public final TextView text;

  private ChatEmojiItemViewBinding(@NonNull SquareRelativeLayout rootView, @NonNull TextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public SquareRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatEmojiItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatEmojiItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_emoji_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatEmojiItemViewBinding bind(@NonNull View rootView) {
    // Searches only the root's descendants; a root that is not a ViewGroup also yields null and
    // leads to the exception below.
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    if (text == null) {
      // R.id.text is used directly because it is the only id that can fail here.
      String missingId = rootView.getResources().getResourceName(R.id.text);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a SquareRelativeLayout or this cast throws ClassCastException.
    return new ChatEmojiItemViewBinding((SquareRelativeLayout) rootView, text);
  }
}
