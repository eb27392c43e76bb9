/*
 * Binds the sixteen child views of the help_detail_activity layout to typed fields. The layout
 * holds an app bar, author avatar and nickname, content text, two RecyclerViews, like and comment
 * controls and a CustomSwipeRefreshLayout. Both inflate overloads end in bind, which looks up each
 * id in field order. bind throws on the first one absent, naming it, and otherwise passes every
 * view to the private constructor. The binding only keeps these references, set once.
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
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class HelpDetailActivityBinding implements ViewBinding {
  /**
   * The layout's root; bind casts it to LinearLayout, so another root type fails with
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedImageView avatar;

  /**
   * comment is typed LinearLayout, a container, while the comment count has its own TextView in
   * commentCount.
   */
  @NonNull
  public final LinearLayout comment;

  @NonNull
  public final TextView commentCount;

  /**
   * commentRv and imageRv are separate RecyclerViews with separate ids; each must be present for
   * bind to succeed.
   */
  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView goChat;

  /**
   * image and avatar are both RoundedImageView but bound to different ids.
   */
  @NonNull
  public final RoundedImageView image;

  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final ImageView likeIcon;

  @NonNull
  public final TextView likeNumber;

  @NonNull
  public final LinearLayout likeView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final LinearLayout operateView;

  @NonNull
  public final TextView publishDate;

  /**
   * Typed with the app's own CustomSwipeRefreshLayout, so a view of another class under this id
   * fails the cast in bind.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  /**
   * Private, so instances come only from bind. The seventeen parameters are positional, and
   * several share a type: three TextView, three LinearLayout, two RecyclerView and two
   * RoundedImageView besides others. Swapping same-typed arguments would compile and bind the
   * wrong views.
   */
  private HelpDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar,
      @NonNull LinearLayout comment, @NonNull TextView commentCount,
      @NonNull RecyclerView commentRv, @NonNull TextView content, @NonNull TextView goChat,
      @NonNull RoundedImageView image, @NonNull RecyclerView imageRv, @NonNull ImageView likeIcon,
      @NonNull TextView likeNumber, @NonNull LinearLayout likeView, @NonNull TextView nickname,
      @NonNull LinearLayout operateView, @NonNull TextView publishDate,
      @NonNull CustomSwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentRv = commentRv;
    this.content = content;
    this.goChat = goChat;
    this.image = image;
    this.imageRv = imageRv;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.nickname = nickname;
    this.operateView = operateView;
    this.publishDate = publishDate;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Narrows the return type to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the root is attached by hand below.
    View root = inflater.inflate(R.layout.help_detail_activity, parent, false);
    // addView on the parent needs it non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Sixteen lookups run in field order, and the first absent id ends the search. For example, with
   * both likeIcon and refreshLayout absent, the error names likeIcon, because it is checked
   * earlier.
   */
  @NonNull
  public static HelpDetailActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.comment;
      LinearLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.commentCount;
      TextView commentCount = ViewBindings.findChildViewById(rootView, id);
      if (commentCount == null) {
        break missingId;
      }

      id = R.id.commentRv;
      RecyclerView commentRv = ViewBindings.findChildViewById(rootView, id);
      if (commentRv == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.goChat;
      TextView goChat = ViewBindings.findChildViewById(rootView, id);
      if (goChat == null) {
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

      id = R.id.operateView;
      LinearLayout operateView = ViewBindings.findChildViewById(rootView, id);
      if (operateView == null) {
        break missingId;
      }

      id = R.id.publishDate;
      TextView publishDate = ViewBindings.findChildViewById(rootView, id);
      if (publishDate == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // findChildViewById is generic, so this assignment casts its result to
      // CustomSwipeRefreshLayout.
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly.
      return new HelpDetailActivityBinding((LinearLayout) rootView, appBarLayout, avatar, comment,
          commentCount, commentRv, content, goChat, image, imageRv, likeIcon, likeNumber, likeView,
          nickname, operateView, publishDate, refreshLayout);
    }
    // id holds the value from the failed check; getResourceName gives its full name for the error
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
