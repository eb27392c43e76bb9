/*
 * Binds the my_group_buy_joined_detail_activity layout, whose root is a NestedScrollView. inflate
 * produces the tree and hands it to bind. bind looks up thirteen child views (ten TextViews, one
 * RoundedImageView and two RoundLinearLayouts) and stores them with the root in public final
 * fields. Because bind throws on any absent id, every field of a returned binding is filled.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class MyGroupBuyJoinedDetailActivityBinding implements ViewBinding {
  /**
   * Typed as NestedScrollView, so getRoot returns the scroll container itself. bind requires the
   * top element of the layout to be that class.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * headerView and timeView share the RoundLinearLayout class. Each lookup narrows to that type,
   * so an element of an unrelated class under either id fails in bind with a ClassCastException.
   */
  @NonNull
  public final RoundLinearLayout headerView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView orderSn;

  @NonNull
  public final TextView orderTime;

  @NonNull
  public final TextView phone;

  @NonNull
  public final TextView price;

  /**
   * Separate from price, with its own id R.id.price1; the two views are looked up and stored
   * independently.
   */
  @NonNull
  public final TextView price1;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView time;

  @NonNull
  public final RoundLinearLayout timeView;

  @NonNull
  public final TextView title;

  /**
   * Stores views that bind has already verified; nothing here checks them for null again.
   */
  private MyGroupBuyJoinedDetailActivityBinding(@NonNull NestedScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull RoundLinearLayout headerView, @NonNull TextView name,
      @NonNull TextView nickname, @NonNull TextView orderSn, @NonNull TextView orderTime,
      @NonNull TextView phone, @NonNull TextView price, @NonNull TextView price1,
      @NonNull TextView status, @NonNull TextView time, @NonNull RoundLinearLayout timeView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.headerView = headerView;
    this.name = name;
    this.nickname = nickname;
    this.orderSn = orderSn;
    this.orderTime = orderTime;
    this.phone = phone;
    this.price = price;
    this.price1 = price1;
    this.status = status;
    this.time = time;
    this.timeView = timeView;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGroupBuyJoinedDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGroupBuyJoinedDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false, the inflater returns the inflated NestedScrollView rather than the
    // parent. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.my_group_buy_joined_detail_activity, parent, false);
    // parent must be non-null here, because it is dereferenced to add the view.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGroupBuyJoinedDetailActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, and the first null breaks to the error path with that id
    // still set. For example, a layout missing only title gives a message ending in id/title.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.headerView;
      RoundLinearLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.orderSn;
      TextView orderSn = ViewBindings.findChildViewById(rootView, id);
      if (orderSn == null) {
        break missingId;
      }

      id = R.id.orderTime;
      TextView orderTime = ViewBindings.findChildViewById(rootView, id);
      if (orderTime == null) {
        break missingId;
      }

      id = R.id.phone;
      TextView phone = ViewBindings.findChildViewById(rootView, id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price1;
      TextView price1 = ViewBindings.findChildViewById(rootView, id);
      if (price1 == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.timeView;
      RoundLinearLayout timeView = ViewBindings.findChildViewById(rootView, id);
      if (timeView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the root is cast to NestedScrollView
      // here.
      return new MyGroupBuyJoinedDetailActivityBinding((NestedScrollView) rootView, avatar,
          headerView, name, nickname, orderSn, orderTime, phone, price, price1, status, time,
          timeView, title);
    }
    // Converts the id that failed into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
