/*
 * Binds the community_notice_item_view layout, whose root is the app widget EasySwipeMenuLayout,
 * to five typed children. inflate creates the tree and hands the root to bind. bind finds content,
 * contentView, date, delete and title by ID in that order and throws for the first one absent.
 * Only then does it construct the binding, so every field is non-null.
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

public final class CommunityNoticeItemViewBinding implements ViewBinding {
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final TextView content;

  /**
   * A LinearLayout found under the root, separate from the root itself, which getRoot returns as
   * EasySwipeMenuLayout.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView title;

  private CommunityNoticeItemViewBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull TextView content, @NonNull LinearLayout contentView, @NonNull TextView date,
      @NonNull TextView delete, @NonNull TextView title) {
    this.rootView = rootView;
    this.content = content;
    this.contentView = contentView;
    this.date = date;
    this.delete = delete;
    this.title = title;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityNoticeItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityNoticeItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attaching is left to addView, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_notice_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityNoticeItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup. For example, if content, contentView and date are found
    // but delete is not, the exception names delete and title is never searched.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root passed to bind must be an EasySwipeMenuLayout, or this cast throws
      // ClassCastException.
      return new CommunityNoticeItemViewBinding((EasySwipeMenuLayout) rootView, content,
          contentView, date, delete, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
