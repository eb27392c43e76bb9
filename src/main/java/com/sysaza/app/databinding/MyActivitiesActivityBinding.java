/*
 * Wraps a LinearLayout root holding a back ImageView, a BannerViewPager, a MagicIndicator, a plain
 * statusBar View and a ViewPager2, all of them required. inflate creates the tree and passes its
 * root to bind. bind checks each id in order and either builds the binding or throws at the first
 * one it cannot find. The fields stay fixed and non-null for the binding's lifetime.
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

/**
 * Binding for my_activities_activity.xml; every field is a required child of the root.
 */
public final class MyActivitiesActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final BannerViewPager bannerView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ViewPager2 viewPager;

  private MyActivitiesActivityBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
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
  public static MyActivitiesActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyActivitiesActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the new root, not the parent. The parent only
    // contributes LayoutParams, and a null parent combined with attachToParent true makes addView
    // throw.
    View root = inflater.inflate(R.layout.my_activities_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyActivitiesActivityBinding bind(@NonNull View rootView) {
    // Look up each required child in turn; the first missing one is reported by its id.
    int id;
    // If back and bannerView resolve but magicIndicator does not, id is left as
    // R.id.magicIndicator, the exception names it, and statusBar and viewPager are not checked.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bannerView;
      // BannerViewPager is a third-party class and MagicIndicator is the app's own. Both are cast
      // at assignment, so a view of a different class under either id throws ClassCastException
      // instead of being reported as missing.
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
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

      return new MyActivitiesActivityBinding((LinearLayout) rootView, back, bannerView,
          magicIndicator, statusBar, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
