/*
 * Binds the password_login_activity layout, a LinearLayout root holding eight required children.
 * These are telephone and password EditTexts, each with an ImageView clear button, agreement and
 * login TextViews, a checkbox ImageView and a forgetPassword LinearLayout. inflate reads the
 * layout and passes its root to bind. bind resolves the eight children by id in a fixed order and
 * constructs the holder only when every one is found. Otherwise it throws a NullPointerException
 * naming the first id that was absent. Callers then reach each view through its public final
 * field.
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

public final class PasswordLoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final LinearLayout forgetPassword;

  @NonNull
  public final TextView login;

  @NonNull
  public final EditText password;

  @NonNull
  public final ImageView passwordClear;

  @NonNull
  public final EditText telephone;

  @NonNull
  public final ImageView telephoneClear;

  private PasswordLoginActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView agreement,
      @NonNull ImageView checkbox, @NonNull LinearLayout forgetPassword, @NonNull TextView login,
      @NonNull EditText password, @NonNull ImageView passwordClear, @NonNull EditText telephone,
      @NonNull ImageView telephoneClear) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.checkbox = checkbox;
    this.forgetPassword = forgetPassword;
    this.login = login;
    this.password = password;
    this.passwordClear = passwordClear;
    this.telephone = telephone;
    this.telephoneClear = telephoneClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordLoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's own layout_ attributes have no container to be resolved
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordLoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView rather than by the inflater, so inflate and bind always see
    // the same root View. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.password_login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordLoginActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // The first failed lookup breaks out of this labeled block, so id then holds that view's id
    // and the code below reports it. Reaching the return means all eight views were found. The
    // label and the later String share the name missingId without conflict, because Java keeps
    // labels in a separate namespace.
    missingId: {
      id = R.id.agreement;
      TextView agreement = ViewBindings.findChildViewById(rootView, id);
      if (agreement == null) {
        break missingId;
      }

      id = R.id.checkbox;
      ImageView checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      // The view with this id must be a LinearLayout or a subclass. A view of another type there
      // throws ClassCastException on assignment instead of reaching the missing-id path.
      id = R.id.forgetPassword;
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

      id = R.id.telephone;
      EditText telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.telephoneClear;
      ImageView telephoneClear = ViewBindings.findChildViewById(rootView, id);
      if (telephoneClear == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, matching the return type of
      // getRoot.
      return new PasswordLoginActivityBinding((LinearLayout) rootView, agreement, checkbox,
          forgetPassword, login, password, passwordClear, telephone, telephoneClear);
    }
    // getResourceName returns the full package:type/entry name. If only telephoneClear is missing,
    // the message ends in :id/telephoneClear, and earlier ids are never reported because they were
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
