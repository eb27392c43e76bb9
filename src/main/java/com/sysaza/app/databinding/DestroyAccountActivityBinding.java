/*
 * Gives typed access to three TextViews of the destroy_account_activity layout under a ScrollView
 * root. inflate builds the tree and passes it to bind, which finds account, cancel and confirm by
 * ID and either constructs the binding or throws naming the first one missing.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class DestroyAccountActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView account;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  private DestroyAccountActivityBinding(@NonNull ScrollView rootView, @NonNull TextView account,
      @NonNull TextView cancel, @NonNull TextView confirm) {
    this.rootView = rootView;
    this.account = account;
    this.cancel = cancel;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DestroyAccountActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is passed, so the root is created unattached and without LayoutParams from its XML
    // layout attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DestroyAccountActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.destroy_account_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DestroyAccountActivityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block exits at the first null lookup with id already set to that view's ID, so the
    // lookups after it are skipped.
    missingId: {
      id = R.id.account;
      TextView account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new DestroyAccountActivityBinding((ScrollView) rootView, account, cancel, confirm);
    }
    // Example: if only confirm is absent, the first two checks pass, the third breaks with id =
    // R.id.confirm, and the exception text ends with its package:id/confirm name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
