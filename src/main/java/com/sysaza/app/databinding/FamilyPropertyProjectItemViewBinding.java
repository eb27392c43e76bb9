/*
 * Binds the family_property_project_item_view layout, whose root is an EasySwipeMenuLayout
 * containing amount, delete, icon, name, remark and a typeView container. bind checks those
 * children in field order and takes menuLayout from the root itself. It builds the binding only
 * when every lookup succeeds. getRoot and menuLayout return the same instance, so changes through
 * either field affect one view.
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
import com.sysaza.app.page.widget.EasySwipeMenuLayout;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class FamilyPropertyProjectItemViewBinding implements ViewBinding {
  /**
   * This field and menuLayout point to the same view.
   */
  @NonNull
  private final EasySwipeMenuLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final EasySwipeMenuLayout menuLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView remark;

  @NonNull
  public final RoundLinearLayout typeView;

  private FamilyPropertyProjectItemViewBinding(@NonNull EasySwipeMenuLayout rootView,
      @NonNull TextView amount, @NonNull TextView delete, @NonNull ImageView icon,
      @NonNull EasySwipeMenuLayout menuLayout, @NonNull TextView name, @NonNull TextView remark,
      @NonNull RoundLinearLayout typeView) {
    this.rootView = rootView;
    this.amount = amount;
    this.delete = delete;
    this.icon = icon;
    this.menuLayout = menuLayout;
    this.name = name;
    this.remark = remark;
    this.typeView = typeView;
  }

  @Override
  @NonNull
  public EasySwipeMenuLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FamilyPropertyProjectItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FamilyPropertyProjectItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.family_property_project_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FamilyPropertyProjectItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // menuLayout needs no lookup and no null check because it is the root cast to
      // EasySwipeMenuLayout; findChildViewById searches only the root's descendants. This step
      // sets no id, so a failing cast throws ClassCastException rather than the missing-view
      // message.
      EasySwipeMenuLayout menuLayout = (EasySwipeMenuLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.typeView;
      RoundLinearLayout typeView = ViewBindings.findChildViewById(rootView, id);
      if (typeView == null) {
        break missingId;
      }

      // The root is cast twice, once for menuLayout and once for rootView, and both casts yield
      // the same object.
      return new FamilyPropertyProjectItemViewBinding((EasySwipeMenuLayout) rootView, amount, delete,
          icon, menuLayout, name, remark, typeView);
    }
    // id holds the last lookup tried, which is the one that returned null. A layout that has name
    // but lacks remark therefore reports remark.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
