/*
 * Wraps the community_center_funcation_item_view layout, an item whose SquareLinearLayout root
 * holds an icon ImageView and a name TextView. The inflate overloads inflate without attaching,
 * optionally add the root to the parent, and call bind. bind resolves both children or throws,
 * naming the missing one.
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

public final class CommunityCenterFuncationItemViewBinding implements ViewBinding {
  @NonNull
  private final SquareLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  private CommunityCenterFuncationItemViewBinding(@NonNull SquareLinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
  }

  @Override
  @NonNull
  public SquareLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCenterFuncationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCenterFuncationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the item root; a true attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.community_center_funcation_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityCenterFuncationItemViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child so its ID can be reported.
    int id;
    // icon is checked before name, so if both are absent the error names icon.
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

      // The root must be a SquareLinearLayout for this cast to succeed.
      return new CommunityCenterFuncationItemViewBinding((SquareLinearLayout) rootView, icon,
          name);
    }
    // Builds a readable package:type/entry name from the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
