/*
 * Collects typed references to the twenty-three views of the my_buy_detail_activity layout under
 * its LinearLayout root. The two inflate overloads inflate the layout and hand the root to bind.
 * bind looks up each child by id in a fixed order and throws on the first one absent; only when
 * all are present does it call the private constructor. A returned instance therefore holds no
 * null view, and its final fields keep the same views for as long as it lives.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.squareview.SquareRelativeLayout;

/**
 * Binding for my_buy_detail_activity.xml; every field is a required child of the root.
 */
public final class MyBuyDetailActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * Typed as a LinearLayout, so it is a container of other views rather than a text view.
   */
  @NonNull
  public final LinearLayout comment;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RoundedImageView image;

  /**
   * Declared only as View, so just the base View API is available on it without a cast.
   */
  @NonNull
  public final View imageLine;

  @NonNull
  public final RecyclerView imageRv;

  /**
   * Despite its name this is a SquareRelativeLayout, a layout container, not an ImageView.
   */
  @NonNull
  public final SquareRelativeLayout imageView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView orderPrice;

  @NonNull
  public final TextView orderSn;

  @NonNull
  public final TextView payType;

  @NonNull
  public final TextView price;

  /**
   * Typed as plain View, like refund below.
   */
  @NonNull
  public final View receive;

  @NonNull
  public final View refund;

  @NonNull
  public final TextView refundReason;

  @NonNull
  public final LinearLayout refundView;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView sendDate;

  @NonNull
  public final TextView sendRemark;

  @NonNull
  public final LinearLayout sendView;

  @NonNull
  public final TextView status;

  /**
   * Only bind calls this. Twelve parameters share the TextView type, so swapping two arguments
   * still compiles but wires fields to the wrong views; keep the call in bind in the same order as
   * this list.
   */
  private MyBuyDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout comment, @NonNull TextView createDate,
      @NonNull ImageView delete, @NonNull TextView goodName, @NonNull RoundedImageView image,
      @NonNull View imageLine, @NonNull RecyclerView imageRv,
      @NonNull SquareRelativeLayout imageView, @NonNull TextView nickname,
      @NonNull TextView orderPrice, @NonNull TextView orderSn, @NonNull TextView payType,
      @NonNull TextView price, @NonNull View receive, @NonNull View refund,
      @NonNull TextView refundReason, @NonNull LinearLayout refundView, @NonNull TextView remark,
      @NonNull TextView sendDate, @NonNull TextView sendRemark, @NonNull LinearLayout sendView,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.comment = comment;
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
    this.price = price;
    this.receive = receive;
    this.refund = refund;
    this.refundReason = refundReason;
    this.refundView = refundView;
    this.remark = remark;
    this.sendDate = sendDate;
    this.sendRemark = sendRemark;
    this.sendView = sendView;
    this.status = status;
  }

  /**
   * Narrows ViewBinding's View return to LinearLayout; bind's cast is what makes this hold.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyBuyDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root is inflated unattached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyBuyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns this layout's root; passing parent still lets it
    // build layout params for that root.
    View root = inflater.inflate(R.layout.my_buy_detail_activity, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true. Adding happens before bind, so if
      // bind throws the view remains in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyBuyDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Each lookup is generic, so the assignment casts the found view. A view with the right id
      // but another type throws ClassCastException instead of breaking out.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment;
      LinearLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.delete;
      ImageView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.goodName;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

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

      // Lookups go in field order, so if imageView and price are both missing only imageView is
      // reported.
      id = R.id.imageView;
      SquareRelativeLayout imageView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      // receive, refund and imageLine are assigned to View, so any view type carrying their ids
      // passes.
      id = R.id.receive;
      View receive = ViewBindings.findChildViewById(rootView, id);
      if (receive == null) {
        break missingId;
      }

      id = R.id.refund;
      View refund = ViewBindings.findChildViewById(rootView, id);
      if (refund == null) {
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

      // Reached only if all twenty-three lookups succeeded; the cast needs a LinearLayout root, or
      // ClassCastException is thrown.
      return new MyBuyDetailActivityBinding((LinearLayout) rootView, avatar, comment, createDate,
          delete, goodName, image, imageLine, imageRv, imageView, nickname, orderPrice, orderSn,
          payType, price, receive, refund, refundReason, refundView, remark, sendDate, sendRemark,
          sendView, status);
    }
    // Only a break gets here, and id still holds the last id tried: with avatar through payType
    // present and price missing, the message ends in ":id/price".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
