/*
 * Inflates the flea_market_place_order_activity layout and binds each named child view to a typed
 * public field. Both inflate overloads pass the inflated root to bind, which searches for each
 * child by id in a fixed order. The first child that cannot be found stops the search, and bind
 * throws a NullPointerException carrying that child's resource name. Only when all children are
 * found does bind call the private constructor, so a binding never holds a null view.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class FleaMarketPlaceOrderActivityBinding implements ViewBinding {
  /**
   * Root of the whole inflated layout, returned by getRoot; it must be a LinearLayout, as the cast
   * in bind requires.
   */
  @NonNull
  private final LinearLayout rootView;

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
  public final CheckBox balanceRecharge;

  @NonNull
  public final TextView buy;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceSymbol;

  @NonNull
  public final TextView priceTitle;

  @NonNull
  public final EditText remark;

  @NonNull
  public final TextView sellPrice;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView wechatCheck;

  @NonNull
  public final LinearLayout wechatPay;

  private FleaMarketPlaceOrderActivityBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView aliCheck, @NonNull LinearLayout aliPay, @NonNull TextView balance,
      @NonNull ImageView balanceCheck, @NonNull LinearLayout balancePay,
      @NonNull CheckBox balanceRecharge, @NonNull TextView buy, @NonNull ImageView image,
      @NonNull TextView price, @NonNull TextView priceSymbol, @NonNull TextView priceTitle,
      @NonNull EditText remark, @NonNull TextView sellPrice, @NonNull TextView title,
      @NonNull ImageView wechatCheck, @NonNull LinearLayout wechatPay) {
    this.rootView = rootView;
    this.aliCheck = aliCheck;
    this.aliPay = aliPay;
    this.balance = balance;
    this.balanceCheck = balanceCheck;
    this.balancePay = balancePay;
    this.balanceRecharge = balanceRecharge;
    this.buy = buy;
    this.image = image;
    this.price = price;
    this.priceSymbol = priceSymbol;
    this.priceTitle = priceTitle;
    this.remark = remark;
    this.sellPrice = sellPrice;
    this.title = title;
    this.wechatCheck = wechatCheck;
    this.wechatPay = wechatPay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketPlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketPlaceOrderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here: the parent only supplies layout params for the root, and the
    // attach step below is separate so bind works on the same root in both cases.
    View root = inflater.inflate(R.layout.flea_market_place_order_activity, parent, false);
    // With attachToParent true, parent must be non-null, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketPlaceOrderActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // id is set just before each search and left unchanged by a failed one, so a break carries the
    // missing view's id. With both aliCheck and wechatPay absent, only aliCheck is reported,
    // because it is searched first.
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

      id = R.id.balanceRecharge;
      // The found view is cast to CheckBox on assignment. A view with this id that is not a
      // CheckBox throws ClassCastException rather than taking the missing-view path; the same
      // holds for remark, which must be an EditText.
      CheckBox balanceRecharge = ViewBindings.findChildViewById(rootView, id);
      if (balanceRecharge == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceSymbol;
      TextView priceSymbol = ViewBindings.findChildViewById(rootView, id);
      if (priceSymbol == null) {
        break missingId;
      }

      id = R.id.priceTitle;
      TextView priceTitle = ViewBindings.findChildViewById(rootView, id);
      if (priceTitle == null) {
        break missingId;
      }

      id = R.id.remark;
      EditText remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.sellPrice;
      TextView sellPrice = ViewBindings.findChildViewById(rootView, id);
      if (sellPrice == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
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

      // Reached only after every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new FleaMarketPlaceOrderActivityBinding((LinearLayout) rootView, aliCheck, aliPay,
          balance, balanceCheck, balancePay, balanceRecharge, buy, image, price, priceSymbol,
          priceTitle, remark, sellPrice, title, wechatCheck, wechatPay);
    }
    // Runs only after a break: getResourceName gives a readable name for the failed id for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
