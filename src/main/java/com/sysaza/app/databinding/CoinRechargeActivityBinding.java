/*
 * Binds the coin_recharge_activity view tree, rooted in a RelativeLayout, to fourteen typed
 * children. These are three ImageView and three LinearLayout pairs, a RecyclerView, several
 * TextViews, a FrameLayout and a plain View. inflate builds the tree and bind resolves the ids one
 * by one from aliCheck to wechatPay. The private constructor is reached only if none of them is
 * missing, so every public field is non-null in any instance that exists. The first id not found
 * ends the lookup and is reported by resource name in a NullPointerException.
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

public final class CoinRechargeActivityBinding implements ViewBinding {
  /**
   * Returned by getRoot with its RelativeLayout type. bind casts the inflated root to this type,
   * so the layout's top element must match it.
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
  public final ImageView balanceCheck;

  @NonNull
  public final LinearLayout balancePay;

  @NonNull
  public final TextView balanceTitle;

  @NonNull
  public final TextView coinBalance;

  @NonNull
  public final TextView recharge;

  @NonNull
  public final RecyclerView rechargeMealRv;

  /**
   * A plain View, so only the id has to match; its class in the layout is not checked.
   */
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
   * Instances are created only by bind, after all fourteen lookups succeed. Parameters are matched
   * by position, and several share a type, such as TextView or ImageView, so swapping two of them
   * compiles but wires the wrong views.
   */
  private CoinRechargeActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView aliCheck, @NonNull LinearLayout aliPay, @NonNull TextView balance,
      @NonNull ImageView balanceCheck, @NonNull LinearLayout balancePay,
      @NonNull TextView balanceTitle, @NonNull TextView coinBalance, @NonNull TextView recharge,
      @NonNull RecyclerView rechargeMealRv, @NonNull View statusBar,
      @NonNull FrameLayout toolbarContent, @NonNull TextView total, @NonNull ImageView wechatCheck,
      @NonNull LinearLayout wechatPay) {
    this.rootView = rootView;
    this.aliCheck = aliCheck;
    this.aliPay = aliPay;
    this.balance = balance;
    this.balanceCheck = balanceCheck;
    this.balancePay = balancePay;
    this.balanceTitle = balanceTitle;
    this.coinBalance = coinBalance;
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
  public static CoinRechargeActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, leaving the caller to add the root
    // somewhere or set it as content.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoinRechargeActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView separately lets bind receive the root of this layout,
    // not the parent, in both cases. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.coin_recharge_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoinRechargeActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // The order of these fourteen lookups decides which id is named when several are missing.
      // If, say, aliCheck is present but aliPay and total are not, the message names aliPay, and
      // the remaining twelve lookups never run.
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

      id = R.id.balanceCheck;
      ImageView balanceCheck = ViewBindings.findChildViewById(rootView, id);
      if (balanceCheck == null) {
        break missingId;
      }

      id = R.id.balancePay;
      LinearLayout balancePay = ViewBindings.findChildViewById(rootView, id);
      if (balancePay == null) {
        break missingId;
      }

      id = R.id.balanceTitle;
      TextView balanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitle == null) {
        break missingId;
      }

      id = R.id.coinBalance;
      TextView coinBalance = ViewBindings.findChildViewById(rootView, id);
      if (coinBalance == null) {
        break missingId;
      }

      id = R.id.recharge;
      TextView recharge = ViewBindings.findChildViewById(rootView, id);
      if (recharge == null) {
        break missingId;
      }

      // rechargeMealRv is the ninth lookup. Any failure from here on discards the eight views
      // already resolved, because nothing is stored until the constructor runs.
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

      // The cast to RelativeLayout happens only after every lookup succeeds, so a wrong root type
      // shows up as ClassCastException only in a layout where no child id is missing.
      return new CoinRechargeActivityBinding((RelativeLayout) rootView, aliCheck, aliPay, balance,
          balanceCheck, balancePay, balanceTitle, coinBalance, recharge, rechargeMealRv, statusBar,
          toolbarContent, total, wechatCheck, wechatPay);
    }
    // id still holds the value set just before the failed lookup, so getResourceName reports that
    // view by its "package:id/name" form, not as a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
