/*
 * Holds typed references to the views of the recharge_activity layout and builds them all at once.
 * Callers get an instance either from an inflate overload, which inflates the layout and passes
 * the root to bind, or by calling bind on a view that is already inflated. bind looks up each of
 * the eleven required child views by id in a fixed order and throws an exception naming the first
 * one it cannot find. A returned instance therefore has every field set, and getRoot hands back
 * the RelativeLayout root.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class RechargeActivityBinding implements ViewBinding {
  /**
   * The layout root. bind casts the passed view to RelativeLayout only after every child lookup
   * has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView aliCheck;

  @NonNull
  public final LinearLayout aliPay;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final RecyclerView rechargeMealRv;

  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout toolbarContent;

  @NonNull
  public final TextView total;

  @NonNull
  public final ImageView wechatCheck;

  @NonNull
  public final LinearLayout wechatPay;

  /**
   * Private, so bind is the only way to create an instance. It stores the references as given and
   * does no checks of its own.
   */
  private RechargeActivityBinding(@NonNull RelativeLayout rootView, @NonNull ImageView aliCheck,
      @NonNull LinearLayout aliPay, @NonNull TextView balance, @NonNull TextView balanceTitle,
      @NonNull TextView recharge, @NonNull RecyclerView rechargeMealRv, @NonNull View statusBar,
      @NonNull FrameLayout toolbarContent, @NonNull TextView total, @NonNull ImageView wechatCheck,
      @NonNull LinearLayout wechatPay) {
    this.rootView = rootView;
    this.aliCheck = aliCheck;
    this.aliPay = aliPay;
    this.balance = balance;
    this.balanceTitle = balanceTitle;
    this.recharge = recharge;
    this.rechargeMealRv = rechargeMealRv;
    this.statusBar = statusBar;
    this.toolbarContent = toolbarContent;
    this.total = total;
    this.wechatCheck = wechatCheck;
    this.wechatPay = wechatPay;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here, even when attaching, so that parent only supplies layout params
    // during inflation. Attaching is done separately below.
    View root = inflater.inflate(R.layout.recharge_activity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeActivityBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so that after a failed lookup the error path knows
    // which view was missing.
    int id;
    // Any null lookup breaks out of this labeled block and skips the return. If aliCheck is found
    // but aliPay is absent, id is left as R.id.aliPay and that is the view the error names.
    missingId: {
      id = R.id.aliCheck;
      ImageView aliCheck = ViewBindings.findChildViewById(rootView, id);
      if (aliCheck == null) {
        break missingId;
      }

      id = R.id.aliPay;
      LinearLayout aliPay = ViewBindings.findChildViewById(rootView, id);
      if (aliPay == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceTitle;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rechargeMealRv;
      RecyclerView rechargeMealRv = ViewBindings.findChildViewById(rootView, id);
      if (rechargeMealRv == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      FrameLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.wechatCheck;
      ImageView wechatCheck = ViewBindings.findChildViewById(rootView, id);
      if (wechatCheck == null) {
        break missingId;
      }

      id = R.id.wechatPay;
      LinearLayout wechatPay = ViewBindings.findChildViewById(rootView, id);
      if (wechatPay == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast throws ClassCastException if the
      // layout root is some other type.
      return new RechargeActivityBinding((RelativeLayout) rootView, aliCheck, aliPay, balance,
          balanceTitle, recharge, rechargeMealRv, statusBar, toolbarContent, total, wechatCheck,
          wechatPay);
    }
    // Turns the recorded id into its full resource name, of the form package:id/entryName, for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
