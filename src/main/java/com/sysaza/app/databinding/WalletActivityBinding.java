/*
 * Binds the wallet_activity layout, a RelativeLayout root with thirteen required children: text
 * views, layout containers, a CardView, a RoundLinearLayout and a plain View. inflate builds the
 * tree and passes its root to bind, which resolves the children by id one at a time. bind returns
 * a binding holding all of them, or throws a NullPointerException naming the first id it cannot
 * find. Field types must match the layout's actual view classes, since each lookup result is
 * assigned to the declared type.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class WalletActivityBinding implements ViewBinding {
  /**
   * Private and typed RelativeLayout; getRoot returns it without a cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final CardView balanceView;

  @NonNull
  public final TextView incomeTotal;

  @NonNull
  public final LinearLayout question;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final TextView rechargeTotal;

  @NonNull
  public final RoundLinearLayout statisticsView;

  /**
   * Typed as a bare View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout toolbarContent;

  @NonNull
  public final LinearLayout transitionRecord;

  @NonNull
  public final TextView useTotal;

  @NonNull
  public final TextView withdraw;

  @NonNull
  public final TextView withdrawTotal;

  /**
   * Takes fourteen arguments, root first, in the same order bind passes them; only bind calls
   * this.
   */
  private WalletActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull CardView balanceView, @NonNull TextView incomeTotal, @NonNull LinearLayout question,
      @NonNull TextView recharge, @NonNull TextView rechargeTotal,
      @NonNull RoundLinearLayout statisticsView, @NonNull View statusBar,
      @NonNull FrameLayout toolbarContent, @NonNull LinearLayout transitionRecord,
      @NonNull TextView useTotal, @NonNull TextView withdraw, @NonNull TextView withdrawTotal) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceView = balanceView;
    this.incomeTotal = incomeTotal;
    this.question = question;
    this.recharge = recharge;
    this.rechargeTotal = rechargeTotal;
    this.statisticsView = statisticsView;
    this.statusBar = statusBar;
    this.toolbarContent = toolbarContent;
    this.transitionRecord = transitionRecord;
    this.useTotal = useTotal;
    this.withdraw = withdraw;
    this.withdrawTotal = withdrawTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WalletActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, leaving the root detached and without parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WalletActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; a given parent is used only to derive layout params. The branch
    // below performs the attach and fails if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.wallet_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WalletActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Thirteen lookups run in declaration order, and the first null ends the block. Example: if
    // toolbarContent and withdraw are both absent, id holds R.id.toolbarContent when the block
    // exits, so the message names it.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.balanceView;
      CardView balanceView = ViewBindings.findChildViewById(rootView, id);
      if (balanceView == null) {
        break missingId;
      }

      id = R.id.incomeTotal;
      TextView incomeTotal = ViewBindings.findChildViewById(rootView, id);
      if (incomeTotal == null) {
        break missingId;
      }

      id = R.id.question;
      LinearLayout question = ViewBindings.findChildViewById(rootView, id);
      if (question == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.rechargeTotal;
      TextView rechargeTotal = ViewBindings.findChildViewById(rootView, id);
      if (rechargeTotal == null) {
        break missingId;
      }

      id = R.id.statisticsView;
      RoundLinearLayout statisticsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      // Looked up as View, so any view type under this id is accepted.
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.toolbarContent;
      FrameLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.transitionRecord;
      LinearLayout transitionRecord = ViewBindings.findChildViewById(rootView, id);
      if (transitionRecord == null) {
        break missingId;
      }

      id = R.id.useTotal;
      TextView useTotal = ViewBindings.findChildViewById(rootView, id);
      if (useTotal == null) {
        break missingId;
      }

      id = R.id.withdraw;
      TextView withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      id = R.id.withdrawTotal;
      TextView withdrawTotal = ViewBindings.findChildViewById(rootView, id);
      if (withdrawTotal == null) {
        break missingId;
      }

      // Reached only when all thirteen children resolved; the RelativeLayout cast throws
      // ClassCastException on any other root type.
      return new WalletActivityBinding((RelativeLayout) rootView, balance, balanceView, incomeTotal,
          question, recharge, rechargeTotal, statisticsView, statusBar, toolbarContent,
          transitionRecord, useTotal, withdraw, withdrawTotal);
    }
    // getResourceName gives the entry name, so the message shows the layout's id name instead of
    // an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
