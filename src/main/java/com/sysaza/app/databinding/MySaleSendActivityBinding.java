/*
 * Gives typed access to the sale-send layout, a LinearLayout root with two EditText fields, a
 * TextView, a nested LinearLayout and a RecyclerView. Inflation always goes through bind, which
 * checks the five ids in a fixed order. It then either builds the binding via the private
 * constructor or throws for the first id it cannot find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * Binding for my_sale_send_activity.xml; every field is a required child of the root.
 */
public final class MySaleSendActivityBinding implements ViewBinding {
  /**
   * Private; getRoot returns this same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText content;

  @NonNull
  public final TextView contentLength;

  @NonNull
  public final EditText date;

  @NonNull
  public final LinearLayout dateView;

  @NonNull
  public final RecyclerView imageRv;

  /**
   * Private, so bind is the only way in and no field is ever null.
   */
  private MySaleSendActivityBinding(@NonNull LinearLayout rootView, @NonNull EditText content,
      @NonNull TextView contentLength, @NonNull EditText date, @NonNull LinearLayout dateView,
      @NonNull RecyclerView imageRv) {
    this.rootView = rootView;
    this.content = content;
    this.contentLength = contentLength;
    this.date = date;
    this.dateView = dateView;
    this.imageRv = imageRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MySaleSendActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySaleSendActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so the inflater never attaches; the parent, when given, only shapes the
    // root's layout params.
    View root = inflater.inflate(R.layout.my_sale_send_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySaleSendActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.content;
      EditText content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        // Leaves the block with id still R.id.content; the return is skipped and the throw below
        // runs.
        break missingId;
      }

      id = R.id.contentLength;
      TextView contentLength = ViewBindings.findChildViewById(rootView, id);
      if (contentLength == null) {
        break missingId;
      }

      id = R.id.date;
      EditText date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateView;
      LinearLayout dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast throws ClassCastException for a root
      // that is not a LinearLayout.
      return new MySaleSendActivityBinding((LinearLayout) rootView, content, contentLength, date,
          dateView, imageRv);
    }
    // Example: content, contentLength and date found but dateView absent stops the search there,
    // so imageRv is never checked and the message names only dateView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
