/*
 * Gives typed access to the views of the my_sale_detail_activity layout, whose root is a
 * NestedScrollView. inflate turns the layout into a view tree and passes it to bind. bind looks up
 * twenty-six required descendants by id in the fixed order of its checks and builds the binding
 * only when every one is found. A single missing id stops the lookups and throws, naming that id.
 * The private constructor copies each found view into a final field, so the binding never changes
 * after creation.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class MySaleDetailActivityBinding implements ViewBinding {
  /**
   * Private; callers reach the root only through getRoot, since no public field holds it.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView delete;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RoundedImageView image;

  /**
   * Typed as plain View, so bind accepts whatever view class carries the imageLine id.
   */
  @NonNull
  public final View imageLine;

  /**
   * A RecyclerView shows nothing until a layout manager and an adapter are set on it, and this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final LinearLayout imageView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderSn;

  @NonNull
  public final TextView payType;

  @NonNull
  public final TextView phone;

  @NonNull
  public final LinearLayout phoneView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView realName;

  @NonNull
  public final TextView refundReason;

  @NonNull
  public final LinearLayout refundView;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView send;

  @NonNull
  public final TextView sendDate;

  @NonNull
  public final TextView sendRemark;

  @NonNull
  public final LinearLayout sendView;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView symbol;

  /**
   * Parameter order must match the argument order of the single call in bind: many neighbouring
   * parameters share the TextView type, so a swap would still compile but wire the wrong views.
   */
  private MySaleDetailActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView createDate, @NonNull TextView delete,
      @NonNull TextView goodName, @NonNull RoundedImageView image, @NonNull View imageLine,
      @NonNull RecyclerView imageRv, @NonNull LinearLayout imageView, @NonNull TextView nickname,
      @NonNull TextView orderPrice, @NonNull TextView orderSn, @NonNull TextView payType,
      @NonNull TextView phone, @NonNull LinearLayout phoneView, @NonNull TextView price,
      @NonNull TextView priceText, @NonNull TextView realName, @NonNull TextView refundReason,
      @NonNull LinearLayout refundView, @NonNull TextView remark, @NonNull TextView send,
      @NonNull TextView sendDate, @NonNull TextView sendRemark, @NonNull LinearLayout sendView,
      @NonNull TextView status, @NonNull TextView symbol) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.createDate = createDate;
    this.delete = delete;
    this.goodName = goodName;
    this.image = image;
    this.imageLine = imageLine;
    this.imageRv = imageRv;
    this.imageView = imageView;
    this.nickname = nickname;
    this.orderPrice = orderPrice;
    this.orderSn = orderSn;
    this.payType = payType;
    this.phone = phone;
    this.phoneView = phoneView;
    this.price = price;
    this.priceText = priceText;
    this.realName = realName;
    this.refundReason = refundReason;
    this.refundView = refundView;
    this.remark = remark;
    this.send = send;
    this.sendDate = sendDate;
    this.sendRemark = sendRemark;
    this.sendView = sendView;
    this.status = status;
    this.symbol = symbol;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MySaleDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, leaving the caller to place the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MySaleDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the NestedScrollView itself rather than
    // the parent. Attaching is then done by addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.my_sale_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MySaleDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the throw below; id is assigned
    // before each search so that, at the jump, it holds the id that was not found.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.goodName;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

      // findChildViewById returns the generic type of the variable it is assigned to, so a view
      // with the right id but a class other than RoundedImageView fails here with
      // ClassCastException rather than a missing-id error.
      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageLine;
      View imageLine = ViewBindings.findChildViewById(rootView, id);
      if (imageLine == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.imageView;
      LinearLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.orderPrice;
      TextView orderPrice = ViewBindings.findChildViewById(rootView, id);
      if (orderPrice == null) {
        break missingId;
      }

      id = R.id.orderSn;
      TextView orderSn = ViewBindings.findChildViewById(rootView, id);
      if (orderSn == null) {
        break missingId;
      }

      id = R.id.payType;
      TextView payType = ViewBindings.findChildViewById(rootView, id);
      if (payType == null) {
        break missingId;
      }

      // Lookups run in the order of these checks, not the layout's order; if both phone and
      // sendView were missing, phone is checked first and is the one reported.
      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.phoneView;
      LinearLayout phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.realName;
      TextView realName = ViewBindings.findChildViewById(rootView, id);
      if (realName == null) {
        break missingId;
      }

      id = R.id.refundReason;
      TextView refundReason = ViewBindings.findChildViewById(rootView, id);
      if (refundReason == null) {
        break missingId;
      }

      id = R.id.refundView;
      LinearLayout refundView = ViewBindings.findChildViewById(rootView, id);
      if (refundView == null) {
        break missingId;
      }

      id = R.id.remark;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.send;
      TextView send = ViewBindings.findChildViewById(rootView, id);
      if (send == null) {
        break missingId;
      }

      id = R.id.sendDate;
      TextView sendDate = ViewBindings.findChildViewById(rootView, id);
      if (sendDate == null) {
        break missingId;
      }

      id = R.id.sendRemark;
      TextView sendRemark = ViewBindings.findChildViewById(rootView, id);
      if (sendRemark == null) {
        break missingId;
      }

      id = R.id.sendView;
      LinearLayout sendView = ViewBindings.findChildViewById(rootView, id);
      if (sendView == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // This is the last check; reaching the return means all twenty-six lookups returned non-null
      // views.
      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated root is not a NestedScrollView, even
      // after every child lookup has passed.
      return new MySaleDetailActivityBinding((NestedScrollView) rootView, avatar, createDate,
          delete, goodName, image, imageLine, imageRv, imageView, nickname, orderPrice, orderSn,
          payType, phone, phoneView, price, priceText, realName, refundReason, refundView, remark,
          send, sendDate, sendRemark, sendView, status, symbol);
    }
    // getResourceName converts the numeric id into its package:type/name form, so a missing phone
    // view yields a message ending in id/phone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
