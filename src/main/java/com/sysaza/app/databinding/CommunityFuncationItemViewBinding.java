/*
 * Binds the community_funcation_item_view layout. inflate builds the tree and passes its root to
 * bind, which finds the icon ImageView and the name TextView under that root and constructs the
 * binding only if both exist.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.squareview.SquareLinearLayout;

public final class CommunityFuncationItemViewBinding implements ViewBinding {
  @NonNull
  private final SquareLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private CommunityFuncationItemViewBinding(@NonNull SquareLinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public SquareLinearLayout getRoot() {
    // Returns the root as SquareLinearLayout, an app-defined widget, rather than a generic View.
    return rootView;
  }

  @NonNull
  public static CommunityFuncationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityFuncationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, while false defers attaching to the addView call
    // below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.community_funcation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityFuncationItemViewBinding bind(@NonNull View rootView) {
    int id;
    // icon is checked before name. If both are absent, id stays at R.id.icon and only that name
    // appears in the exception.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // The root must be a SquareLinearLayout, or the cast throws ClassCastException.
      return new CommunityFuncationItemViewBinding((SquareLinearLayout) rootView, icon, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
