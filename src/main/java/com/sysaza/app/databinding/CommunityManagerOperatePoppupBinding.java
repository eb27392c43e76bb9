/*
 * Binds the community_manager_operate_poppup layout: four TextViews, one plain View and the
 * LinearLayout root. inflate builds the tree and calls bind. bind finds each child by ID in
 * declaration order and throws for the first one missing; only when all five are found does the
 * private constructor run.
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

public final class CommunityManagerOperatePoppupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView deleteAccount;

  @NonNull
  public final TextView disableAccount;

  @NonNull
  public final TextView enableAccount;

  /**
   * line is typed as plain View, so any view class under that ID satisfies bind.
   */
  @NonNull
  public final View line;

  @NonNull
  public final TextView powerTransfer;

  /**
   * Four TextView parameters sit together here, so bind must pass them in this exact order; a swap
   * would compile and wire the wrong view into a field.
   */
  private CommunityManagerOperatePoppupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView deleteAccount, @NonNull TextView disableAccount,
      @NonNull TextView enableAccount, @NonNull View line, @NonNull TextView powerTransfer) {
    this.rootView = rootView;
    this.deleteAccount = deleteAccount;
    this.disableAccount = disableAccount;
    this.enableAccount = enableAccount;
    this.line = line;
    this.powerTransfer = powerTransfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityManagerOperatePoppupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityManagerOperatePoppupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params for the root. Attaching waits for addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.community_manager_operate_poppup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityManagerOperatePoppupBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first null. If deleteAccount exists but disableAccount does not, id
    // remains R.id.disableAccount and the remaining three IDs are never searched.
    missingId: {
      id = R.id.deleteAccount;
      TextView deleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccount == null) {
        break missingId;
      }

      id = R.id.disableAccount;
      TextView disableAccount = ViewBindings.findChildViewById(rootView, id);
      if (disableAccount == null) {
        break missingId;
      }

      id = R.id.enableAccount;
      TextView enableAccount = ViewBindings.findChildViewById(rootView, id);
      if (enableAccount == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.powerTransfer;
      TextView powerTransfer = ViewBindings.findChildViewById(rootView, id);
      if (powerTransfer == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout, or it throws ClassCastException.
      return new CommunityManagerOperatePoppupBinding((LinearLayout) rootView, deleteAccount,
          disableAccount, enableAccount, line, powerTransfer);
    }
    // Builds the message from the resource name of the ID left in id by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
