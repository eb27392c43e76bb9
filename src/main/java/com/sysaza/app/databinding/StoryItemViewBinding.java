/*
 * Wraps the story item layout and exposes its child views as typed final fields, so callers skip
 * repeated id lookups. Both inflate overloads end in bind, and bind can also be called on a view
 * that already exists. bind looks up each required child by id in the order written, and builds
 * the instance only when every lookup succeeds. Otherwise it throws a NullPointerException that
 * names the first id it could not find. The root LinearLayout is exposed both through getRoot and
 * as the public itemView field.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.expandabletext.ExpandableTextView;

public final class StoryItemViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView commentNumber;

  @NonNull
  public final LinearLayout commentView;

  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RecyclerView imageRv;

  /**
   * bind fills this by casting the root itself rather than by a lookup, so it can never be the
   * view reported as missing.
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

  @NonNull
  public final TextView visitUser;

  /**
   * Private, so instances come only from bind, which has already null-checked each child and cast
   * the root.
   */
  private StoryItemViewBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout addressView, @NonNull RoundedImageView avatar,
      @NonNull TextView commentNumber, @NonNull LinearLayout commentView,
      @NonNull ExpandableTextView content, @NonNull TextView date, @NonNull RoundedImageView image,
      @NonNull RecyclerView imageRv, @NonNull LinearLayout itemView, @NonNull ImageView likeIcon,
      @NonNull TextView likeNumber, @NonNull LinearLayout likeView, @NonNull TextView nickname,
      @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.address = address;
    this.addressView = addressView;
    this.avatar = avatar;
    this.commentNumber = commentNumber;
    this.commentView = commentView;
    this.content = content;
    this.date = date;
    this.image = image;
    this.imageRv = imageRv;
    this.itemView = itemView;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.nickname = nickname;
    this.visitUser = visitUser;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build LayoutParams from, so the root's
    // layout_ attributes are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand below. The parent still
    // supplies LayoutParams, and bind always receives the layout's own root rather than the
    // parent.
    View root = inflater.inflate(R.layout.story_item_view, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoryItemViewBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that
    // failed.
    int id;
    // A null lookup breaks out of this labelled block, skipping the constructor and landing on the
    // throw.
    missingId: {
      id = R.id.address;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressView;
      LinearLayout addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.commentNumber;
      TextView commentNumber = ViewBindings.findChildViewById(rootView, id);
      if (commentNumber == null) {
        break missingId;
      }

      id = R.id.commentView;
      LinearLayout commentView = ViewBindings.findChildViewById(rootView, id);
      if (commentView == null) {
        break missingId;
      }

      id = R.id.content;
      ExpandableTextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.image;
      RoundedImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a LinearLayout, before the remaining
      // lookups run.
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

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      return new StoryItemViewBinding((LinearLayout) rootView, address, addressView, avatar,
          commentNumber, commentView, content, date, image, imageRv, itemView, likeIcon, likeNumber,
          likeView, nickname, visitUser);
    }
    // For example, if address and addressView are found but avatar is not, id still equals
    // R.id.avatar. The message then ends with a name of the form package:id/avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
