/*
 * Gives typed access to the operate-success layout, a LinearLayout root with three TextViews. The
 * inflate overloads build the tree and pass it to bind. bind looks up goMain, goProject and title
 * in that order and builds the binding only when all three exist.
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

/**
 * Binding for operate_success_activity.xml; every field is a required child of the root.
 */
public final class OperateSuccessActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goMain;

  @NonNull
  public final TextView goProject;

  @NonNull
  public final TextView title;

  /**
   * Private; bind is the sole caller, so no field of an instance is ever null.
   */
  private OperateSuccessActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView goMain,
      @NonNull TextView goProject, @NonNull TextView title) {
    this.rootView = rootView;
    this.goMain = goMain;
    this.goProject = goProject;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when present, shapes the root's layout params; attaching is left to the
    // attachToParent check.
    View root = inflater.inflate(R.layout.operate_success_activity, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateSuccessActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.goMain;
      TextView goMain = ViewBindings.findChildViewById(rootView, id);
      if (goMain == null) {
        // Skips the return, keeping id at R.id.goMain for the error path.
        break missingId;
      }

      id = R.id.goProject;
      TextView goProject = ViewBindings.findChildViewById(rootView, id);
      if (goProject == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new OperateSuccessActivityBinding((LinearLayout) rootView, goMain, goProject, title);
    }
    // Example: goMain present but goProject absent leaves id at R.id.goProject, so the message
    // ends in ':id/goProject' and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
