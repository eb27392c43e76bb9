/*
 * Binds a dialog layout's views to typed fields. inflate creates the tree and passes it to bind,
 * which fetches each child by id and stops at the first one that is absent. The root must be a
 * LinearLayout. Every field is final and assigned once in the private constructor, so the binding
 * stays tied to the tree it was built from.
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
 * Binding for community_refuse_dialog.xml; every field is a required child of the root.
 */
public final class CommunityRefuseDialogBinding implements ViewBinding {
  /**
   * Exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView checker;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView desc;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  private CommunityRefuseDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView checker,
      @NonNull TextView confirm, @NonNull TextView desc, @NonNull ImageView icon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.checker = checker;
    this.confirm = confirm;
    this.desc = desc;
    this.icon = icon;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityRefuseDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityRefuseDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never lets the inflater attach; the parent, when given, only supplies layout params, and
    // attaching is done manually below.
    View root = inflater.inflate(R.layout.community_refuse_dialog, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this throws
      // NullPointerException.
      parent.addView(root);
    }
    // The view is already attached when bind runs, so a failed lookup leaves it inside parent.
    return bind(root);
  }

  @NonNull
  public static CommunityRefuseDialogBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.checker;
      // Looks only below rootView. A view with this id that is not a TextView makes this
      // assignment throw ClassCastException.
      TextView checker = ViewBindings.findChildViewById(rootView, id);
      if (checker == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs once all five lookups have succeeded; a root that is not a LinearLayout fails this
      // cast.
      return new CommunityRefuseDialogBinding((LinearLayout) rootView, checker, confirm, desc, icon,
          title);
    }
    // id was last set before the failing lookup. If icon is absent, for example, the name reported
    // is the full resource name of R.id.icon, in the form package:id/icon.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so nothing up the call chain has to declare it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
