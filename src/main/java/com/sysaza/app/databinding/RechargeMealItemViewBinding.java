/*
 * Binds the recharge_meal_item_view layout, whose root is a RoundRelativeLayout, to typed fields
 * for an ImageView and three TextViews. inflate creates the view tree and passes it to bind. bind
 * finds those four children by id in order and throws naming the first one missing. The itemView
 * field is the root itself, not a looked-up child.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundRelativeLayout;

public final class RechargeMealItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundRelativeLayout rootView;

  @NonNull
  public final ImageView checkPoint;

  @NonNull
  public final TextView giftCoin;

  /**
   * The same object as rootView. bind assigns it by casting the root rather than by an id lookup,
   * so it can never be reported missing.
   */
  @NonNull
  public final RoundRelativeLayout itemView;

  @NonNull
  public final TextView originalPrice;

  @NonNull
  public final TextView payMoney;

  private RechargeMealItemViewBinding(@NonNull RoundRelativeLayout rootView,
      @NonNull ImageView checkPoint, @NonNull TextView giftCoin, @NonNull RoundRelativeLayout itemView,
      @NonNull TextView originalPrice, @NonNull TextView payMoney) {
    this.rootView = rootView;
    this.checkPoint = checkPoint;
    this.giftCoin = giftCoin;
    this.itemView = itemView;
    this.originalPrice = originalPrice;
    this.payMoney = payMoney;
  }

  @Override
  @NonNull
  public RoundRelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RechargeMealItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RechargeMealItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, supplies layout params only. The view is not attached during inflation.
    View root = inflater.inflate(R.layout.recharge_meal_item_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RechargeMealItemViewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the lookup last tried, so a break leaves it naming the missing view.
    missingId: {
      id = R.id.checkPoint;
      ImageView checkPoint = ViewBindings.findChildViewById(rootView, id);
      if (checkPoint == null) {
        break missingId;
      }

      id = R.id.giftCoin;
      TextView giftCoin = ViewBindings.findChildViewById(rootView, id);
      if (giftCoin == null) {
        break missingId;
      }

      // No null check here: the root is taken as itemView directly. A root that is not a
      // RoundRelativeLayout throws ClassCastException at this point, after checkPoint and giftCoin
      // were already found.
      RoundRelativeLayout itemView = (RoundRelativeLayout) rootView;

      id = R.id.originalPrice;
      TextView originalPrice = ViewBindings.findChildViewById(rootView, id);
      if (originalPrice == null) {
        break missingId;
      }

      id = R.id.payMoney;
      TextView payMoney = ViewBindings.findChildViewById(rootView, id);
      if (payMoney == null) {
        break missingId;
      }

      return new RechargeMealItemViewBinding((RoundRelativeLayout) rootView, checkPoint, giftCoin,
          itemView, originalPrice, payMoney);
    }
    // Builds the message from the resource name of the id recorded before the failed lookup. For
    // example, a missing payMoney is reported by its id/payMoney name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
