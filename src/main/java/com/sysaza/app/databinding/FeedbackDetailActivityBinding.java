/*
 * Binds the feedback detail layout R.layout.feedback_detail_activity to typed references for six
 * TextViews and one RecyclerView for images. inflate builds the tree and hands its root to bind.
 * bind looks up seven ids in order, abandons the lookup at the first absent view and throws,
 * naming that view; otherwise it returns a binding that holds all seven views plus the root.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FeedbackDetailActivityBinding implements ViewBinding {
  /**
   * bind casts the root to NestedScrollView, so the layout's outermost view must be one.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView replyContent;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView type;

  /**
   * Private, so every instance is built by bind after all seven lookups have succeeded.
   */
  private FeedbackDetailActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView content, @NonNull RecyclerView imageRv, @NonNull TextView name,
      @NonNull TextView phone, @NonNull TextView replyContent, @NonNull TextView status,
      @NonNull TextView type) {
    this.rootView = rootView;
    this.content = content;
    this.imageRv = imageRv;
    this.name = name;
    this.phone = phone;
    this.replyContent = replyContent;
    this.status = status;
    this.type = type;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FeedbackDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the root itself; attaching happens below only when requested, and
    // it needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // If replyContent is absent, id is R.id.replyContent at the break, and the views already found
    // before it are dropped along with the partial work.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.replyContent;
      TextView replyContent = ViewBindings.findChildViewById(rootView, id);
      if (replyContent == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.type;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      // All seven lookups succeeded; the cast fails if the root is not a NestedScrollView.
      return new FeedbackDetailActivityBinding((NestedScrollView) rootView, content, imageRv, name,
          phone, replyContent, status, type);
    }
    // Converts the last id tried into its resource name, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
