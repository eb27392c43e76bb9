/*
 * Binds the telephone-update layout, a LinearLayout root holding three TextViews, two EditTexts
 * and a nested LinearLayout. Both inflate overloads hand the new tree to bind. bind checks
 * confirm, getCode, getCodeText, newPhone, phone and verifyCode in that order and builds the
 * binding only when every one is present.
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

/**
 * Binding for telephone_update_activity.xml; every field is a required child of the root.
 */
public final class TelephoneUpdateActivityBinding implements ViewBinding {
  /**
   * Private; reachable through getRoot, which returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final LinearLayout getCode;

  @NonNull
  public final TextView getCodeText;

  @NonNull
  public final EditText newPhone;

  @NonNull
  public final TextView phone;

  @NonNull
  public final EditText verifyCode;

  /**
   * Private so that bind, which ensures every argument is non-null, is the only caller.
   */
  private TelephoneUpdateActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView confirm,
      @NonNull LinearLayout getCode, @NonNull TextView getCodeText, @NonNull EditText newPhone,
      @NonNull TextView phone, @NonNull EditText verifyCode) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.getCode = getCode;
    this.getCodeText = getCodeText;
    this.newPhone = newPhone;
    this.phone = phone;
    this.verifyCode = verifyCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TelephoneUpdateActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater gives the root no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TelephoneUpdateActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only shapes layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.telephone_update_activity, parent, false);
    if (attachToParent) {
      // NullPointerException if attachToParent is true with a null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TelephoneUpdateActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        // Breaks out with id at R.id.confirm, so the return is skipped and the throw runs.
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

      id = R.id.newPhone;
      // A view of another type under this id would raise ClassCastException here rather than yield
      // null.
      EditText newPhone = ViewBindings.findChildViewById(rootView, id);
      if (newPhone == null) {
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

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new TelephoneUpdateActivityBinding((LinearLayout) rootView, confirm, getCode,
          getCodeText, newPhone, phone, verifyCode);
    }
    // Example: only verifyCode missing means the five earlier lookups pass, id ends at
    // R.id.verifyCode, and the message ends in ':id/verifyCode'.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
