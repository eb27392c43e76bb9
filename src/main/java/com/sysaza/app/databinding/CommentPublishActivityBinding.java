/*
 * Binds a comment publishing screen whose NestedScrollView root holds an EditText for the content
 * and a text named contentLength. inflate builds the layout and passes it to bind, and bind finds
 * both children by id. bind throws if either child is absent.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class CommentPublishActivityBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  private CommentPublishActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull EditText content, @NonNull TextView contentLength) {
    this.rootView = rootView;
    this.content = content;
    this.contentLength = contentLength;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommentPublishActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the returned root carries no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommentPublishActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; addView runs only for a true attachToParent, which
    // therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.comment_publish_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommentPublishActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // content is looked up before contentLength, so with both ids absent the error names content.
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a NestedScrollView
      // throws ClassCastException, not the missing-view error.
      return new CommentPublishActivityBinding((NestedScrollView) rootView, content, contentLength);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
