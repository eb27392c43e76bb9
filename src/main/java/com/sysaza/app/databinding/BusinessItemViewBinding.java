/*
 * Binds the business_item_view row, a LinearLayout root containing two RoundedImageViews, three
 * TextViews, an ImageView and a nested LinearLayout. The inflate overloads create the view tree
 * and hand its root to bind. bind resolves seven children by id in a fixed order and stops at the
 * first missing one, so the exception names exactly one id. The root is exposed twice, through
 * getRoot() and through itemView.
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

public final class BusinessItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView content;

  @NonNull
  public final RoundedImageView image;

  /**
   * Same object as rootView; bind assigns the root here instead of looking it up by id.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNumber;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final TextView nickname;

  private BusinessItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView content,
      @NonNull RoundedImageView image, @NonNull LinearLayout itemView,
      @NonNull ImageView likeIcon, @NonNull TextView likeNumber,
      @NonNull LinearLayout likeView, @NonNull TextView nickname) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.content = content;
    this.image = image;
    this.itemView = itemView;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.nickname = nickname;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusinessItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusinessItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false; when attachToParent is set, the addView below attaches the root,
    // so parent must then be non-null.
    View root = inflater.inflate(R.layout.business_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusinessItemViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, reported below.
    int id;
    missingId: {
      id = R.id.avatar;
      // findChildViewById searches only beneath rootView and never matches the root itself; a root
      // that is not a ViewGroup makes every lookup return null.
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // Taken straight from the root, with no null check, because the lookups above cannot return
      // the root view.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.likeIcon;
      ImageView likeIcon = ViewBindings.findChildViewById(rootView, id);
      if (likeIcon == null) {
        break missingId;
      }

      id = R.id.likeNumber;
      TextView likeNumber = ViewBindings.findChildViewById(rootView, id);
      if (likeNumber == null) {
        break missingId;
      }

      id = R.id.likeView;
      LinearLayout likeView = ViewBindings.findChildViewById(rootView, id);
      if (likeView == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      return new BusinessItemViewBinding((LinearLayout) rootView, avatar, content, image, itemView,
          likeIcon, likeNumber, likeView, nickname);
    }
    // getResourceName gives the package:type/entry form, so an absent likeNumber yields a message
    // ending in id/likeNumber.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
