/*
 * Wraps the conversation_label layout, whose root is itself a TextView, so the binding's one view
 * field and its root are the same object.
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

public final class ConversationLabelBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView label;

  private ConversationLabelBinding(@NonNull TextView rootView, @NonNull TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ConversationLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConversationLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.conversation_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConversationLabelBinding bind(@NonNull View rootView) {
    // No child lookup is done here, so this explicit check is the only guard against a null root
    // before the casts.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // label and rootView receive the same reference; a root that is not a TextView makes this cast
    // throw a ClassCastException.
    TextView label = (TextView) rootView;

    return new ConversationLabelBinding((TextView) rootView, label);
  }
}
