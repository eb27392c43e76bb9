/*
 * Binds a LinearLayout root to seven required descendants: a close ImageView and three pairs, each
 * made of an ImageView and a View, for the friend, oneself and public entries. inflate creates the
 * tree and passes its root to bind. bind fetches each id in order and either constructs the
 * binding or throws on the first missing one. All fields are final and non-null once the binding
 * is returned.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

/**
 * Binding for moment_publish_visible_type_dialog.xml; every field is a required child of the root.
 */
public final class MomentPublishVisibleTypeDialogBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, typed to match the LinearLayout cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView friendVisibleCheckbox;

  @NonNull
  public final View friendVisibleView;

  @NonNull
  public final ImageView oneselfVisibleCheckbox;

  @NonNull
  public final View oneselfVisibleView;

  @NonNull
  public final ImageView publicVisibleCheckbox;

  @NonNull
  public final View publicVisibleView;

  /**
   * The three View/ImageView pairs arrive in alternating order. Swapping friendVisibleView with
   * oneselfVisibleView, or one Checkbox with another, still compiles and binds the wrong view.
   */
  private MomentPublishVisibleTypeDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView close, @NonNull ImageView friendVisibleCheckbox,
      @NonNull View friendVisibleView, @NonNull ImageView oneselfVisibleCheckbox,
      @NonNull View oneselfVisibleView, @NonNull ImageView publicVisibleCheckbox,
      @NonNull View publicVisibleView) {
    this.rootView = rootView;
    this.close = close;
    this.friendVisibleCheckbox = friendVisibleCheckbox;
    this.friendVisibleView = friendVisibleView;
    this.oneselfVisibleCheckbox = oneselfVisibleCheckbox;
    this.oneselfVisibleView = oneselfVisibleView;
    this.publicVisibleCheckbox = publicVisibleCheckbox;
    this.publicVisibleView = publicVisibleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * A null parent means the root's layout_ attributes are not turned into LayoutParams and the
   * view is not attached anywhere.
   */
  @NonNull
  public static MomentPublishVisibleTypeDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentPublishVisibleTypeDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot true, inflate would return the parent instead of the new root, so
    // attachment is done separately. parent is still used here for the root's LayoutParams.
    View root = inflater.inflate(R.layout.moment_publish_visible_type_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentPublishVisibleTypeDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Worked case: close, friendVisibleCheckbox and friendVisibleView are found,
    // oneselfVisibleCheckbox is not. id is then R.id.oneselfVisibleCheckbox, the three later
    // lookups are skipped, and only that id is reported.
    missingId: {
      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.friendVisibleCheckbox;
      ImageView friendVisibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (friendVisibleCheckbox == null) {
        break missingId;
      }

      id = R.id.friendVisibleView;
      View friendVisibleView = ViewBindings.findChildViewById(rootView, id);
      if (friendVisibleView == null) {
        break missingId;
      }

      id = R.id.oneselfVisibleCheckbox;
      ImageView oneselfVisibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (oneselfVisibleCheckbox == null) {
        break missingId;
      }

      id = R.id.oneselfVisibleView;
      View oneselfVisibleView = ViewBindings.findChildViewById(rootView, id);
      if (oneselfVisibleView == null) {
        break missingId;
      }

      id = R.id.publicVisibleCheckbox;
      ImageView publicVisibleCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (publicVisibleCheckbox == null) {
        break missingId;
      }

      id = R.id.publicVisibleView;
      View publicVisibleView = ViewBindings.findChildViewById(rootView, id);
      if (publicVisibleView == null) {
        break missingId;
      }

      // Runs only after every lookup succeeds. The root cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new MomentPublishVisibleTypeDialogBinding((LinearLayout) rootView, close,
          friendVisibleCheckbox, friendVisibleView, oneselfVisibleCheckbox, oneselfVisibleView,
          publicVisibleCheckbox, publicVisibleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
