/*
 * Wraps chat_menu_item_view in a typed holder: a LinearLayout root with a SquareRelativeLayout, an
 * ImageView icon and a TextView label. The inflate overloads inflate the layout, optionally add it
 * to a parent, and hand the root to bind. bind resolves the three children in a fixed order and
 * fails on the first one it cannot find.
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
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class ChatMenuItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SquareRelativeLayout imageView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView menuName;

  private ChatMenuItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull SquareRelativeLayout imageView, @NonNull ImageView menuIcon,
      @NonNull TextView menuName) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.menuIcon = menuIcon;
    this.menuName = menuName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMenuItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMenuItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. attachToParent only triggers the addView below,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_menu_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMenuItemViewBinding bind(@NonNull View rootView) {
    // Keeps the ID of the first missing child view for the error message.
    int id;
    // Checks run image_view, then menu_icon, then menu_name. If image_view is absent, id stays
    // R.id.image_view, the other two are never searched, and the exception names image_view.
    missingId: {
      id = R.id.image_view;
      SquareRelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.menu_icon;
      ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.menu_name;
      TextView menuName = ViewBindings.findChildViewById(rootView, id);
      if (menuName == null) {
        break missingId;
      }

      // Only reached once all three lookups returned views. The root cast fails with
      // ClassCastException if the layout root is not a LinearLayout.
      return new ChatMenuItemViewBinding((LinearLayout) rootView, imageView, menuIcon, menuName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
