/*
 * Keeps typed references to the eight views of the my_group_buy_publish_join_record_activity
 * layout, rooted in a LinearLayout. Both inflate overloads inflate it and pass the root to bind.
 * bind looks up each child by id in a set order and throws on the first missing one. Otherwise it
 * builds the instance through the private constructor, so no field of a returned binding is null.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;

/**
 * Binding for my_group_buy_publish_join_record_activity.xml; every field is a required child of the root.
 */
public final class MyGroupBuyPublishJoinRecordActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final RecyclerView groupBuyParticipantRv;

  /**
   * A RelativeLayout; a view under this id of any other type makes bind throw ClassCastException
   * at its lookup.
   */
  @NonNull
  public final RelativeLayout headerView;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView price;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this. status, title, nickname and price are all TextViews, so their argument
   * order in bind must match this list or fields get the wrong views.
   */
  private MyGroupBuyPublishJoinRecordActivityBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView avatar, @NonNull RecyclerView groupBuyParticipantRv,
      @NonNull RelativeLayout headerView, @NonNull TextView nickname, @NonNull TextView price,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView status,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.groupBuyParticipantRv = groupBuyParticipantRv;
    this.headerView = headerView;
    this.nickname = nickname;
    this.price = price;
    this.refreshLayout = refreshLayout;
    this.status = status;
    this.title = title;
  }

  /**
   * Returns LinearLayout instead of ViewBinding's View; bind's cast guarantees the type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyGroupBuyPublishJoinRecordActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is inflated detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyGroupBuyPublishJoinRecordActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this layout's root, not parent; attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.my_group_buy_publish_join_record_activity, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here. The view joins
      // parent before bind, so it stays there if bind fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyGroupBuyPublishJoinRecordActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order is by field name, so avatar is reported first when several views are missing.
      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.groupBuyParticipantRv;
      RecyclerView groupBuyParticipantRv = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyParticipantRv == null) {
        break missingId;
      }

      id = R.id.headerView;
      RelativeLayout headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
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

      // Reached only when all eight lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException at the cast.
      return new MyGroupBuyPublishJoinRecordActivityBinding((LinearLayout) rootView, avatar,
          groupBuyParticipantRv, headerView, nickname, price, refreshLayout, status, title);
    }
    // A break is the only way here, leaving id at the failed lookup: if avatar is found but
    // groupBuyParticipantRv is not, the message ends in ":id/groupBuyParticipantRv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
