/*
 * Wraps chat_topic_item_view, whose whole layout is a single TextView, in a typed holder. There
 * are no children to look up, so bind just checks and casts the root.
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

public final class ChatTopicItemViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * topicName and rootView refer to the same TextView object.
   */
  @NonNull
  public final TextView topicName;

  private ChatTopicItemViewBinding(@NonNull TextView rootView, @NonNull TextView topicName) {
    this.rootView = rootView;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatTopicItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatTopicItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chat_topic_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatTopicItemViewBinding bind(@NonNull View rootView) {
    // With no child lookup to fail, this explicit check gives the only named error for a null
    // argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the topic text view. A root of any other type throws ClassCastException
    // here.
    TextView topicName = (TextView) rootView;

    return new ChatTopicItemViewBinding((TextView) rootView, topicName);
  }
}
