/*
 * Binds the group buy detail screen's layout, rooted at a LinearLayout, to typed references for
 * its author info, price and member counts, dates, the image and comment lists, the refresh
 * container and the action buttons. Both inflate methods create the root from the layout and then
 * hand it to bind. bind can also be called directly on a root inflated elsewhere. bind looks up 22
 * children in a fixed order, stops at the first one that is absent, and otherwise passes them all
 * to the private constructor. A successfully returned binding therefore has every field non-null.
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

/**
 * Immutable holder: every reference is final and set once by the private constructor, which only
 * bind calls.
 */
public final class GroupBuyDetailActivityBinding implements ViewBinding {
  /**
   * The root view given to bind, cast to LinearLayout; getRoot returns this exact object.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView collect;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView commentCount;

  /**
   * A plain RecyclerView reference; the binding sets no adapter or layout manager, so the caller
   * must supply both before items appear.
   */
  @NonNull
  public final RecyclerView commentRv;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView createDate;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView entryFee;

  @NonNull
  public final TextView groupBuyRole;

  @NonNull
  public final TextView groupDiffNumber;

  @NonNull
  public final TextView groupNumber;

  /**
   * Separate from commentRv, and likewise left without an adapter or layout manager by the
   * binding.
   */
  @NonNull
  public final RecyclerView imageRv;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView price;

  /**
   * Typed as the app's own CustomSwipeRefreshLayout, so the view carrying this id must be that
   * class or a subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final ImageView roleType;

  @NonNull
  public final ImageView share;

  @NonNull
  public final TextView signUp;

  @NonNull
  public final TextView title;

  /**
   * Assigns references only. Null checks already happened in bind, and parameter order must match
   * the argument list in bind's return statement.
   */
  private GroupBuyDetailActivityBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar,
      @NonNull ImageView back, @NonNull ImageView collect, @NonNull TextView comment,
      @NonNull TextView commentCount, @NonNull RecyclerView commentRv, @NonNull TextView content,
      @NonNull TextView createDate, @NonNull TextView endDate, @NonNull TextView entryFee,
      @NonNull TextView groupBuyRole, @NonNull TextView groupDiffNumber,
      @NonNull TextView groupNumber, @NonNull RecyclerView imageRv, @NonNull TextView nickname,
      @NonNull TextView price, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull ImageView roleType, @NonNull ImageView share, @NonNull TextView signUp,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.back = back;
    this.collect = collect;
    this.comment = comment;
    this.commentCount = commentCount;
    this.commentRv = commentRv;
    this.content = content;
    this.createDate = createDate;
    this.endDate = endDate;
    this.entryFee = entryFee;
    this.groupBuyRole = groupBuyRole;
    this.groupDiffNumber = groupDiffNumber;
    this.groupNumber = groupNumber;
    this.imageRv = imageRv;
    this.nickname = nickname;
    this.price = price;
    this.refreshLayout = refreshLayout;
    this.roleType = roleType;
    this.share = share;
    this.signUp = signUp;
    this.title = title;
  }

  /**
   * Covariant override of ViewBinding.getRoot that exposes the concrete LinearLayout type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as calling the three-argument inflate with a null parent and attachToParent false.
   */
  @NonNull
  public static GroupBuyDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is allowed only when attachToParent is false; passing true with null fails at
   * parent.addView.
   */
  @NonNull
  public static GroupBuyDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own root, which bind
    // needs. Attaching, when requested, follows as a separate step.
    View root = inflater.inflate(R.layout.group_buy_detail_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws, a root already attached on the previous line stays in parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child. Throws ClassCastException if
   * rootView is not a LinearLayout or if a found child is not of its field's type.
   */
  @NonNull
  public static GroupBuyDetailActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // A break from any check below jumps past the return to the throw after this block, carrying
    // the failed id. Example: with appBarLayout, avatar and back present but collect absent, id
    // holds R.id.collect and the remaining 18 lookups are skipped.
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

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.collect;
      ImageView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.createDate;
      TextView createDate = ViewBindings.findChildViewById(rootView, id);
      if (createDate == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.entryFee;
      TextView entryFee = ViewBindings.findChildViewById(rootView, id);
      if (entryFee == null) {
        break missingId;
      }

      id = R.id.groupBuyRole;
      TextView groupBuyRole = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyRole == null) {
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

      id = R.id.imageRv;
      RecyclerView imageRv = ViewBindings.findChildViewById(rootView, id);
      if (imageRv == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.roleType;
      ImageView roleType = ViewBindings.findChildViewById(rootView, id);
      if (roleType == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.signUp;
      TextView signUp = ViewBindings.findChildViewById(rootView, id);
      if (signUp == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 22 lookups succeeded. The root cast is done last, after the
      // children.
      return new GroupBuyDetailActivityBinding((LinearLayout) rootView, appBarLayout, avatar, back,
          collect, comment, commentCount, commentRv, content, createDate, endDate, entryFee,
          groupBuyRole, groupDiffNumber, groupNumber, imageRv, nickname, price, refreshLayout,
          roleType, share, signUp, title);
    }
    // id is the one whose lookup failed; getResourceName converts it to a readable name for the
    // error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
