/*
 * Gives typed access to the five TextViews of recharge_success_activity under a LinearLayout root.
 * Either inflate overload inflates the layout, without attaching during inflation, and then calls
 * bind. bind checks goMain, goProject, payMoney, payType and title in that order and throws a
 * NullPointerException naming the first one absent, so no instance is ever built with a missing
 * view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class RechargeSuccessActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView goMain;

  @NonNull
  public final TextView goProject;

  @NonNull
  public final TextView payMoney;

  @NonNull
  public final TextView payType;

  @NonNull
  public final TextView title;

  private RechargeSuccessActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView goMain,
      @NonNull TextView goProject, @NonNull TextView payMoney, @NonNull TextView payType,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.goMain = goMain;
    this.goProject = goProject;
    this.payMoney = payMoney;
    this.payType = payType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeSuccessActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent provide layout params, while the attach step
    // stays under the flag below.
    View root = inflater.inflate(R.layout.recharge_success_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeSuccessActivityBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the constructor call and falls through to the error path, with
    // id still set to the view that was not found.
    missingId: {
      id = R.id.goMain;
      TextView goMain = ViewBindings.findChildViewById(rootView, id);
      if (goMain == null) {
        break missingId;
      }

      id = R.id.goProject;
      TextView goProject = ViewBindings.findChildViewById(rootView, id);
      if (goProject == null) {
        break missingId;
      }

      id = R.id.payMoney;
      TextView payMoney = ViewBindings.findChildViewById(rootView, id);
      if (payMoney == null) {
        break missingId;
      }

      id = R.id.payType;
      TextView payType = ViewBindings.findChildViewById(rootView, id);
      if (payType == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast is only attempted once every lookup has
      // succeeded.
      return new RechargeSuccessActivityBinding((LinearLayout) rootView, goMain, goProject,
          payMoney, payType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
