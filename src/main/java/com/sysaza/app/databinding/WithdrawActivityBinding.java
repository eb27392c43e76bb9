/*
 * Gives typed access to the withdraw_activity layout: a LinearLayout root and sixteen children.
 * These are eleven TextViews, two LinearLayouts, a RelativeLayout, a plain View and the app's
 * MoneyEditText. The inflate overloads inflate the layout and hand the root to bind, which
 * resolves each child by id in alphabetical order and constructs the binding only once all sixteen
 * are found. Lookup stops at the first id absent from the tree and turns it into a
 * NullPointerException, so every public field of a built binding is non-null and fixed for its
 * lifetime.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.MoneyEditText;

public final class WithdrawActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final LinearLayout accountView;

  @NonNull
  public final TextView aliAccount;

  @NonNull
  public final TextView allWithdraw;

  @NonNull
  public final TextView applyWithdraw;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView bindAccount;

  @NonNull
  public final LinearLayout nameView;

  /**
   * The only app-defined widget in this binding; the other children are platform views.
   */
  @NonNull
  public final MoneyEditText number;

  @NonNull
  public final TextView realName;

  @NonNull
  public final TextView status;

  /**
   * Kept as a plain View, so any view class under R.id.statusBar is accepted without a cast
   * failure.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final RelativeLayout toolbarContent;

  @NonNull
  public final TextView withdrawRecord;

  /**
   * Sixteen children in alphabetical id order; within this class bind is the only caller, since
   * the constructor is private.
   */
  private WithdrawActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTitle,
      @NonNull LinearLayout accountView, @NonNull TextView aliAccount,
      @NonNull TextView allWithdraw, @NonNull TextView applyWithdraw, @NonNull TextView balance,
      @NonNull TextView balanceText, @NonNull TextView bindAccount,
      @NonNull LinearLayout nameView, @NonNull MoneyEditText number, @NonNull TextView realName,
      @NonNull TextView status, @NonNull View statusBar, @NonNull TextView symbol,
      @NonNull RelativeLayout toolbarContent, @NonNull TextView withdrawRecord) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.accountView = accountView;
    this.aliAccount = aliAccount;
    this.allWithdraw = allWithdraw;
    this.applyWithdraw = applyWithdraw;
    this.balance = balance;
    this.balanceText = balanceText;
    this.bindAccount = bindAccount;
    this.nameView = nameView;
    this.number = number;
    this.realName = realName;
    this.status = status;
    this.statusBar = statusBar;
    this.symbol = symbol;
    this.toolbarContent = toolbarContent;
    this.withdrawRecord = withdrawRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WithdrawActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WithdrawActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes the call return the layout's own LinearLayout root rather
    // than parent, which is what bind expects; parent only provides layout params.
    View root = inflater.inflate(R.layout.withdraw_activity, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WithdrawActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // Sixteen lookups run from accountTitle to withdrawRecord. If the layout lacked
      // toolbarContent and withdrawRecord, the first fourteen succeed and the block exits at
      // toolbarContent, which alone is reported.
      id = R.id.accountTitle;
      TextView accountTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.accountView;
      LinearLayout accountView = ViewBindings.findChildViewById(rootView, id);
      if (accountView == null) {
        break missingId;
      }

      id = R.id.aliAccount;
      TextView aliAccount = ViewBindings.findChildViewById(rootView, id);
      if (aliAccount == null) {
        break missingId;
      }

      id = R.id.allWithdraw;
      TextView allWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (allWithdraw == null) {
        break missingId;
      }

      id = R.id.applyWithdraw;
      TextView applyWithdraw = ViewBindings.findChildViewById(rootView, id);
      if (applyWithdraw == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceText;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.bindAccount;
      TextView bindAccount = ViewBindings.findChildViewById(rootView, id);
      if (bindAccount == null) {
        break missingId;
      }

      id = R.id.nameView;
      LinearLayout nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = R.id.number;
      // Assigning the generic result to MoneyEditText inserts a cast, so a view of another class
      // under this id throws ClassCastException instead of reaching the null check.
      MoneyEditText number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.realName;
      TextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.withdrawRecord;
      TextView withdrawRecord = ViewBindings.findChildViewById(rootView, id);
      if (withdrawRecord == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a top view of another class throws ClassCastException
      // here even though every child was found.
      return new WithdrawActivityBinding((LinearLayout) rootView, accountTitle, accountView,
          aliAccount, allWithdraw, applyWithdraw, balance, balanceText, bindAccount, nameView,
          number, realName, status, statusBar, symbol, toolbarContent, withdrawRecord);
    }
    // getResourceName renders the failed id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
