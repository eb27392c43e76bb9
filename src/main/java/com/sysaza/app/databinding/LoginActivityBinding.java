/*
 * Wraps the inflated login layout so callers reach its eight child views through typed fields
 * instead of repeated id lookups. Either inflate overload builds the view tree and hands its root
 * to bind. bind resolves every child in a fixed order and constructs the binding only when all of
 * them are found. bind can also be called directly on a tree inflated elsewhere, as long as that
 * tree has the same ids and a RelativeLayout root.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView agreement;

  @NonNull
  public final ImageView checkbox;

  @NonNull
  public final ImageView loginTypeDy;

  @NonNull
  public final ImageView loginTypeQq;

  @NonNull
  public final ImageView loginTypeSina;

  @NonNull
  public final ImageView loginTypeWechat;

  @NonNull
  public final CheckBox otherTelephone;

  @NonNull
  public final TextView quickLogin;

  private LoginActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView agreement,
      @NonNull ImageView checkbox, @NonNull ImageView loginTypeDy, @NonNull ImageView loginTypeQq,
      @NonNull ImageView loginTypeSina, @NonNull ImageView loginTypeWechat,
      @NonNull CheckBox otherTelephone, @NonNull TextView quickLogin) {
    this.rootView = rootView;
    this.agreement = agreement;
    this.checkbox = checkbox;
    this.loginTypeDy = loginTypeDy;
    this.loginTypeQq = loginTypeQq;
    this.loginTypeSina = loginTypeSina;
    this.loginTypeWechat = loginTypeWechat;
    this.otherTelephone = otherTelephone;
    this.quickLogin = quickLogin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout parameters from a parent and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because, with true, LayoutInflater returns the parent
    // instead of the layout's own root, and bind needs that root. The parent is still passed so it
    // can generate the root's layout parameters.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    // parent must be non-null when attachToParent is true, otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below with its id.
    int id;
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

      id = R.id.loginTypeDy;
      ImageView loginTypeDy = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeDy == null) {
        break missingId;
      }

      id = R.id.loginTypeQq;
      ImageView loginTypeQq = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeQq == null) {
        break missingId;
      }

      id = R.id.loginTypeSina;
      ImageView loginTypeSina = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeSina == null) {
        break missingId;
      }

      id = R.id.loginTypeWechat;
      ImageView loginTypeWechat = ViewBindings.findChildViewById(rootView, id);
      if (loginTypeWechat == null) {
        break missingId;
      }

      id = R.id.otherTelephone;
      // checkbox above is an ImageView, while otherTelephone is the actual CheckBox. The generic
      // lookup casts to the declared type on assignment, so a type mismatch throws
      // ClassCastException here rather than the missing-view error.
      CheckBox otherTelephone = ViewBindings.findChildViewById(rootView, id);
      if (otherTelephone == null) {
        break missingId;
      }

      id = R.id.quickLogin;
      TextView quickLogin = ViewBindings.findChildViewById(rootView, id);
      if (quickLogin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast even after all
      // eight lookups have succeeded.
      return new LoginActivityBinding((RelativeLayout) rootView, agreement, checkbox, loginTypeDy,
          loginTypeQq, loginTypeSina, loginTypeWechat, otherTelephone, quickLogin);
    }
    // Only the first missing view is reported: if both checkbox and quickLogin were absent, id
    // would still hold R.id.checkbox when control reaches here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
