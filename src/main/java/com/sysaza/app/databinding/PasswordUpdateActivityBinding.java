/*
 * Binds the password_update_activity layout, a LinearLayout root with seven required children.
 * These are a confirm TextView, a getCode LinearLayout with a separate getCodeText TextView,
 * password and passwordRepeat EditTexts, a phone TextView and a verifyCode EditText. inflate reads
 * the layout and gives its root to bind. bind resolves each child by id in a fixed order and
 * constructs the holder only when all seven exist. Otherwise it throws naming the first one not
 * found. Every reference is final and non-null once construction succeeds.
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

public final class PasswordUpdateActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  /**
   * getCode is a public field, not an accessor, so code reads binding.getCode without parentheses.
   * The LinearLayout and its getCodeText TextView are held as two independent references.
   */
  @NonNull
  public final LinearLayout getCode;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final EditText password;

  @NonNull
  public final EditText passwordRepeat;

  /**
   * phone is bound as a TextView, so callers get only TextView methods on it, unlike password,
   * passwordRepeat and verifyCode.
   */
  @NonNull
  public final TextView phone;

  @NonNull
  public final EditText verifyCode;

  private PasswordUpdateActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull LinearLayout getCode, @NonNull TextView getCodeText, @NonNull EditText password,
      @NonNull EditText passwordRepeat, @NonNull TextView phone, @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.getCode = getCode;
    this.getCodeText = getCodeText;
    this.password = password;
    this.passwordRepeat = passwordRepeat;
    this.phone = phone;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parameters from parent are applied without attaching. The root is added to parent only when
    // attachToParent is true, which then requires parent to be non-null.
    View root = inflater.inflate(R.layout.password_update_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordUpdateActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Each lookup sets id before searching, so when a break leaves this labeled block id names
    // exactly the view that was missing. Reaching the return proves all seven lookups succeeded.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      // The id getCode must refer to a LinearLayout or a subclass. The separately looked-up
      // getCodeText must be a TextView, and a wrong type at either throws ClassCastException on
      // assignment.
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

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordRepeat;
      EditText passwordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeat == null) {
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

      // The root is cast to LinearLayout, so a layout whose root is another class throws
      // ClassCastException here.
      return new PasswordUpdateActivityBinding((LinearLayout) rootView, confirm, getCode,
          getCodeText, password, passwordRepeat, phone, verifyCode);
    }
    // The exception message gives the full resource name, for example one ending in :id/verifyCode
    // when that is the first id not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
