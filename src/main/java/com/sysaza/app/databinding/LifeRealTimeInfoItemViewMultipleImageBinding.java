/*
 * Gives typed access to the ten required views of the life_real_time_info_item_view_multiple_image
 * layout: three RoundedImageView slots, the counters, nickname, role icon and title. The inflate
 * overloads build that layout and hand its root to bind. bind looks up each view in declaration
 * order and builds the instance only if all of them are present. Otherwise it throws a
 * NullPointerException naming the first absent id.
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

/**
 * 动态多张图像
 */
public final class LifeRealTimeInfoItemViewMultipleImageBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so the layout must keep a LinearLayout at its top.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickNumber;

  @NonNull
  public final TextView commentNumber;

  /**
   * A separate required view from commentNumber, typed as a container, not as text.
   */
  @NonNull
  public final LinearLayout commentNumberView;

  /**
   * image1, image2 and image3 are three separate required lookups. A layout meant to show fewer
   * images must still contain all three ids, or bind throws.
   */
  @NonNull
  public final RoundedImageView image1;

  @NonNull
  public final RoundedImageView image2;

  @NonNull
  public final RoundedImageView image3;

  /**
   * Typed as LinearLayout despite its name, so ImageView methods are not available on it.
   */
  @NonNull
  public final LinearLayout imageView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, which has already checked each of these views.
   */
  private LifeRealTimeInfoItemViewMultipleImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickNumber, @NonNull TextView commentNumber,
      @NonNull LinearLayout commentNumberView, @NonNull RoundedImageView image1,
      @NonNull RoundedImageView image2, @NonNull RoundedImageView image3,
      @NonNull LinearLayout imageView, @NonNull TextView nickname, @NonNull ImageView roleType,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.clickNumber = clickNumber;
    this.commentNumber = commentNumber;
    this.commentNumberView = commentNumberView;
    this.image1 = image1;
    this.image2 = image2;
    this.image3 = image3;
    this.imageView = imageView;
    this.nickname = nickname;
    this.roleType = roleType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout, the narrowed type of the interface's getRoot.
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoItemViewMultipleImageBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoItemViewMultipleImageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout parameters but never attaches there. Attaching happens
    // below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.life_real_time_info_item_view_multiple_image, parent,
        false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoItemViewMultipleImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If clickNumber and commentNumber are found but commentNumberView is not, the block exits
    // with id equal to R.id.commentNumberView.
    missingId: {
      id = R.id.clickNumber;
      TextView clickNumber = ViewBindings.findChildViewById(rootView, id);
      if (clickNumber == null) {
        break missingId;
      }

      id = R.id.commentNumber;
      TextView commentNumber = ViewBindings.findChildViewById(rootView, id);
      if (commentNumber == null) {
        break missingId;
      }

      id = R.id.commentNumberView;
      LinearLayout commentNumberView = ViewBindings.findChildViewById(rootView, id);
      if (commentNumberView == null) {
        break missingId;
      }

      id = R.id.image1;
      RoundedImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.image2;
      RoundedImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.image3;
      RoundedImageView image3 = ViewBindings.findChildViewById(rootView, id);
      if (image3 == null) {
        break missingId;
      }

      id = R.id.imageView;
      LinearLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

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

      // The arguments follow the constructor's parameter order. Reordering one side alone would
      // silently swap same-typed views such as image1 and image2.
      return new LifeRealTimeInfoItemViewMultipleImageBinding((LinearLayout) rootView, clickNumber,
          commentNumber, commentNumberView, image1, image2, image3, imageView, nickname, roleType,
          title);
    }
    // Reports only the first absent view, by full resource name, as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
