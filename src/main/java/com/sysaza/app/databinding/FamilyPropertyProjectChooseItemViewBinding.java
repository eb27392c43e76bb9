/*
 * Binds the family_property_project_choose_item_view layout, whose root is a RoundLinearLayout
 * holding an icon and a name. bind looks up those two children, then reuses the root itself as
 * typeView, so getRoot and typeView return the same object. Callers reach bind through either
 * inflate overload or by passing an existing view.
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
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FamilyPropertyProjectChooseItemViewBinding implements ViewBinding {
  /**
   * This is the same instance as typeView; bind fills both fields from the one root view.
   */
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  @NonNull
  public final RoundLinearLayout typeView;

  private FamilyPropertyProjectChooseItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull ImageView icon, @NonNull TextView name, @NonNull RoundLinearLayout typeView) {
    this.rootView = rootView;
    this.icon = icon;
    this.name = name;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPropertyProjectChooseItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyProjectChooseItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_property_project_choose_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyProjectChooseItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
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

      // typeView is taken by casting the root rather than by lookup, because findChildViewById
      // searches only below the root and would not match an id set on the root itself. No null
      // check is needed, since rootView is non-null.
      RoundLinearLayout typeView = (RoundLinearLayout) rootView;

      // A root that is not a RoundLinearLayout fails at this cast with ClassCastException before
      // any binding is created.
      return new FamilyPropertyProjectChooseItemViewBinding((RoundLinearLayout) rootView, icon, name,
          typeView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
