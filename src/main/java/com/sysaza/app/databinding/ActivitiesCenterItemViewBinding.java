/*
 * Binds one activities_center_item_view row: the root LinearLayout with two RoundedImageViews,
 * five TextViews and an ImageView looked up beneath it. inflate produces the unattached root,
 * optionally adds it to a parent, and passes it to bind. bind throws a NullPointerException naming
 * the first absent id, or else builds the binding. Unlike the other children, itemView is not
 * searched for; it is the root view itself, so rootView and itemView reference the same object.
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

public final class ActivitiesCenterItemViewBinding implements ViewBinding {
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
   * Same object as the root returned by getRoot, so changes made through either one affect a
   * single view.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView title;

  private ActivitiesCenterItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView entryFee,
      @NonNull TextView groupDiffNumber, @NonNull TextView groupNumber,
      @NonNull RoundedImageView image, @NonNull LinearLayout itemView, @NonNull TextView nickname,
      @NonNull ImageView roleType, @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.entryFee = entryFee;
    this.groupDiffNumber = groupDiffNumber;
    this.groupNumber = groupNumber;
    this.image = image;
    this.itemView = itemView;
    this.nickname = nickname;
    this.roleType = roleType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitiesCenterItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitiesCenterItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation; with attachToParent true a non-null parent is
    // required and receives the root before bind runs, while the one-argument inflate leaves it
    // detached.
    View root = inflater.inflate(R.layout.activities_center_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitiesCenterItemViewBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // Ids are checked in alphabetical order, avatar first and title last; if both image and
    // nickname were missing, id would be R.id.image at the break and that name would appear in the
    // exception.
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

      // Taken from the root by cast rather than by id lookup, so it can never trigger the
      // missing-view error; a root that is not a LinearLayout fails here with ClassCastException
      // before the remaining lookups run.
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

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ActivitiesCenterItemViewBinding((LinearLayout) rootView, avatar, entryFee,
          groupDiffNumber, groupNumber, image, itemView, nickname, roleType, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
