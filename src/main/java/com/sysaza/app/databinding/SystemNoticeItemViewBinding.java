/*
 * Binds the system notice list item, whose root is an EasySwipeMenuLayout, to fields for its
 * title, content, date, delete view, content container and a plain View called messageStatus.
 * Either inflate overload delegates to bind. bind checks the six children in order, building the
 * binding only when all exist, and otherwise throws a NullPointerException with the first missing
 * id's resource name.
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
import com.sysaza.app.page.widget.EasySwipeMenuLayout;

public final class SystemNoticeItemViewBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView delete;

  @NonNull
  public final View messageStatus;

  @NonNull
  public final TextView title;

  private SystemNoticeItemViewBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull TextView content, @NonNull LinearLayout contentView, @NonNull TextView date,
      @NonNull TextView delete, @NonNull View messageStatus, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.contentView = contentView;
    this.date = date;
    this.delete = delete;
    this.messageStatus = messageStatus;
    this.title = title;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SystemNoticeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SystemNoticeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root. Attachment happens
    // separately, and needs a non-null parent.
    View root = inflater.inflate(R.layout.system_notice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SystemNoticeItemViewBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, skipping construction and
    // reaching the throw.
    missingId: {
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.messageStatus;
      // Typed as plain View, so a child of any view class carrying this id satisfies the check.
      View messageStatus = ViewBindings.findChildViewById(rootView, id);
      if (messageStatus == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not an EasySwipeMenuLayout, even when all six
      // children were found.
      return new SystemNoticeItemViewBinding((EasySwipeMenuLayout) rootView, content, contentView,
          date, delete, messageStatus, title);
    }
    // For example, if content, contentView and date exist but delete does not, the message names
    // R.id.delete's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
