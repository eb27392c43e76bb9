/*
 * Binds the views of one collected flea-market goods row, whose RoundLinearLayout root holds a
 * cancel-collect text, a rounded image, price and priceText labels, and a title. The inflate
 * overloads build the row from its layout and hand it to bind. bind finds each child by id and
 * either returns a holder of all of them or throws on the first one it cannot find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;

public final class CollectionFleaMarketGoodItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final TextView cancelCollect;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView title;

  private CollectionFleaMarketGoodItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull TextView cancelCollect, @NonNull RoundedImageView image,
      @NonNull RoundLinearLayout itemView, @NonNull TextView price, @NonNull TextView priceText,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelCollect = cancelCollect;
    this.image = image;
    this.itemView = itemView;
    this.price = price;
    this.priceText = priceText;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionFleaMarketGoodItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a container, so the caller decides later where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionFleaMarketGoodItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still lets the parent supply layout params. Adding the
    // view happens below only when asked, and it then requires a non-null parent.
    View root = inflater.inflate(R.layout.collection_flea_market_good_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionFleaMarketGoodItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Lookups run in field order and stop at the first gap: with image and priceText both absent,
    // the exception names image, and priceText is never searched.
    missingId: {
      id = R.id.cancelCollect;
      TextView cancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollect == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root doubles as itemView and is not searched by id. A root of any other class fails
      // this cast before the remaining lookups run.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so getRoot() and itemView return the same
      // RoundLinearLayout.
      return new CollectionFleaMarketGoodItemViewBinding((RoundLinearLayout) rootView, cancelCollect,
          image, itemView, price, priceText, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
