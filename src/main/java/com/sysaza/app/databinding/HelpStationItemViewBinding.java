/*
 * Binds the views of one help_station_item_view item to typed fields. Both inflate overloads end
 * in bind, which looks up eleven child ids, stopping with an error naming the first one absent.
 * The root itself is stored twice, as rootView and as itemView. The binding keeps only these
 * references, all set once at construction.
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

public final class HelpStationItemViewBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so another root type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView commentNumber;

  @NonNull
  public final LinearLayout commentView;

  /**
   * content is an ExpandableTextView, so a plain TextView under this id fails the cast in bind.
   */
  @NonNull
  public final ExpandableTextView content;

  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RecyclerView imageRv;

  /**
   * Holds the same object as rootView, taken from the root in bind rather than found by a lookup,
   * so it can never be the missing view.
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
  public final TextView publishDate;

  /**
   * Private, so instances come only from bind. Of the positional arguments, three are
   * LinearLayout, four are TextView and two are RoundedImageView, so swapping same-typed ones
   * would compile but bind the wrong views.
   */
  private HelpStationItemViewBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull TextView commentNumber,
      @NonNull LinearLayout commentView, @NonNull ExpandableTextView content,
      @NonNull RoundedImageView image, @NonNull RecyclerView imageRv,
      @NonNull LinearLayout itemView, @NonNull ImageView likeIcon, @NonNull TextView likeNumber,
      @NonNull LinearLayout likeView, @NonNull TextView nickname, @NonNull TextView publishDate) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.commentNumber = commentNumber;
    this.commentView = commentView;
    this.content = content;
    this.image = image;
    this.imageRv = imageRv;
    this.itemView = itemView;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.nickname = nickname;
    this.publishDate = publishDate;
  }

  /**
   * Returns the same object as itemView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpStationItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpStationItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching is done by hand below.
    View root = inflater.inflate(R.layout.help_station_item_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order, skipping itemView; with both avatar and nickname absent the error
   * names avatar, checked first.
   */
  @NonNull
  public static HelpStationItemViewBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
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

      // Taken from the root by cast, with no lookup and no null check, between the imageRv and
      // likeIcon checks.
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

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      // rootView is passed twice in effect: once as the root and once through itemView.
      return new HelpStationItemViewBinding((LinearLayout) rootView, avatar, commentNumber,
          commentView, content, image, imageRv, itemView, likeIcon, likeNumber, likeView, nickname,
          publishDate);
    }
    // id holds the value from the last failed check; getResourceName turns it into the name shown
    // in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
