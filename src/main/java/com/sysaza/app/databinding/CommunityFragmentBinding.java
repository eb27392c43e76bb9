/*
 * Binds the views of the community_fragment layout to typed fields, so callers reach each view
 * without their own lookups. The usual path is inflate, which builds the view tree from the layout
 * and hands its root to bind. bind can also be called on a tree inflated elsewhere. bind looks up
 * twenty-five child IDs in a fixed order and throws at the first one absent. Only when all are
 * found does it run the private constructor, which stores them with the root. After that the
 * instance holds final references and does no further lookups.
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
import com.zhpan.bannerview.BannerViewPager;

public final class CommunityFragmentBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot. It is the same View
   * object that was passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is a view found by ID under the root in bind. None is null once an
   * instance exists, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final RecyclerView activitiesCenterRv;

  @NonNull
  public final TextView activitiesMore;

  @NonNull
  public final LinearLayout activitiesView;

  /**
   * BannerViewPager comes from the com.zhpan.bannerview library. The view under this ID must be of
   * that class, or bind fails at the assignment.
   */
  @NonNull
  public final BannerViewPager communityBanner;

  @NonNull
  public final TextView communityCultureMore;

  @NonNull
  public final RecyclerView communityCultureRv;

  @NonNull
  public final RecyclerView communityFunctionRv;

  @NonNull
  public final TextView communityName;

  @NonNull
  public final LinearLayout cultureView;

  @NonNull
  public final TextView fleaMarketMore;

  @NonNull
  public final RecyclerView fleaMarketRv;

  @NonNull
  public final LinearLayout fleaMarketView;

  @NonNull
  public final TextView groupBuyMore;

  @NonNull
  public final RecyclerView groupBuyRv;

  @NonNull
  public final LinearLayout groupBuyView;

  @NonNull
  public final TextView helpMore;

  @NonNull
  public final RecyclerView helpRv;

  @NonNull
  public final LinearLayout helpView;

  @NonNull
  public final RecyclerView lifeRealTimeInfoRv;

  @NonNull
  public final LinearLayout lifeRealTimeInfoView;

  @NonNull
  public final TextView lifeRealTimeMore;

  @NonNull
  public final ImageView publish;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout searchView;

  /**
   * statusBar is typed as plain View, so bind accepts any view class for this ID.
   */
  @NonNull
  public final View statusBar;

  /**
   * Private, so instances come only from bind, which passes only non-null views. Many parameters
   * share a type (several TextViews, RecyclerViews and LinearLayouts), so the argument order in
   * bind must match this list exactly; a swap would compile and wire the wrong view into a field.
   */
  private CommunityFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView activitiesCenterRv, @NonNull TextView activitiesMore,
      @NonNull LinearLayout activitiesView, @NonNull BannerViewPager communityBanner,
      @NonNull TextView communityCultureMore, @NonNull RecyclerView communityCultureRv,
      @NonNull RecyclerView communityFunctionRv, @NonNull TextView communityName,
      @NonNull LinearLayout cultureView, @NonNull TextView fleaMarketMore,
      @NonNull RecyclerView fleaMarketRv, @NonNull LinearLayout fleaMarketView,
      @NonNull TextView groupBuyMore, @NonNull RecyclerView groupBuyRv,
      @NonNull LinearLayout groupBuyView, @NonNull TextView helpMore, @NonNull RecyclerView helpRv,
      @NonNull LinearLayout helpView, @NonNull RecyclerView lifeRealTimeInfoRv,
      @NonNull LinearLayout lifeRealTimeInfoView, @NonNull TextView lifeRealTimeMore,
      @NonNull ImageView publish, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout searchView, @NonNull View statusBar) {
    this.rootView = rootView;
    this.activitiesCenterRv = activitiesCenterRv;
    this.activitiesMore = activitiesMore;
    this.activitiesView = activitiesView;
    this.communityBanner = communityBanner;
    this.communityCultureMore = communityCultureMore;
    this.communityCultureRv = communityCultureRv;
    this.communityFunctionRv = communityFunctionRv;
    this.communityName = communityName;
    this.cultureView = cultureView;
    this.fleaMarketMore = fleaMarketMore;
    this.fleaMarketRv = fleaMarketRv;
    this.fleaMarketView = fleaMarketView;
    this.groupBuyMore = groupBuyMore;
    this.groupBuyRv = groupBuyRv;
    this.groupBuyView = groupBuyView;
    this.helpMore = helpMore;
    this.helpRv = helpRv;
    this.helpView = helpView;
    this.lifeRealTimeInfoRv = lifeRealTimeInfoRv;
    this.lifeRealTimeInfoView = lifeRealTimeInfoView;
    this.lifeRealTimeMore = lifeRealTimeMore;
    this.publish = publish;
    this.refreshLayout = refreshLayout;
    this.searchView = searchView;
    this.statusBar = statusBar;
  }

  /**
   * Returns the stored root, the outermost view of the layout, for the caller to place on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent to LayoutInflater.inflate lets it build layout params for the root, while the
   * false flag stops it from attaching. Attaching is then done here by addView, and only when
   * attachToParent is true, so that case needs a non-null parent.
   */
  @NonNull
  public static CommunityFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.community_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the new root in both overloads, so a layout lacking any required ID fails here
    // with the exception from bind.
    return bind(root);
  }

  @NonNull
  public static CommunityFragmentBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed.
    int id;
    // Every lookup sets id first, checks the result and breaks out of missingId on null. The
    // checks run in field order, so if several views are absent only the first is reported.
    // Example: if activitiesCenterRv and activitiesMore are found but activitiesView is not, id is
    // left at R.id.activitiesView and the message names that entry. A view that is present but of
    // another class fails instead with ClassCastException at the assignment, because the generic
    // lookup returns the declared type.
    missingId: {
      id = R.id.activitiesCenterRv;
      RecyclerView activitiesCenterRv = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCenterRv == null) {
        break missingId;
      }

      id = R.id.activitiesMore;
      TextView activitiesMore = ViewBindings.findChildViewById(rootView, id);
      if (activitiesMore == null) {
        break missingId;
      }

      id = R.id.activitiesView;
      LinearLayout activitiesView = ViewBindings.findChildViewById(rootView, id);
      if (activitiesView == null) {
        break missingId;
      }

      id = R.id.communityBanner;
      BannerViewPager communityBanner = ViewBindings.findChildViewById(rootView, id);
      if (communityBanner == null) {
        break missingId;
      }

      id = R.id.communityCultureMore;
      TextView communityCultureMore = ViewBindings.findChildViewById(rootView, id);
      if (communityCultureMore == null) {
        break missingId;
      }

      id = R.id.communityCultureRv;
      RecyclerView communityCultureRv = ViewBindings.findChildViewById(rootView, id);
      if (communityCultureRv == null) {
        break missingId;
      }

      id = R.id.communityFunctionRv;
      RecyclerView communityFunctionRv = ViewBindings.findChildViewById(rootView, id);
      if (communityFunctionRv == null) {
        break missingId;
      }

      id = R.id.communityName;
      TextView communityName = ViewBindings.findChildViewById(rootView, id);
      if (communityName == null) {
        break missingId;
      }

      id = R.id.cultureView;
      LinearLayout cultureView = ViewBindings.findChildViewById(rootView, id);
      if (cultureView == null) {
        break missingId;
      }

      id = R.id.fleaMarketMore;
      TextView fleaMarketMore = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketMore == null) {
        break missingId;
      }

      id = R.id.fleaMarketRv;
      RecyclerView fleaMarketRv = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketRv == null) {
        break missingId;
      }

      id = R.id.fleaMarketView;
      LinearLayout fleaMarketView = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketView == null) {
        break missingId;
      }

      id = R.id.groupBuyMore;
      TextView groupBuyMore = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyMore == null) {
        break missingId;
      }

      id = R.id.groupBuyRv;
      RecyclerView groupBuyRv = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyRv == null) {
        break missingId;
      }

      id = R.id.groupBuyView;
      LinearLayout groupBuyView = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyView == null) {
        break missingId;
      }

      id = R.id.helpMore;
      TextView helpMore = ViewBindings.findChildViewById(rootView, id);
      if (helpMore == null) {
        break missingId;
      }

      id = R.id.helpRv;
      RecyclerView helpRv = ViewBindings.findChildViewById(rootView, id);
      if (helpRv == null) {
        break missingId;
      }

      id = R.id.helpView;
      LinearLayout helpView = ViewBindings.findChildViewById(rootView, id);
      if (helpView == null) {
        break missingId;
      }

      id = R.id.lifeRealTimeInfoRv;
      RecyclerView lifeRealTimeInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (lifeRealTimeInfoRv == null) {
        break missingId;
      }

      id = R.id.lifeRealTimeInfoView;
      LinearLayout lifeRealTimeInfoView = ViewBindings.findChildViewById(rootView, id);
      if (lifeRealTimeInfoView == null) {
        break missingId;
      }

      id = R.id.lifeRealTimeMore;
      TextView lifeRealTimeMore = ViewBindings.findChildViewById(rootView, id);
      if (lifeRealTimeMore == null) {
        break missingId;
      }

      id = R.id.publish;
      ImageView publish = ViewBindings.findChildViewById(rootView, id);
      if (publish == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchView;
      LinearLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      // Reached only when all twenty-five lookups succeed. The cast requires the given root to be
      // a LinearLayout, or a ClassCastException is thrown after all lookups have run.
      return new CommunityFragmentBinding((LinearLayout) rootView, activitiesCenterRv,
          activitiesMore, activitiesView, communityBanner, communityCultureMore, communityCultureRv,
          communityFunctionRv, communityName, cultureView, fleaMarketMore, fleaMarketRv,
          fleaMarketView, groupBuyMore, groupBuyRv, groupBuyView, helpMore, helpRv, helpView,
          lifeRealTimeInfoRv, lifeRealTimeInfoView, lifeRealTimeMore, publish, refreshLayout,
          searchView, statusBar);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name of the first
    // absent ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
