/*
 * Inflates the flea_market_good_item_view layout and binds its named children to typed fields,
 * with the root itself exposed as itemView. Both inflate overloads end in bind, which checks
 * children one by one in a fixed order. At the first child it cannot find, it throws a
 * NullPointerException carrying that child's resource name.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class FleaMarketGoodItemViewBinding implements ViewBinding {
  /**
   * Same object as itemView, because bind passes the root in both slots.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView wantBuy;

  private FleaMarketGoodItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView goodName, @NonNull RoundedImageView image,
      @NonNull LinearLayout itemView, @NonNull TextView nickname, @NonNull TextView originalPrice,
      @NonNull TextView price, @NonNull TextView symbol, @NonNull TextView wantBuy) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.goodName = goodName;
    this.image = image;
    this.itemView = itemView;
    this.nickname = nickname;
    this.originalPrice = originalPrice;
    this.price = price;
    this.symbol = symbol;
    this.wantBuy = wantBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FleaMarketGoodItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only shapes the root's layout params during inflation; attaching is done
   * afterwards, and only when asked. A request to attach with a null parent fails at addView.
   */
  @NonNull
  public static FleaMarketGoodItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flea_market_good_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FleaMarketGoodItemViewBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which is reported below.
    int id;
    // The lookup sequence writes id right before each search, so a break leaves id pointing at the
    // view that was not found.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      // itemView is the root itself, taken by a cast rather than a lookup, so id is not reassigned
      // here. A root that is not a LinearLayout throws ClassCastException at this point, before
      // nickname and the later views are searched.
      LinearLayout itemView = (LinearLayout) rootView;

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

      // Every looked-up view was found; the root is cast again for the rootView slot, giving the
      // same object as itemView.
      return new FleaMarketGoodItemViewBinding((LinearLayout) rootView, avatar, goodName, image,
          itemView, nickname, originalPrice, price, symbol, wantBuy);
    }
    // Only a break reaches this line. The resource name, not the raw int, goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
