/*
 * Binds the personal_home_page_activity layout, a RelativeLayout root with thirty-one required
 * descendants. These include count TextViews, an AppBarLayout, a RoundedImageView avatar, a
 * CustomSwipeRefreshLayout, a ViewPager2, a toolbar area and twelve tab views. inflate reads the
 * layout and passes its root to bind. bind looks up each descendant by id in a fixed order and
 * builds the holder only when all are found. Otherwise it throws a NullPointerException naming the
 * first absent id. The constructor is private and every field final, so a binding never changes
 * and its fields are never null.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.google.android.material.appbar.AppBarLayout;

public final class PersonalHomePageActivityBinding implements ViewBinding {
  /**
   * The root is typed as RelativeLayout, which bind enforces with a cast, so getRoot returns that
   * type without a further cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView activitiesCount;

  @NonNull
  public final TextView addFriend;

  @NonNull
  public final AppBarLayout appBarLayout;

  /**
   * avatar is typed as the app's RoundedImageView, so the view with this id must be that class or
   * a subclass; a plain ImageView would fail the assignment in bind.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final TextView businessCount;

  @NonNull
  public final TextView fleaMarketCount;

  @NonNull
  public final TextView groupBuyCount;

  @NonNull
  public final TextView momentCount;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final ImageView publishMoment;

  /**
   * refreshLayout must be a CustomSwipeRefreshLayout in the layout for bind to succeed.
   */
  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView signature;

  /**
   * statusBar, the tab fields and toolbarBack are typed only as View, so any view class with these
   * ids satisfies bind. Callers get only View methods on them without a cast.
   */
  @NonNull
  public final View statusBar;

  /**
   * tab0 to tab5 and tabView0 to tabView5 share the indices 0 to 5, but the binding holds them as
   * twelve unrelated references and makes no link between them.
   */
  @NonNull
  public final View tab0;

  @NonNull
  public final View tab1;

  @NonNull
  public final View tab2;

  @NonNull
  public final View tab3;

  @NonNull
  public final View tab4;

  @NonNull
  public final View tab5;

  @NonNull
  public final LinearLayout tabView0;

  @NonNull
  public final LinearLayout tabView1;

  @NonNull
  public final LinearLayout tabView2;

  @NonNull
  public final LinearLayout tabView3;

  @NonNull
  public final LinearLayout tabView4;

  @NonNull
  public final LinearLayout tabView5;

  @NonNull
  public final TextView title;

  @NonNull
  public final View toolbarBack;

  /**
   * The field is toolbarContent while the id it is looked up by is toolbar_content.
   */
  @NonNull
  public final RelativeLayout toolbarContent;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Takes the root plus thirty-one views. Many of them share a type: eight TextViews apart from
   * title, nine plain Views and six LinearLayouts. Arguments swapped within a type would compile
   * but bind the wrong views, so the call in bind must match this order exactly.
   */
  private PersonalHomePageActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView activitiesCount, @NonNull TextView addFriend,
      @NonNull AppBarLayout appBarLayout, @NonNull RoundedImageView avatar, @NonNull ImageView back,
      @NonNull ImageView backgroundImage, @NonNull TextView businessCount,
      @NonNull TextView fleaMarketCount, @NonNull TextView groupBuyCount,
      @NonNull TextView momentCount, @NonNull TextView nickname, @NonNull ImageView publishMoment,
      @NonNull CustomSwipeRefreshLayout refreshLayout, @NonNull TextView signature,
      @NonNull View statusBar, @NonNull View tab0, @NonNull View tab1, @NonNull View tab2,
      @NonNull View tab3, @NonNull View tab4, @NonNull View tab5, @NonNull LinearLayout tabView0,
      @NonNull LinearLayout tabView1, @NonNull LinearLayout tabView2,
      @NonNull LinearLayout tabView3, @NonNull LinearLayout tabView4,
      @NonNull LinearLayout tabView5, @NonNull TextView title, @NonNull View toolbarBack,
      @NonNull RelativeLayout toolbarContent, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.activitiesCount = activitiesCount;
    this.addFriend = addFriend;
    this.appBarLayout = appBarLayout;
    this.avatar = avatar;
    this.back = back;
    this.backgroundImage = backgroundImage;
    this.businessCount = businessCount;
    this.fleaMarketCount = fleaMarketCount;
    this.groupBuyCount = groupBuyCount;
    this.momentCount = momentCount;
    this.nickname = nickname;
    this.publishMoment = publishMoment;
    this.refreshLayout = refreshLayout;
    this.signature = signature;
    this.statusBar = statusBar;
    this.tab0 = tab0;
    this.tab1 = tab1;
    this.tab2 = tab2;
    this.tab3 = tab3;
    this.tab4 = tab4;
    this.tab5 = tab5;
    this.tabView0 = tabView0;
    this.tabView1 = tabView1;
    this.tabView2 = tabView2;
    this.tabView3 = tabView3;
    this.tabView4 = tabView4;
    this.tabView5 = tabView5;
    this.title = title;
    this.toolbarBack = toolbarBack;
    this.toolbarContent = toolbarContent;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHomePageActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes have no container to be resolved against
    // and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalHomePageActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done by addView below. A true
    // attachToParent therefore needs a non-null parent, and inflate and bind always work on the
    // same root.
    View root = inflater.inflate(R.layout.personal_home_page_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalHomePageActivityBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so the first missing view can be named in the error.
    int id;
    // Lookups run in the order written, so the error names the earliest missing one. If the layout
    // lacked both tabView3 and title, id would stop at tabView3 and only that name would be
    // reported.
    missingId: {
      id = R.id.activitiesCount;
      TextView activitiesCount = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCount == null) {
        break missingId;
      }

      id = R.id.addFriend;
      TextView addFriend = ViewBindings.findChildViewById(rootView, id);
      if (addFriend == null) {
        break missingId;
      }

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

      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.businessCount;
      TextView businessCount = ViewBindings.findChildViewById(rootView, id);
      if (businessCount == null) {
        break missingId;
      }

      id = R.id.fleaMarketCount;
      TextView fleaMarketCount = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketCount == null) {
        break missingId;
      }

      id = R.id.groupBuyCount;
      TextView groupBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyCount == null) {
        break missingId;
      }

      id = R.id.momentCount;
      TextView momentCount = ViewBindings.findChildViewById(rootView, id);
      if (momentCount == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.publishMoment;
      ImageView publishMoment = ViewBindings.findChildViewById(rootView, id);
      if (publishMoment == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      // If the view with this id exists but is not a CustomSwipeRefreshLayout, the assignment
      // throws ClassCastException instead of reaching the missing-view path.
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.signature;
      TextView signature = ViewBindings.findChildViewById(rootView, id);
      if (signature == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tab0;
      View tab0 = ViewBindings.findChildViewById(rootView, id);
      if (tab0 == null) {
        break missingId;
      }

      id = R.id.tab1;
      View tab1 = ViewBindings.findChildViewById(rootView, id);
      if (tab1 == null) {
        break missingId;
      }

      id = R.id.tab2;
      View tab2 = ViewBindings.findChildViewById(rootView, id);
      if (tab2 == null) {
        break missingId;
      }

      id = R.id.tab3;
      View tab3 = ViewBindings.findChildViewById(rootView, id);
      if (tab3 == null) {
        break missingId;
      }

      id = R.id.tab4;
      View tab4 = ViewBindings.findChildViewById(rootView, id);
      if (tab4 == null) {
        break missingId;
      }

      id = R.id.tab5;
      View tab5 = ViewBindings.findChildViewById(rootView, id);
      if (tab5 == null) {
        break missingId;
      }

      id = R.id.tabView0;
      LinearLayout tabView0 = ViewBindings.findChildViewById(rootView, id);
      if (tabView0 == null) {
        break missingId;
      }

      id = R.id.tabView1;
      LinearLayout tabView1 = ViewBindings.findChildViewById(rootView, id);
      if (tabView1 == null) {
        break missingId;
      }

      id = R.id.tabView2;
      LinearLayout tabView2 = ViewBindings.findChildViewById(rootView, id);
      if (tabView2 == null) {
        break missingId;
      }

      id = R.id.tabView3;
      LinearLayout tabView3 = ViewBindings.findChildViewById(rootView, id);
      if (tabView3 == null) {
        break missingId;
      }

      id = R.id.tabView4;
      LinearLayout tabView4 = ViewBindings.findChildViewById(rootView, id);
      if (tabView4 == null) {
        break missingId;
      }

      id = R.id.tabView5;
      LinearLayout tabView5 = ViewBindings.findChildViewById(rootView, id);
      if (tabView5 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbarBack;
      View toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The lookup uses the id toolbar_content; renaming it in the layout without changing it here
      // makes bind throw for this view.
      id = R.id.toolbar_content;
      RelativeLayout toolbarContent = ViewBindings.findChildViewById(rootView, id);
      if (toolbarContent == null) {
        break missingId;
      }

      id = R.id.viewPager;
      // This is the last lookup, so its null check is the final point at which bind can fail for a
      // missing view.
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root, matching getRoot's return type. All thirty-one
      // references are non-null here.
      return new PersonalHomePageActivityBinding((RelativeLayout) rootView, activitiesCount,
          addFriend, appBarLayout, avatar, back, backgroundImage, businessCount, fleaMarketCount,
          groupBuyCount, momentCount, nickname, publishMoment, refreshLayout, signature, statusBar,
          tab0, tab1, tab2, tab3, tab4, tab5, tabView0, tabView1, tabView2, tabView3, tabView4,
          tabView5, title, toolbarBack, toolbarContent, viewPager);
    }
    // getResourceName gives the package:type/entry form, so a missing viewPager yields a message
    // ending in :id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
