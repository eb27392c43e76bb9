/*
 * Inflates the flea_market_detail_activity layout and holds a typed reference to each named child
 * view, so screen code can reach them without its own findViewById calls. Both inflate overloads
 * funnel into bind, which looks up every child by id in a fixed order. If any child is missing,
 * bind stops at the first one and throws a NullPointerException naming it. Otherwise it builds the
 * binding through the private constructor, so an instance exists only when every field holds a
 * view.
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
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class FleaMarketDetailActivityBinding implements ViewBinding {
  /**
   * Outermost view of the inflated layout, handed out by getRoot; the public fields are all views
   * found beneath it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final TextView buy;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final LinearLayout collectView;

  @NonNull
  public final LinearLayout comment;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final LinearLayout sendMessage;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView wantBuy;

  private FleaMarketDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar,
      @NonNull View bottomLine, @NonNull LinearLayout bottomView, @NonNull TextView buy,
      @NonNull ImageView collectIcon, @NonNull TextView collectText,
      @NonNull LinearLayout collectView, @NonNull LinearLayout comment,
      @NonNull RecyclerView commentRv, @NonNull TextView content, @NonNull TextView createDate,
      @NonNull TextView goodName, @NonNull RecyclerView imageRv, @NonNull TextView nickname,
      @NonNull TextView originalPrice, @NonNull TextView price,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull ImageView roleType,
      @NonNull LinearLayout sendMessage, @NonNull TextView symbol, @NonNull TextView wantBuy) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.bottomLine = bottomLine;
    this.bottomView = bottomView;
    this.buy = buy;
    this.collectIcon = collectIcon;
    this.collectText = collectText;
    this.collectView = collectView;
    this.comment = comment;
    this.commentRv = commentRv;
    this.content = content;
    this.createDate = createDate;
    this.goodName = goodName;
    this.imageRv = imageRv;
    this.nickname = nickname;
    this.originalPrice = originalPrice;
    this.price = price;
    this.refreshLayout = refreshLayout;
    this.roleType = roleType;
    this.sendMessage = sendMessage;
    this.symbol = symbol;
    this.wantBuy = wantBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root gets no parent-specific layout params and is left
   * unattached for the caller to place.
   */
  @NonNull
  public static FleaMarketDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FleaMarketDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here: the parent, when given, is used only to build the root's layout
    // params, and attaching happens below so that bind sees the same root either way.
    View root = inflater.inflate(R.layout.flea_market_detail_activity, parent, false);
    // A caller asking to attach must supply a non-null parent, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketDetailActivityBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // Each step sets id before searching, so after a break id still holds the id that failed. Only
    // the first missing view in this order is reported: if both appBarLayout and avatar are
    // absent, the message names appBarLayout.
    missingId: {
      id = R.id.appBarLayout;
      // The lookup is generic, so its result is cast to the declared type on assignment; a view
      // that has the right id but the wrong class throws ClassCastException instead of breaking
      // out.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.bottomView;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.buy;
      TextView buy = ViewBindings.findChildViewById(rootView, id);
      if (buy == null) {
        break missingId;
      }

      id = R.id.collectIcon;
      ImageView collectIcon = ViewBindings.findChildViewById(rootView, id);
      if (collectIcon == null) {
        break missingId;
      }

      id = R.id.collectText;
      TextView collectText = ViewBindings.findChildViewById(rootView, id);
      if (collectText == null) {
        break missingId;
      }

      id = R.id.collectView;
      LinearLayout collectView = ViewBindings.findChildViewById(rootView, id);
      if (collectView == null) {
        break missingId;
      }

      id = R.id.comment;
      LinearLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentRv;
      RecyclerView commentRv = ViewBindings.findChildViewById(rootView, id);
      if (commentRv == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.goodName;
      TextView goodName = ViewBindings.findChildViewById(rootView, id);
      if (goodName == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.originalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.sendMessage;
      LinearLayout sendMessage = ViewBindings.findChildViewById(rootView, id);
      if (sendMessage == null) {
        break missingId;
      }

      id = R.id.symbol;
      TextView symbol = ViewBindings.findChildViewById(rootView, id);
      if (symbol == null) {
        break missingId;
      }

      id = R.id.wantBuy;
      TextView wantBuy = ViewBindings.findChildViewById(rootView, id);
      if (wantBuy == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the root itself must be a LinearLayout or
      // this cast throws.
      return new FleaMarketDetailActivityBinding((LinearLayout) rootView, appBarLayout, avatar,
          bottomLine, bottomView, buy, collectIcon, collectText, collectView, comment, commentRv,
          content, createDate, goodName, imageRv, nickname, originalPrice, price, refreshLayout,
          roleType, sendMessage, symbol, wantBuy);
    }
    // Reached only through a break. getResourceName turns the int id into a package:id/name
    // string, so the message names the view, for example ending in id/avatar rather than a raw
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind therefore never returns null: it returns a complete binding or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
