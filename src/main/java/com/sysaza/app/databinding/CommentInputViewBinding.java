/*
 * Binds a comment input bar, whose LinearLayout root holds an EditText for the content, a send
 * text, and two plain views named keyboardSpace and topView. The inflate methods create the layout
 * and pass it to bind, which locates each child by id. A layout missing any of the four children
 * throws instead of returning a partly filled holder.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class CommentInputViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final View keyboardSpace;

  @NonNull
  public final TextView send;

  @NonNull
  public final View topView;

  private CommentInputViewBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull View keyboardSpace, @NonNull TextView send, @NonNull View topView) {
    this.rootView = rootView;
    this.content = content;
    this.keyboardSpace = keyboardSpace;
    this.send = send;
    this.topView = topView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and then attaches by hand, so a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.comment_input_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Children are searched in the order content, keyboardSpace, send, topView: if send and
    // topView are both missing, the message names send.
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.keyboardSpace;
      // keyboardSpace and topView are typed as plain View, so any widget with these ids satisfies
      // the lookup.
      View keyboardSpace = ViewBindings.findChildViewById(rootView, id);
      if (keyboardSpace == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.topView;
      View topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new CommentInputViewBinding((LinearLayout) rootView, content, keyboardSpace, send,
          topView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
