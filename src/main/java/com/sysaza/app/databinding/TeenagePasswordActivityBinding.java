/*
 * Binds the teenage password screen layout, with a LinearLayout root, to typed fields for a
 * forgot-password container, a login TextView, a password EditText and a clear ImageView. The
 * inflate overloads funnel into bind. bind finds the four children in declaration order and throws
 * a NullPointerException naming the first id not found, so no partly filled binding is returned.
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

public final class TeenagePasswordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout forgetPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordClear;

  private TeenagePasswordActivityBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout forgetPassword, @NonNull TextView login, @NonNull EditText password,
      @NonNull ImageView passwordClear) {
    this.rootView = rootView;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.password = password;
    this.passwordClear = passwordClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TeenagePasswordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent drops the root's layout_ attributes, since nothing can generate
    // LayoutParams for them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeenagePasswordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root that bind expects. If
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.teenage_password_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeenagePasswordActivityBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break leaves it naming the view that could not be
    // found.
    missingId: {
      id = R.id.forgetPassword;
      // Matches only descendants of rootView; an id on the root itself would not be found.
      LinearLayout forgetPassword = ViewBindings.findChildViewById(rootView, id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.passwordClear;
      ImageView passwordClear = ViewBindings.findChildViewById(rootView, id);
      if (passwordClear == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TeenagePasswordActivityBinding((LinearLayout) rootView, forgetPassword, login,
          password, passwordClear);
    }
    // For example, if only passwordClear is missing, the first three lookups pass and the message
    // names R.id.passwordClear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
