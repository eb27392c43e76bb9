/*
 * Binds the agreement tip popup layout, whose root is itself a single TextView, so the binding has
 * no child fields and bind only checks and casts the root.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sysaza.app.R;

public final class LoginAgreementTipPopupBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private LoginAgreementTipPopupBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginAgreementTipPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginAgreementTipPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the TextView itself, which bind casts;
    // attaching, when requested, is done by the addView below.
    View root = inflater.inflate(R.layout.login_agreement_tip_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginAgreementTipPopupBinding bind(@NonNull View rootView) {
    // This explicit check gives a NullPointerException with the message rootView. A non-null root
    // that is not a TextView fails instead on the cast below, with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new LoginAgreementTipPopupBinding((TextView) rootView);
  }
}
