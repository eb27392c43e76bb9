/*
 * Binds coin_activity, a RelativeLayout, to eleven typed child views: TextViews, LinearLayouts, a
 * RoundLinearLayout, a FrameLayout and a plain View called statusBar. Inflation produces the tree,
 * and bind resolves every child by id in alphabetical field order before calling the private
 * constructor. If any lookup returns null, the views already found are dropped and a
 * NullPointerException names the missing id. A binding is therefore either complete or never
 * created, so callers can use each public field without a null check.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class CoinActivityBinding implements ViewBinding {
  /**
   * Private so it can be reached only through getRoot, which keeps the RelativeLayout type.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final LinearLayout consumeRecord;

  @NonNull
  public final LinearLayout incomeRecord;

  @NonNull
  public final TextView incomeTotal;

  @NonNull
  public final TextView inviteFriend;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final RoundLinearLayout statisticsView;

  /**
   * Typed as a plain View, so bind accepts any view class carrying this id.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final FrameLayout toolbarContent;

  @NonNull
  public final TextView useTotal;

  /**
   * The constructor is private, so instances come only from bind, which guarantees that every
   * argument is non-null. Arguments are matched to fields by position, so adding a view means
   * changing the parameter list, these assignments and the call in bind together.
   */
  private CoinActivityBinding(@NonNull RelativeLayout rootView, @NonNull TextView balance,
      @NonNull TextView balanceTitle, @NonNull LinearLayout consumeRecord,
      @NonNull LinearLayout incomeRecord, @NonNull TextView incomeTotal,
      @NonNull TextView inviteFriend, @NonNull TextView recharge,
      @NonNull RoundLinearLayout statisticsView, @NonNull View statusBar,
      @NonNull FrameLayout toolbarContent, @NonNull TextView useTotal) {
    this.rootView = rootView;
    this.balance = balance;
    this.balanceTitle = balanceTitle;
    this.consumeRecord = consumeRecord;
    this.incomeRecord = incomeRecord;
    this.incomeTotal = incomeTotal;
    this.inviteFriend = inviteFriend;
    this.recharge = recharge;
    this.statisticsView = statisticsView;
    this.statusBar = statusBar;
    this.toolbarContent = toolbarContent;
    this.useTotal = useTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CoinActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and false, the root gets default layout params and stays detached until
    // the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, because attaching is done by the addView below; when it
    // is true, the parent must not be null.
    View root = inflater.inflate(R.layout.coin_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in declaration order, so with several views missing, only the earliest one is
      // reported. For example, if both recharge and useTotal are absent, the error names recharge,
      // the seventh id, and useTotal is never searched.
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

      id = R.id.consumeRecord;
      LinearLayout consumeRecord = ViewBindings.findChildViewById(rootView, id);
      if (consumeRecord == null) {
        break missingId;
      }

      id = R.id.incomeRecord;
      LinearLayout incomeRecord = ViewBindings.findChildViewById(rootView, id);
      if (incomeRecord == null) {
        break missingId;
      }

      id = R.id.incomeTotal;
      TextView incomeTotal = ViewBindings.findChildViewById(rootView, id);
      if (incomeTotal == null) {
        break missingId;
      }

      id = R.id.inviteFriend;
      TextView inviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (inviteFriend == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      id = R.id.statisticsView;
      RoundLinearLayout statisticsView = ViewBindings.findChildViewById(rootView, id);
      if (statisticsView == null) {
        break missingId;
      }

      // statusBar is the ninth of eleven lookups; the eight views found before it are simply
      // discarded if it is missing.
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

      id = R.id.useTotal;
      TextView useTotal = ViewBindings.findChildViewById(rootView, id);
      if (useTotal == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded. The cast requires a RelativeLayout root
      // and throws ClassCastException for any other root type.
      return new CoinActivityBinding((RelativeLayout) rootView, balance, balanceTitle, consumeRecord,
          incomeRecord, incomeTotal, inviteFriend, recharge, statisticsView, statusBar,
          toolbarContent, useTotal);
    }
    // Building the message calls getResourceName, which needs id to be a valid resource of this
    // app. Because id was set from R.id just before the failed lookup, it always names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
