/*
 * Wraps the vote screen layout, rooted in a LinearLayout, in an object with five children: the
 * back ImageView, a BannerViewPager, a MagicIndicator, a plain View with id statusBar and a
 * ViewPager2. inflate builds the tree and hands it to bind, which resolves the ids in the order
 * back, bannerView, magicIndicator, statusBar, viewPager, returning a complete binding or throwing
 * a NullPointerException naming the first missing one. Every field is final and non-null once
 * construction succeeds.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;
import com.zhpan.bannerview.BannerViewPager;

public final class QuestionnaireVoteActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final MagicIndicator magicIndicator;

  /**
   * Typed only as View, so callers can size or colour it but get no subclass methods without a
   * cast.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final ViewPager2 viewPager;

  private QuestionnaireVoteActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull BannerViewPager bannerView, @NonNull MagicIndicator magicIndicator,
      @NonNull View statusBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.bannerView = bannerView;
    this.magicIndicator = magicIndicator;
    this.statusBar = statusBar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireVoteActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireVoteActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so the result is this layout's root, not parent;
    // attaching, when requested, is done just below.
    View root = inflater.inflate(R.layout.questionnaire_vote_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireVoteActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A missing magicIndicator leaves the block after back and bannerView were found, so the
    // message names magicIndicator and statusBar and viewPager are not searched.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      // The view with this id must actually be a MagicIndicator; a different type throws
      // ClassCastException instead of triggering the missing-view path.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new QuestionnaireVoteActivityBinding((LinearLayout) rootView, back, bannerView,
          magicIndicator, statusBar, viewPager);
    }
    // getResourceName gives the package:type/entry form of id, e.g. ending in ":id/viewPager" when
    // the pager is the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
