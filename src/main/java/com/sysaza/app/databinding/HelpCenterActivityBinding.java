/*
 * Binds the views of the help_center_activity layout to typed fields, including the library
 * widgets BannerViewPager, ViewPager2 and the app's MagicIndicator. Both inflate overloads end in
 * bind, which looks up nine ids under the root in a fixed order. It stops at the first one absent
 * with an error naming it, or else passes all nine to the private constructor. The binding keeps
 * only these references, set once.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;
import com.google.android.material.appbar.AppBarLayout;
import com.zhpan.bannerview.BannerViewPager;

public final class HelpCenterActivityBinding implements ViewBinding {
  /**
   * The outermost view of the layout; bind casts the root to RelativeLayout, so another root type
   * fails there with ClassCastException.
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
  public final EditText keyword;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final ImageView publish;

  /**
   * stationView and statusBar are typed as plain View, so bind accepts a view of any class under
   * those two ids.
   */
  @NonNull
  public final View stationView;

  @NonNull
  public final View statusBar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, after each of the nine views has been found.
   */
  private HelpCenterActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView back,
      @NonNull BannerViewPager bannerView, @NonNull EditText keyword,
      @NonNull MagicIndicator magicIndicator, @NonNull ImageView publish,
      @NonNull View stationView, @NonNull View statusBar, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.back = back;
    this.bannerView = bannerView;
    this.keyword = keyword;
    this.magicIndicator = magicIndicator;
    this.publish = publish;
    this.stationView = stationView;
    this.statusBar = statusBar;
    this.viewPager = viewPager;
  }

  /**
   * Narrows the return type to RelativeLayout for callers.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to a null parent and no attaching.
   */
  @NonNull
  public static HelpCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HelpCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the root is attached by hand below
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.help_center_activity, parent, false);
    // A true attachToParent requires a non-null parent, since addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All nine views are required. A lookup that finds a view of the wrong class fails with
   * ClassCastException at the assignment rather than with the missing-view error.
   */
  @NonNull
  public static HelpCenterActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error below.
    int id;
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
      // findChildViewById is generic, so its result is cast to BannerViewPager by this assignment.
      BannerViewPager bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      id = R.id.keyword;
      EditText keyword = ViewBindings.findChildViewById(rootView, id);
      if (keyword == null) {
        break missingId;
      }

      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.publish;
      ImageView publish = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; swapping two views of the same type
      // would still compile.
      return new HelpCenterActivityBinding((RelativeLayout) rootView, appBarLayout, back, bannerView,
          keyword, magicIndicator, publish, stationView, statusBar, viewPager);
    }
    // Resolves the int id from the failed lookup to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
