/*
 * Binds the life_real_time_info_activity layout, whose CoordinatorLayout root holds an
 * AppBarLayout, a BannerViewPager banner, a MagicIndicator, classify and sort icons, and a
 * ViewPager2. inflate produces the tree, and bind resolves all six children by ID. An instance
 * exists only when every child was found; otherwise bind throws, naming the first missing ID. The
 * fields are final, so a new view tree needs a newly bound instance.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.zhpan.bannerview.BannerViewPager;

public final class LifeRealTimeInfoActivityBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final ImageView classify;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView sort;

  @NonNull
  public final ViewPager2 viewPager;

  private LifeRealTimeInfoActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull BannerViewPager bannerView,
      @NonNull ImageView classify, @NonNull MagicIndicator magicIndicator, @NonNull ImageView sort,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bannerView = bannerView;
    this.classify = classify;
    this.magicIndicator = magicIndicator;
    this.sort = sort;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root has no layout params from a container until whoever adds it supplies
   * them.
   */
  @NonNull
  public static LifeRealTimeInfoActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LifeRealTimeInfoActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.life_real_time_info_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups search beneath rootView, so rootView must be the CoordinatorLayout root of this
   * layout; otherwise the cast at the end throws ClassCastException.
   */
  @NonNull
  public static LifeRealTimeInfoActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bannerView;
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.classify;
      ImageView classify = ViewBindings.findChildViewById(rootView, id);
      if (classify == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.sort;
      ImageView sort = ViewBindings.findChildViewById(rootView, id);
      if (sort == null) {
        break missingId;
      }

      // viewPager is checked last. ImagePreviewActivityBinding uses the same ID name, but each
      // bind searches only beneath its own rootView.
      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new LifeRealTimeInfoActivityBinding((CoordinatorLayout) rootView, appBarLayout,
          bannerView, classify, magicIndicator, sort, viewPager);
    }
    // Reached by a break from any of the six checks, with id still set to the ID that returned
    // null, for example R.id.magicIndicator if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
