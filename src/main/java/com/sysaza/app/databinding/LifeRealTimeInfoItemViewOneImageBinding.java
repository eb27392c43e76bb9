/*
 * Gives typed access to the seven required views of the life_real_time_info_item_view_one_image
 * layout. That layout has a single RoundedImageView, image1, beside the counters, nickname, role
 * icon and title. inflate builds the layout and passes the root to bind. bind checks each id in
 * order and throws a NullPointerException naming the first one it cannot find below the root.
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

public final class LifeRealTimeInfoItemViewOneImageBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so a different root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clickNumber;

  @NonNull
  public final TextView commentNumber;

  @NonNull
  public final LinearLayout commentNumberView;

  /**
   * Shares the image1 id with the multiple-image item binding, but this layout needs only this one
   * image view.
   */
  @NonNull
  public final RoundedImageView image1;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final TextView title;

  /**
   * Private, so instances come only from bind, after all seven lookups have succeeded.
   */
  private LifeRealTimeInfoItemViewOneImageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView clickNumber, @NonNull TextView commentNumber,
      @NonNull LinearLayout commentNumberView, @NonNull RoundedImageView image1,
      @NonNull TextView nickname, @NonNull ImageView roleType, @NonNull TextView title) {
    this.rootView = rootView;
    this.clickNumber = clickNumber;
    this.commentNumber = commentNumber;
    this.commentNumberView = commentNumberView;
    this.image1 = image1;
    this.nickname = nickname;
    this.roleType = roleType;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned typed as LinearLayout, matching the cast in bind.
    return rootView;
  }

  @NonNull
  public static LifeRealTimeInfoItemViewOneImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root has no container layout parameters until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoItemViewOneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached even when attachToParent is true; addView does the attaching, so a
    // null parent then throws.
    View root = inflater.inflate(R.layout.life_real_time_info_item_view_one_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LifeRealTimeInfoItemViewOneImageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id always holds the most recently attempted id, so the break carries the missing view's id
    // to the message.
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

      // Runs only after every lookup has returned non-null.
      return new LifeRealTimeInfoItemViewOneImageBinding((LinearLayout) rootView, clickNumber,
          commentNumber, commentNumberView, image1, nickname, roleType, title);
    }
    // The thrown NullPointerException names the first missing id in full resource-name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
