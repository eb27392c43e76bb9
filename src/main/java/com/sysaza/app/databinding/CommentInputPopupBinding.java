/*
 * Gives typed access to the comment input popup layout's EditText, send TextView and footer
 * LinearLayout. Both inflate overloads end in bind, which either finds every required view or
 * throws, then passes them to the private constructor.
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

public final class CommentInputPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final LinearLayout footerView;

  @NonNull
  public final TextView send;

  private CommentInputPopupBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull LinearLayout footerView, @NonNull TextView send) {
    this.rootView = rootView;
    this.content = content;
    this.footerView = footerView;
    this.send = send;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentInputPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentInputPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. Adding happens only
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_input_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentInputPopupBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id naming the view that was absent.
    // For example, if content is found but send is not, the exception reports R.id.send.
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // footerView is the root itself, cast rather than searched, so footerView and getRoot()
      // return the same object. A root of another type throws ClassCastException.
      LinearLayout footerView = (LinearLayout) rootView;

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      return new CommentInputPopupBinding((LinearLayout) rootView, content, footerView, send);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
