/*
 * Gives typed access to the withdraw_account_bind_activity layout: a LinearLayout root with three
 * EditTexts (account, name, verifyCode), three TextViews (confirm, getCodeText, phone) and a
 * LinearLayout named getCode. The inflate overloads inflate the layout and send its root to bind,
 * which resolves the seven children by id in alphabetical order. The binding exists only when
 * every lookup succeeds. The first failure is raised as a NullPointerException naming that id, so
 * no field of a built binding is null.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class WithdrawAccountBindActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText account;

  @NonNull
  public final TextView confirm;

  /**
   * Typed as a LinearLayout, unlike the TextView getCodeText that is bound right after it.
   */
  @NonNull
  public final LinearLayout getCode;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final EditText name;

  /**
   * Typed as TextView, not EditText, so getText yields a CharSequence rather than an Editable.
   */
  @NonNull
  public final TextView phone;

  @NonNull
  public final EditText verifyCode;

  private WithdrawAccountBindActivityBinding(@NonNull LinearLayout rootView,
      @NonNull EditText account, @NonNull TextView confirm, @NonNull LinearLayout getCode,
      @NonNull TextView getCodeText, @NonNull EditText name, @NonNull TextView phone,
      @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.account = account;
    this.confirm = confirm;
    this.getCode = getCode;
    this.getCodeText = getCodeText;
    this.name = name;
    this.phone = phone;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawAccountBindActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawAccountBindActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root, not parent; attaching, when asked for, is
    // done below with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.withdraw_account_bind_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawAccountBindActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Seven lookups run from account through verifyCode. A view found under an id but of another
      // class throws ClassCastException on assignment, not the NullPointerException below.
      id = R.id.account;
      EditText account = ViewBindings.findChildViewById(rootView, id);
      if (account == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.getCode;
      LinearLayout getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.getCodeText;
      TextView getCodeText = ViewBindings.findChildViewById(rootView, id);
      if (getCodeText == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      EditText verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different top view class throws ClassCastException
      // here.
      return new WithdrawAccountBindActivityBinding((LinearLayout) rootView, account, confirm,
          getCode, getCodeText, name, phone, verifyCode);
    }
    // If getCodeText were the only absent view, the first three lookups would succeed and this
    // would name the id/getCodeText entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
