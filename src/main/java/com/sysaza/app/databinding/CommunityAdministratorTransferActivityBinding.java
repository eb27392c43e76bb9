/*
 * Binds a community administrator transfer screen, whose ScrollView root holds a confirm text,
 * get-code texts for both sides, myPhone and targetPhone texts, and two PasswordInputView fields
 * for verify codes. The inflate overloads create the layout and defer to bind. bind pairs each
 * public field with a child found by id. bind throws on the first id it cannot find, so a returned
 * holder has all seven fields set.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.PasswordInputView;

/**
 * Fields come in pairs for the two sides (getMyCode, myPhone, myVerifyCode and getTargetCode,
 * targetPhone, targetVerifyCode), plus a single confirm. Only the ids keep each pair apart, since
 * the two sides share types.
 */
public final class CommunityAdministratorTransferActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView getMyCode;

  @NonNull
  public final TextView getTargetCode;

  @NonNull
  public final TextView myPhone;

  @NonNull
  public final PasswordInputView myVerifyCode;

  @NonNull
  public final TextView targetPhone;

  @NonNull
  public final PasswordInputView targetVerifyCode;

  private CommunityAdministratorTransferActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextView confirm, @NonNull TextView getMyCode, @NonNull TextView getTargetCode,
      @NonNull TextView myPhone, @NonNull PasswordInputView myVerifyCode,
      @NonNull TextView targetPhone, @NonNull PasswordInputView targetVerifyCode) {
    this.rootView = rootView;
    this.confirm = confirm;
    this.getMyCode = getMyCode;
    this.getTargetCode = getTargetCode;
    this.myPhone = myPhone;
    this.myVerifyCode = myVerifyCode;
    this.targetPhone = targetPhone;
    this.targetVerifyCode = targetVerifyCode;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityAdministratorTransferActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Builds the screen with no parent, so it is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityAdministratorTransferActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params during inflation; adding the root happens next and only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(R.layout.community_administrator_transfer_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityAdministratorTransferActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Seven lookups run in field order and the first gap ends the search: with myPhone and
    // targetVerifyCode both missing, the message names myPhone.
    missingId: {
      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.getMyCode;
      TextView getMyCode = ViewBindings.findChildViewById(rootView, id);
      if (getMyCode == null) {
        break missingId;
      }

      id = R.id.getTargetCode;
      TextView getTargetCode = ViewBindings.findChildViewById(rootView, id);
      if (getTargetCode == null) {
        break missingId;
      }

      id = R.id.myPhone;
      TextView myPhone = ViewBindings.findChildViewById(rootView, id);
      if (myPhone == null) {
        break missingId;
      }

      id = R.id.myVerifyCode;
      // The two verify-code fields must be PasswordInputView widgets, so these lookups return that
      // custom view type and not a plain TextView.
      PasswordInputView myVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (myVerifyCode == null) {
        break missingId;
      }

      id = R.id.targetPhone;
      TextView targetPhone = ViewBindings.findChildViewById(rootView, id);
      if (targetPhone == null) {
        break missingId;
      }

      id = R.id.targetVerifyCode;
      PasswordInputView targetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (targetVerifyCode == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all seven lookups pass, so a layout with another
      // root class throws ClassCastException here.
      return new CommunityAdministratorTransferActivityBinding((ScrollView) rootView, confirm,
          getMyCode, getTargetCode, myPhone, myVerifyCode, targetPhone, targetVerifyCode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
