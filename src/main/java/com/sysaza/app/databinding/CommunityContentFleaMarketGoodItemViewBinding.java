/*
 * Wraps the community_content_flea_market_good_item_view layout, a LinearLayout item with two
 * rounded images, several text views and a nested shelfOff container. Inflation skips attaching,
 * optionally adds the root to the parent, and passes it to bind. bind resolves ten children by ID
 * in field-name order and returns the binding only when all are present; otherwise it throws,
 * naming the first missing ID. itemView is the root itself, not a child.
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

public final class CommunityContentFleaMarketGoodItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView goodName;

  @NonNull
  public final RoundedImageView image;

  /**
   * Refers to the same view as rootView and getRoot; bind assigns it from the root.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView price;

  @NonNull
  public final LinearLayout shelfOff;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView symbol;

  @NonNull
  public final TextView wantBuy;

  /**
   * Called only by bind once all lookups are done, so every field is non-null and rootView and
   * itemView are the same object.
   */
  private CommunityContentFleaMarketGoodItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView goodName,
      @NonNull RoundedImageView image, @NonNull LinearLayout itemView, @NonNull TextView nickname,
      @NonNull TextView originalPrice, @NonNull TextView price, @NonNull LinearLayout shelfOff,
      @NonNull TextView status, @NonNull TextView symbol, @NonNull TextView wantBuy) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.goodName = goodName;
    this.image = image;
    this.itemView = itemView;
    this.nickname = nickname;
    this.originalPrice = originalPrice;
    this.price = price;
    this.shelfOff = shelfOff;
    this.status = status;
    this.symbol = symbol;
    this.wantBuy = wantBuy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityContentFleaMarketGoodItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityContentFleaMarketGoodItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the item root for bind; passing true for
    // attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.community_content_flea_market_good_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityContentFleaMarketGoodItemViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child so its ID can be reported.
    int id;
    // For example, a layout lacking both price and symbol reports price, because price is looked
    // up first and its failure ends the block.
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

      // Cast instead of looked up, because findChildViewById searches only below the root; id is
      // left unchanged.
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

      id = R.id.shelfOff;
      LinearLayout shelfOff = ViewBindings.findChildViewById(rootView, id);
      if (shelfOff == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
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

      // Requires a LinearLayout root, as does the itemView cast above.
      return new CommunityContentFleaMarketGoodItemViewBinding((LinearLayout) rootView, avatar,
          goodName, image, itemView, nickname, originalPrice, price, shelfOff, status, symbol,
          wantBuy);
    }
    // Names the missing view as a package:type/entry resource name in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
