/*
 * Provides typed access to the notice-detail layout, a LinearLayout root holding two TextViews and
 * a RichEditor. The inflate overloads build the tree and call bind, which resolves date, editor
 * and title in that order. It returns a binding with all three set, or throws for the first one
 * that is absent.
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
import com.sysaza.richtext.RichEditor;

/**
 * Binding for notice_detail_activity.xml; every field is a required child of the root.
 */
public final class NoticeDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final RichEditor editor;

  @NonNull
  public final TextView title;

  /**
   * Private constructor, reached only from bind once every view has been found.
   */
  private NoticeDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView date,
      @NonNull RichEditor editor, @NonNull TextView title) {
    this.rootView = rootView;
    this.date = date;
    this.editor = editor;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoticeDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the parent, if any, only supplies layout
    // params.
    View root = inflater.inflate(R.layout.notice_detail_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoticeDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        // Breaking here skips the return and leaves id at R.id.date for the message below.
        break missingId;
      }

      id = R.id.editor;
      RichEditor editor = ViewBindings.findChildViewById(rootView, id);
      if (editor == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // ClassCastException results if the root is not a LinearLayout.
      return new NoticeDetailActivityBinding((LinearLayout) rootView, date, editor, title);
    }
    // Example: date present but editor absent leaves id at R.id.editor, so title is never looked
    // up and the message ends in ':id/editor'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
