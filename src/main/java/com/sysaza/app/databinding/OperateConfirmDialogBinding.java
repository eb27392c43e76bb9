/*
 * Binds the operate-confirm dialog layout, a LinearLayout root holding four TextViews, an
 * ImageView and a plain View. Each inflate overload creates the tree and calls bind, which looks
 * up six ids in a fixed order. bind then either builds the binding through the private constructor
 * or throws, naming the first id not found.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * Binding for operate_confirm_dialog.xml; every field is a required child of the root.
 */
public final class OperateConfirmDialogBinding implements ViewBinding {
  /**
   * Private; exposed only through getRoot as the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as plain View, so bind accepts any view type under this id.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView title;

  private OperateConfirmDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull TextView desc, @NonNull ImageView icon,
      @NonNull View line, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.desc = desc;
    this.icon = icon;
    this.line = line;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OperateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated without a parent, so it carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OperateConfirmDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.operate_confirm_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true; a null one throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OperateConfirmDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        // Leaves the block with id still R.id.cancel; later ids are not checked.
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a LinearLayout.
      return new OperateConfirmDialogBinding((LinearLayout) rootView, cancel, confirm, desc, icon,
          line, title);
    }
    // Example: cancel, confirm, desc and icon found but line missing leaves id at R.id.line, and
    // the exception message ends in ':id/line'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
