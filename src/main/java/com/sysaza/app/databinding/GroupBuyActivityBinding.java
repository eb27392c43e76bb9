/*
 * Binds the group buy screen's layout, rooted at a RelativeLayout, to typed references so callers
 * can reach its search field, banner, sort tabs, price arrows and publish button without repeated
 * id lookups. Callers either inflate the layout through one of the two inflate methods, which both
 * end in bind, or pass an already inflated root straight to bind. bind resolves every required
 * child in a fixed order and only then builds the instance through the private constructor, so a
 * returned binding never holds a null view. The first child that cannot be found aborts the whole
 * bind with an exception naming its id.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.google.android.material.appbar.AppBarLayout;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Holds one final reference per required child of the layout plus the root. Instances come only
 * from bind, because the constructor is private.
 */
public final class GroupBuyActivityBinding implements ViewBinding {
  /**
   * The same object that was passed to bind, narrowed to RelativeLayout; getRoot hands it back
   * unchanged.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final View newestTab;

  @NonNull
  public final TextView newestText;

  @NonNull
  public final RelativeLayout newestView;

  @NonNull
  public final View popularTab;

  @NonNull
  public final TextView popularText;

  @NonNull
  public final RelativeLayout popularView;

  @NonNull
  public final ImageView priceAsc;

  @NonNull
  public final ImageView priceDesc;

  @NonNull
  public final View priceTab;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final LinearLayout priceView;

  @NonNull
  public final TextView publish;

  @NonNull
  public final View stationView;

  @NonNull
  public final View statusBar;

  /**
   * Only stores references. bind has already rejected every null, so no check is repeated here.
   */
  private GroupBuyActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull BannerViewPager bannerView, @NonNull FrameLayout frameLayout,
      @NonNull EditText keyword, @NonNull View newestTab, @NonNull TextView newestText,
      @NonNull RelativeLayout newestView, @NonNull View popularTab,
      @NonNull TextView popularText, @NonNull RelativeLayout popularView,
      @NonNull ImageView priceAsc, @NonNull ImageView priceDesc, @NonNull View priceTab,
      @NonNull TextView priceText, @NonNull LinearLayout priceView, @NonNull TextView publish,
      @NonNull View stationView, @NonNull View statusBar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bannerView = bannerView;
    this.frameLayout = frameLayout;
    this.keyword = keyword;
    this.newestTab = newestTab;
    this.newestText = newestText;
    this.newestView = newestView;
    this.popularTab = popularTab;
    this.popularText = popularText;
    this.popularView = popularView;
    this.priceAsc = priceAsc;
    this.priceDesc = priceDesc;
    this.priceTab = priceTab;
    this.priceText = priceText;
    this.priceView = priceView;
    this.publish = publish;
    this.stationView = stationView;
    this.statusBar = statusBar;
  }

  /**
   * Returns the root stored at bind time, so each call yields the same instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * resolve against; the caller places the returned root itself.
   */
  @NonNull
  public static GroupBuyActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true requires a non-null parent, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static GroupBuyActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. A non-null parent still supplies layout params
    // for the root, and attaching is done below by hand so that bind receives the inflated root
    // rather than the parent that an attaching inflate call returns.
    View root = inflater.inflate(R.layout.group_buy_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after attachment, so if a child is missing the exception comes only after the root has
    // already been added to parent.
    return bind(root);
  }

  /**
   * Throws NullPointerException when any of the 19 looked-up children is absent. Throws
   * ClassCastException when rootView is not a RelativeLayout or when a found child is not of its
   * field's type.
   */
  @NonNull
  public static GroupBuyActivityBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be named in the exception.
    int id;
    // break missingId skips the return and lands on the throw, with id still holding the lookup
    // that failed; later lookups are never tried. Example: if appBarLayout and back are found but
    // bannerView is not, id equals R.id.bannerView and the message names that resource.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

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

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.newestTab;
      View newestTab = ViewBindings.findChildViewById(rootView, id);
      if (newestTab == null) {
        break missingId;
      }

      id = R.id.newestText;
      TextView newestText = ViewBindings.findChildViewById(rootView, id);
      if (newestText == null) {
        break missingId;
      }

      id = R.id.newestView;
      RelativeLayout newestView = ViewBindings.findChildViewById(rootView, id);
      if (newestView == null) {
        break missingId;
      }

      id = R.id.popularTab;
      View popularTab = ViewBindings.findChildViewById(rootView, id);
      if (popularTab == null) {
        break missingId;
      }

      id = R.id.popularText;
      TextView popularText = ViewBindings.findChildViewById(rootView, id);
      if (popularText == null) {
        break missingId;
      }

      id = R.id.popularView;
      RelativeLayout popularView = ViewBindings.findChildViewById(rootView, id);
      if (popularView == null) {
        break missingId;
      }

      id = R.id.priceAsc;
      ImageView priceAsc = ViewBindings.findChildViewById(rootView, id);
      if (priceAsc == null) {
        break missingId;
      }

      id = R.id.priceDesc;
      ImageView priceDesc = ViewBindings.findChildViewById(rootView, id);
      if (priceDesc == null) {
        break missingId;
      }

      id = R.id.priceTab;
      View priceTab = ViewBindings.findChildViewById(rootView, id);
      if (priceTab == null) {
        break missingId;
      }

      id = R.id.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.priceView;
      LinearLayout priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.publish;
      TextView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.stationView;
      View stationView = ViewBindings.findChildViewById(rootView, id);
      if (stationView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of the wrong type shows
      // up as a ClassCastException, never as a missing view.
      return new GroupBuyActivityBinding((RelativeLayout) rootView, appBarLayout, back, bannerView,
          frameLayout, keyword, newestTab, newestText, newestView, popularTab, popularText,
          popularView, priceAsc, priceDesc, priceTab, priceText, priceView, publish, stationView,
          statusBar);
    }
    // Reached only through a break. getResourceName turns the numeric id back into its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
