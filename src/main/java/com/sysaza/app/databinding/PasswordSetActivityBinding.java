/*
 * Binds the password_set_activity layout, a LinearLayout root holding a confirm TextView and two
 * EditTexts, password and passwordRepeat, each with its own clear ImageView. inflate reads the
 * layout and passes the root to bind. bind looks up the five children by id in order and returns a
 * holder only when all are present. Otherwise it throws naming the first missing one. The
 * references are final, so a binding always points at the views of the one inflation it came from.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class PasswordSetActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordClear;

  @NonNull
  public final EditText passwordRepeat;

  @NonNull
  public final ImageView passwordRepeatClear;

  private PasswordSetActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull EditText password, @NonNull ImageView passwordClear,
      @NonNull EditText passwordRepeat, @NonNull ImageView passwordRepeatClear) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.password = password;
    this.passwordClear = passwordClear;
    this.passwordRepeat = passwordRepeat;
    this.passwordRepeatClear = passwordRepeatClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordSetActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordSetActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so layout parameters come from parent when one is given.
    // addView below attaches only on request, which makes a non-null parent a precondition when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.password_set_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordSetActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // The lookups run confirm, password, passwordClear, passwordRepeat, passwordRepeatClear. If
    // both clear buttons were absent, id would stop at passwordClear and only that name would
    // appear in the error.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.password;
      // password and passwordRepeat are separate EditText lookups. A view with either id that is
      // not an EditText throws ClassCastException here rather than the missing-view exception.
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordClear;
      ImageView passwordClear = ViewBindings.findChildViewById(rootView, id);
      if (passwordClear == null) {
        break missingId;
      }

      id = R.id.passwordRepeat;
      EditText passwordRepeat = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeat == null) {
        break missingId;
      }

      id = R.id.passwordRepeatClear;
      ImageView passwordRepeatClear = ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatClear == null) {
        break missingId;
      }

      // The argument order must match the constructor. password and passwordRepeat share a type,
      // as do the two clear ImageViews, so swapping either pair would still compile but bind the
      // wrong views.
      return new PasswordSetActivityBinding((LinearLayout) rootView, confirm, password,
          passwordClear, passwordRepeat, passwordRepeatClear);
    }
    // A missing id turns into a NullPointerException whose message carries the resource name in
    // package:type/entry form, such as one ending in :id/passwordRepeat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
