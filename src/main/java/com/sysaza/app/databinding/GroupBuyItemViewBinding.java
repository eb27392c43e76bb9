/*
 * Binds one group buy list entry's layout, rooted at a LinearLayout, to typed references for its
 * avatar, nickname, title, price, fee, member counts and end date. The inflate methods create the
 * root and pass it to bind; bind alone serves a root inflated elsewhere. bind looks up eight
 * children in order and fails on the first one that is absent. The root itself is also exposed as
 * itemView.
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

/**
 * Each instance wraps one inflated item. Its fields are final and non-null once bind returns.
 */
public final class GroupBuyItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final TextView groupDiffNumber;

  @NonNull
  public final TextView groupNumber;

  /**
   * The same object as the root returned by getRoot, not a separate child.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView title;

  /**
   * Receives the root twice, once as rootView and once as itemView; both fields end up referring
   * to one view.
   */
  private GroupBuyItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView endDate, @NonNull TextView entryFee,
      @NonNull TextView groupDiffNumber, @NonNull TextView groupNumber,
      @NonNull LinearLayout itemView, @NonNull TextView nickname, @NonNull TextView price,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.endDate = endDate;
    this.entryFee = entryFee;
    this.groupDiffNumber = groupDiffNumber;
    this.groupNumber = groupNumber;
    this.itemView = itemView;
    this.nickname = nickname;
    this.price = price;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupBuyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Needs a non-null parent when attachToParent is true, because addView is called on it directly.
   * With false, parent only supplies the root's layout params.
   */
  @NonNull
  public static GroupBuyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, so the returned view is the item root itself and can be passed
    // to bind.
    View root = inflater.inflate(R.layout.group_buy_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException for the first of the eight looked-up children that is absent.
   * Throws ClassCastException when the root is not a LinearLayout or a child is not of its field's
   * type.
   */
  @NonNull
  public static GroupBuyItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.groupDiffNumber;
      TextView groupDiffNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupDiffNumber == null) {
        break missingId;
      }

      id = R.id.groupNumber;
      TextView groupNumber = ViewBindings.findChildViewById(rootView, id);
      if (groupNumber == null) {
        break missingId;
      }

      // The root serves as itemView through a cast, with no id lookup, so no missing-view check
      // covers it. A root that is not a LinearLayout throws here, before nickname, price and title
      // are looked up.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new GroupBuyItemViewBinding((LinearLayout) rootView, avatar, endDate, entryFee,
          groupDiffNumber, groupNumber, itemView, nickname, price, title);
    }
    // Only a break reaches this point; id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
