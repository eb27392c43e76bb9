/*
 * Binds the views of the group_buy_sign_up_activity layout to typed fields, so callers reach each
 * child without their own lookups and casts. Both inflate overloads end in bind, which searches
 * the inflated tree for eight ids. If one is absent, bind fails naming it; otherwise it hands the
 * found views to the private constructor. A binding holds only these references, all fixed at
 * construction.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class GroupBuySignUpActivityBinding implements ViewBinding {
  /**
   * The layout's outermost view; bind casts it to NestedScrollView, so a layout with another root
   * type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView coinBalance;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final ImageView image;

  @NonNull
  public final EditText name;

  @NonNull
  public final TextView pay;

  @NonNull
  public final EditText phone;

  @NonNull
  public final CheckBox qbRecharge;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private GroupBuySignUpActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView coinBalance, @NonNull TextView entryFee, @NonNull ImageView image,
      @NonNull EditText name, @NonNull TextView pay, @NonNull EditText phone,
      @NonNull CheckBox qbRecharge, @NonNull TextView title) {
    this.rootView = rootView;
    this.coinBalance = coinBalance;
    this.entryFee = entryFee;
    this.image = image;
    this.name = name;
    this.pay = pay;
    this.phone = phone;
    this.qbRecharge = qbRecharge;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers need no cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as a null parent with false, so the root gets no layout params from a parent.
   */
  @NonNull
  public static GroupBuySignUpActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupBuySignUpActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with false lets the inflater build the root's layout params from it
    // without attaching; attaching, when asked for, is done by hand below.
    View root = inflater.inflate(R.layout.group_buy_sign_up_activity, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, so with both name and phone absent the error names name, since it
   * is checked first.
   */
  @NonNull
  public static GroupBuySignUpActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.coinBalance;
      TextView coinBalance = ViewBindings.findChildViewById(rootView, id);
      if (coinBalance == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.name;
      EditText name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.pay;
      TextView pay = ViewBindings.findChildViewById(rootView, id);
      if (pay == null) {
        break missingId;
      }

      id = R.id.phone;
      EditText phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.qbRecharge;
      CheckBox qbRecharge = ViewBindings.findChildViewById(rootView, id);
      if (qbRecharge == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GroupBuySignUpActivityBinding((NestedScrollView) rootView, coinBalance, entryFee,
          image, name, pay, phone, qbRecharge, title);
    }
    // id still holds the value from the failed check, and getResourceName turns it into the full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
