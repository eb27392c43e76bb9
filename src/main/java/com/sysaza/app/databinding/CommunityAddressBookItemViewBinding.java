/*
 * Binds one address book row, whose LinearLayout root holds an address text, a rounded avatar,
 * chatStatusIcon and gender images, a nickname and an operate text. Rows are made by an inflate
 * overload, which ends in bind, or by calling bind on an existing view. bind resolves the six
 * children by id and refers to the root as itemView. bind throws on the first missing id, so a
 * returned holder always has every field set.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class CommunityAddressBookItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView chatStatusIcon;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView operate;

  private CommunityAddressBookItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull RoundedImageView avatar,
      @NonNull ImageView chatStatusIcon, @NonNull ImageView gender,
      @NonNull LinearLayout itemView, @NonNull TextView nickname, @NonNull TextView operate) {
    this.rootView = rootView;
    this.address = address;
    this.avatar = avatar;
    this.chatStatusIcon = chatStatusIcon;
    this.gender = gender;
    this.itemView = itemView;
    this.nickname = nickname;
    this.operate = operate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityAddressBookItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, leaving the root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityAddressBookItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, so a true attachToParent with a null parent fails
    // at addView, not in the inflater.
    View root = inflater.inflate(R.layout.community_address_book_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityAddressBookItemViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error message.
    int id;
    // Ids are checked as address, avatar, chatStatusIcon, gender, nickname, operate: if gender and
    // operate are both missing, the message names gender and operate is never looked up.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.chatStatusIcon;
      // chatStatusIcon and gender are both ImageView lookups, so only their ids tell them apart.
      ImageView chatStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (chatStatusIcon == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      // itemView comes from the root and not from a lookup, so it and getRoot() are one object. A
      // root of another class throws ClassCastException before nickname is searched.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.operate;
      TextView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      return new CommunityAddressBookItemViewBinding((LinearLayout) rootView, address, avatar,
          chatStatusIcon, gender, itemView, nickname, operate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
