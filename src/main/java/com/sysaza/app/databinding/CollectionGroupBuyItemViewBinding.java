/*
 * Binds the views of one collected group-buy row, whose RoundLinearLayout root holds a rounded
 * avatar, a cancel-collect text, an entry fee, a nickname and a title. A row comes either from an
 * inflate overload, which inflates the layout and then calls bind, or from bind on an existing
 * view. bind fills the holder's public fields from child lookups and fails on the first missing
 * id.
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

public final class CollectionGroupBuyItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView cancelCollect;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final RoundLinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView title;

  private CollectionGroupBuyItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView cancelCollect,
      @NonNull TextView entryFee, @NonNull RoundLinearLayout itemView, @NonNull TextView nickname,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.cancelCollect = cancelCollect;
    this.entryFee = entryFee;
    this.itemView = itemView;
    this.nickname = nickname;
    this.title = title;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollectionGroupBuyItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, which leaves the root without container layout
    // params until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollectionGroupBuyItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; the root is attached afterwards and
    // only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.collection_group_buy_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollectionGroupBuyItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // The order avatar, cancelCollect, entryFee, nickname, title decides which id the error
    // reports: if entryFee and title are both missing, the message names entryFee.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.cancelCollect;
      TextView cancelCollect = ViewBindings.findChildViewById(rootView, id);
      if (cancelCollect == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      // itemView is taken from the root with a cast and not by id, so it is always the same object
      // that getRoot() returns.
      RoundLinearLayout itemView = (RoundLinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new CollectionGroupBuyItemViewBinding((RoundLinearLayout) rootView, avatar,
          cancelCollect, entryFee, itemView, nickname, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
