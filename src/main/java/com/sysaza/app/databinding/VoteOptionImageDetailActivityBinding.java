/*
 * Binds the vote_option_image_detail_activity layout to typed view references: eleven required
 * children, two of them RoundedImageView, under a ScrollView root. Both inflate overloads end in
 * bind, which looks up each child by id in declaration order. It builds the binding only when all
 * are found; otherwise it throws naming the first id it could not find. The fields are final and
 * captured once, so views added or replaced later are not reflected.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

public final class VoteOptionImageDetailActivityBinding implements ViewBinding {
  /**
   * Private, so the root is reachable only through getRoot, typed as ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * avatar and image share the RoundedImageView type, but bind checks each separately under its
   * own id.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView clickNumber;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView desc;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final TextView index;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView publishDate;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView voteNumber;

  /**
   * Private: instances come only from bind, so every field is non-null once constructed.
   */
  private VoteOptionImageDetailActivityBinding(@NonNull ScrollView rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView clickNumber, @NonNull TextView confirm,
      @NonNull TextView content, @NonNull TextView desc, @NonNull RoundedImageView image,
      @NonNull TextView index, @NonNull TextView nickname, @NonNull TextView publishDate,
      @NonNull ImageView roleType, @NonNull TextView voteNumber) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.clickNumber = clickNumber;
    this.confirm = confirm;
    this.content = content;
    this.desc = desc;
    this.image = image;
    this.index = index;
    this.nickname = nickname;
    this.publishDate = publishDate;
    this.roleType = roleType;
    this.voteNumber = voteNumber;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteOptionImageDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent layout params, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteOptionImageDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A given parent only shapes the root's layout params, and
    // attaching happens in the branch below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.vote_option_image_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteOptionImageDetailActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Example: if the layout has avatar through index but lacks nickname, id equals R.id.nickname
    // when the block exits. The message then names nickname, even if publishDate is also absent.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.clickNumber;
      TextView clickNumber = ViewBindings.findChildViewById(rootView, id);
      if (clickNumber == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewBindings.findChildViewById(rootView, id);
      if (desc == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.index;
      TextView index = ViewBindings.findChildViewById(rootView, id);
      if (index == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.voteNumber;
      TextView voteNumber = ViewBindings.findChildViewById(rootView, id);
      if (voteNumber == null) {
        break missingId;
      }

      // The eleven views pass in the constructor's parameter order; the cast throws if the root is
      // not a ScrollView.
      return new VoteOptionImageDetailActivityBinding((ScrollView) rootView, avatar, clickNumber,
          confirm, content, desc, image, index, nickname, publishDate, roleType, voteNumber);
    }
    // Resolves the id to its full resource name, so the message shows the layout's id name rather
    // than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
