/*
 * Holds a LinearLayout root together with twenty required descendants, among them an AppBarLayout,
 * two RecyclerViews, two RoundedImageViews and a CustomSwipeRefreshLayout. inflate creates the
 * tree and passes its root to bind. bind looks up each id in a fixed order and either calls the
 * private constructor with all twenty views or throws, naming the first missing id. The root is
 * cast to LinearLayout only at the end, and every public field is final and non-null once the
 * binding exists.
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

import com.google.android.material.appbar.AppBarLayout;
import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * Binding for moment_detail_activity.xml; every field is a required child of the root.
 */
public final class MomentDetailActivityBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot. Its static type is the same LinearLayout that bind
   * casts to.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout addressView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final LinearLayout comment;

  @NonNull
  public final TextView commentCount;

  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout forwardContent;

  @NonNull
  public final ImageView forwardImage;

  @NonNull
  public final TextView forwardTitle;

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
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView visitUser;

  /**
   * The parameter order must match the call at the end of bind. Adjacent parameters of the same
   * type, such as content and date (both TextView), would still compile if swapped, silently
   * binding each field to the other's view.
   */
  private MomentDetailActivityBinding(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout addressView, @NonNull AppBarLayout appBarLayout,
      @NonNull RoundedImageView avatar, @NonNull LinearLayout comment,
      @NonNull TextView commentCount, @NonNull RecyclerView commentRv, @NonNull TextView content,
      @NonNull TextView date, @NonNull LinearLayout forwardContent, @NonNull ImageView forwardImage,
      @NonNull TextView forwardTitle, @NonNull RoundedImageView image,
      @NonNull RecyclerView imageRv, @NonNull ImageView likeIcon, @NonNull TextView likeNumber,
      @NonNull LinearLayout likeView, @NonNull TextView nickname,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView visitUser) {
    this.rootView = rootView;
    this.address = address;
    this.addressView = addressView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentRv = commentRv;
    this.content = content;
    this.date = date;
    this.forwardContent = forwardContent;
    this.forwardImage = forwardImage;
    this.forwardTitle = forwardTitle;
    this.image = image;
    this.imageRv = imageRv;
    this.likeIcon = likeIcon;
    this.likeNumber = likeNumber;
    this.likeView = likeView;
    this.nickname = nickname;
    this.refreshLayout = refreshLayout;
    this.visitUser = visitUser;
  }

  /**
   * Returns the root as a LinearLayout rather than View, so no cast is needed by callers.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout_ attributes produce no LayoutParams and the view is
   * returned detached.
   */
  @NonNull
  public static MomentDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MomentDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because a true value makes inflate return the parent instead of the
    // inflated root, which bind would then search as if it were this layout.
    View root = inflater.inflate(R.layout.moment_detail_activity, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MomentDetailActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // With twenty sequential checks, the reported id depends on order. If refreshLayout is
    // missing, the eighteen ids before it have already been found, id is R.id.refreshLayout, and
    // visitUser is never checked even if it is also missing.
    missingId: {
      id = R.id.address;
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.addressView;
      LinearLayout addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.appBarLayout;
      // AppBarLayout comes from the Material Components library. The assignment casts the found
      // view to that type, so a view of another class with this id throws ClassCastException
      // rather than taking the break.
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

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.forwardContent;
      LinearLayout forwardContent = ViewBindings.findChildViewById(rootView, id);
      if (forwardContent == null) {
        break missingId;
      }

      id = R.id.forwardImage;
      ImageView forwardImage = ViewBindings.findChildViewById(rootView, id);
      if (forwardImage == null) {
        break missingId;
      }

      id = R.id.forwardTitle;
      TextView forwardTitle = ViewBindings.findChildViewById(rootView, id);
      if (forwardTitle == null) {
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

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.visitUser;
      TextView visitUser = ViewBindings.findChildViewById(rootView, id);
      if (visitUser == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeed. The LinearLayout cast is unchecked before
      // this point, so a different root type fails here with ClassCastException.
      return new MomentDetailActivityBinding((LinearLayout) rootView, address, addressView,
          appBarLayout, avatar, comment, commentCount, commentRv, content, date, forwardContent,
          forwardImage, forwardTitle, image, imageRv, likeIcon, likeNumber, likeView, nickname,
          refreshLayout, visitUser);
    }
    // The id's resource name, in package:id/name form, makes the message point at the exact view.
    // Throwing NullPointerException keeps the @NonNull return contract, because null is never
    // returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
