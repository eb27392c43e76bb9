/*
 * Wraps the community_content_activities_center_item_view layout, a LinearLayout item with two
 * rounded images, text views, a role ImageView and a nested shelfOff container. Inflation skips
 * attaching, optionally adds the root to the parent, and then bind resolves ten children by ID.
 * itemView is not looked up; it is the root itself, so it and getRoot return the same object. bind
 * either returns a fully populated binding or throws, naming the first ID it could not find.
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

public final class CommunityContentActivitiesCenterItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final TextView groupDiffNumber;

  @NonNull
  public final TextView groupNumber;

  @NonNull
  public final RoundedImageView image;

  /**
   * Same object as rootView; bind assigns it from the root rather than finding it by ID.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final LinearLayout shelfOff;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, passing the root twice: once as rootView and once as itemView.
   */
  private CommunityContentActivitiesCenterItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView entryFee,
      @NonNull TextView groupDiffNumber, @NonNull TextView groupNumber,
      @NonNull RoundedImageView image, @NonNull LinearLayout itemView, @NonNull TextView nickname,
      @NonNull ImageView roleType, @NonNull LinearLayout shelfOff, @NonNull TextView status,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.entryFee = entryFee;
    this.groupDiffNumber = groupDiffNumber;
    this.groupNumber = groupNumber;
    this.image = image;
    this.itemView = itemView;
    this.nickname = nickname;
    this.roleType = roleType;
    this.shelfOff = shelfOff;
    this.status = status;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityContentActivitiesCenterItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityContentActivitiesCenterItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching during inflation makes inflate return the item root; attaching it afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.community_content_activities_center_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityContentActivitiesCenterItemViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child so its ID can be reported.
    int id;
    // For example, if avatar through image resolve but nickname does not, id is R.id.nickname when
    // the block ends, and the later lookups are skipped.
    missingId: {
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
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

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById only looks below the
      // root. This step leaves id unchanged, so a failure after it still reports a child's ID.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast here and the itemView cast above both require the layout root to be a
      // LinearLayout.
      return new CommunityContentActivitiesCenterItemViewBinding((LinearLayout) rootView, avatar,
          entryFee, groupDiffNumber, groupNumber, image, itemView, nickname, roleType, shelfOff,
          status, title);
    }
    // Resolves the failed ID to a package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
