/*
 * Binds the telephone verification code screen, with a LinearLayout root, to fields for a CheckBox
 * called getCode, a NumberKeyboard, a telephone TextView and a PasswordInputView. Either inflate
 * overload produces the view tree and hands its root to bind. bind requires all four children,
 * looked up in order, and throws a NullPointerException naming the first absent one.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.NumberKeyboard;
import com.sysaza.app.page.widget.PasswordInputView;

public final class TelephoneCodeActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox getCode;

  @NonNull
  public final NumberKeyboard keyboard;

  @NonNull
  public final TextView telephone;

  @NonNull
  public final PasswordInputView verifyCode;

  private TelephoneCodeActivityBinding(@NonNull LinearLayout rootView, @NonNull CheckBox getCode,
      @NonNull NumberKeyboard keyboard, @NonNull TextView telephone,
      @NonNull PasswordInputView verifyCode) {
    this.rootView = rootView;
    this.getCode = getCode;
    this.keyboard = keyboard;
    this.telephone = telephone;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelephoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unapplied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelephoneCodeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root; the manual attach below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.telephone_code_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelephoneCodeActivityBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here, carrying its id in the id variable to the throw.
    missingId: {
      id = R.id.getCode;
      CheckBox getCode = ViewBindings.findChildViewById(rootView, id);
      if (getCode == null) {
        break missingId;
      }

      id = R.id.keyboard;
      // NumberKeyboard and PasswordInputView are matched by id, then assigned to their declared
      // types.
      NumberKeyboard keyboard = ViewBindings.findChildViewById(rootView, id);
      if (keyboard == null) {
        break missingId;
      }

      id = R.id.telephone;
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      id = R.id.verifyCode;
      PasswordInputView verifyCode = ViewBindings.findChildViewById(rootView, id);
      if (verifyCode == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new TelephoneCodeActivityBinding((LinearLayout) rootView, getCode, keyboard, telephone,
          verifyCode);
    }
    // For example, with getCode and keyboard found but telephone missing, id is R.id.telephone,
    // and that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
