/*
 * Inflates personal_home_page_fragment, or wraps an existing view of it, and looks up twenty-two
 * required child views by id. It holds them, with the NestedScrollView root, in final public
 * fields. The fields form five groups of four: a count TextView, a more TextView, a publish
 * ImageView and a RecyclerView, for activities, business, fleaMarket, groupBuy and moment. The
 * standalone gender and region TextViews complete the set. Both inflate overloads finish in bind,
 * the only caller of the private constructor, so a binding exists only once every lookup has
 * succeeded.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class PersonalHomePageFragmentBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * NestedScrollView so callers need no cast.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final RecyclerView activitiesCenterRv;

  @NonNull
  public final TextView activitiesCount;

  @NonNull
  public final TextView activitiesMore;

  @NonNull
  public final ImageView activitiesPublish;

  @NonNull
  public final TextView businessCount;

  @NonNull
  public final TextView businessMore;

  @NonNull
  public final ImageView businessPublish;

  @NonNull
  public final RecyclerView businessRv;

  @NonNull
  public final TextView fleaMarketCount;

  @NonNull
  public final TextView fleaMarketMore;

  @NonNull
  public final ImageView fleaMarketPublish;

  @NonNull
  public final RecyclerView fleaMarketRv;

  @NonNull
  public final TextView gender;

  @NonNull
  public final TextView groupBuyCount;

  @NonNull
  public final TextView groupBuyMore;

  @NonNull
  public final ImageView groupBuyPublish;

  @NonNull
  public final RecyclerView groupBuyRv;

  @NonNull
  public final TextView momentCount;

  @NonNull
  public final TextView momentMore;

  @NonNull
  public final RecyclerView momentRv;

  @NonNull
  public final ImageView publishMoment;

  @NonNull
  public final TextView region;

  /**
   * Parameters follow the sorted id names and must line up with the call in bind. Many neighbours
   * share a type, such as several TextViews in a row, so swapping two of them would still compile
   * and silently bind the wrong view.
   */
  private PersonalHomePageFragmentBinding(@NonNull NestedScrollView rootView,
      @NonNull RecyclerView activitiesCenterRv, @NonNull TextView activitiesCount,
      @NonNull TextView activitiesMore, @NonNull ImageView activitiesPublish,
      @NonNull TextView businessCount, @NonNull TextView businessMore,
      @NonNull ImageView businessPublish, @NonNull RecyclerView businessRv,
      @NonNull TextView fleaMarketCount, @NonNull TextView fleaMarketMore,
      @NonNull ImageView fleaMarketPublish, @NonNull RecyclerView fleaMarketRv,
      @NonNull TextView gender, @NonNull TextView groupBuyCount, @NonNull TextView groupBuyMore,
      @NonNull ImageView groupBuyPublish, @NonNull RecyclerView groupBuyRv,
      @NonNull TextView momentCount, @NonNull TextView momentMore, @NonNull RecyclerView momentRv,
      @NonNull ImageView publishMoment, @NonNull TextView region) {
    this.rootView = rootView;
    this.activitiesCenterRv = activitiesCenterRv;
    this.activitiesCount = activitiesCount;
    this.activitiesMore = activitiesMore;
    this.activitiesPublish = activitiesPublish;
    this.businessCount = businessCount;
    this.businessMore = businessMore;
    this.businessPublish = businessPublish;
    this.businessRv = businessRv;
    this.fleaMarketCount = fleaMarketCount;
    this.fleaMarketMore = fleaMarketMore;
    this.fleaMarketPublish = fleaMarketPublish;
    this.fleaMarketRv = fleaMarketRv;
    this.gender = gender;
    this.groupBuyCount = groupBuyCount;
    this.groupBuyMore = groupBuyMore;
    this.groupBuyPublish = groupBuyPublish;
    this.groupBuyRv = groupBuyRv;
    this.momentCount = momentCount;
    this.momentMore = momentMore;
    this.momentRv = momentRv;
    this.publishMoment = publishMoment;
    this.region = region;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static PersonalHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root's layout_ attributes have no parent to produce layout
    // params from. The caller must supply params when it adds the returned root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PersonalHomePageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately passed as false to the inflater; attaching happens just below
    // with addView. That needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.personal_home_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PersonalHomePageFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order, and the first null breaks out with id still set to that
    // lookup. For example, if every view up to fleaMarketRv is found but gender is absent, the
    // message names R.id.gender. Only the first missing view is reported, so a second absent id
    // surfaces only after the first is restored.
    missingId: {
      // findChildViewById infers its return type from the assigned variable. A view that has this
      // id but is not a RecyclerView therefore fails with ClassCastException on assignment, before
      // the null check.
      id = R.id.activitiesCenterRv;
      RecyclerView activitiesCenterRv = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCenterRv == null) {
        break missingId;
      }

      id = R.id.activitiesCount;
      TextView activitiesCount = ViewBindings.findChildViewById(rootView, id);
      if (activitiesCount == null) {
        break missingId;
      }

      id = R.id.activitiesMore;
      TextView activitiesMore = ViewBindings.findChildViewById(rootView, id);
      if (activitiesMore == null) {
        break missingId;
      }

      id = R.id.activitiesPublish;
      ImageView activitiesPublish = ViewBindings.findChildViewById(rootView, id);
      if (activitiesPublish == null) {
        break missingId;
      }

      id = R.id.businessCount;
      TextView businessCount = ViewBindings.findChildViewById(rootView, id);
      if (businessCount == null) {
        break missingId;
      }

      id = R.id.businessMore;
      TextView businessMore = ViewBindings.findChildViewById(rootView, id);
      if (businessMore == null) {
        break missingId;
      }

      id = R.id.businessPublish;
      ImageView businessPublish = ViewBindings.findChildViewById(rootView, id);
      if (businessPublish == null) {
        break missingId;
      }

      id = R.id.businessRv;
      RecyclerView businessRv = ViewBindings.findChildViewById(rootView, id);
      if (businessRv == null) {
        break missingId;
      }

      id = R.id.fleaMarketCount;
      TextView fleaMarketCount = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketCount == null) {
        break missingId;
      }

      id = R.id.fleaMarketMore;
      TextView fleaMarketMore = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketMore == null) {
        break missingId;
      }

      id = R.id.fleaMarketPublish;
      ImageView fleaMarketPublish = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketPublish == null) {
        break missingId;
      }

      id = R.id.fleaMarketRv;
      RecyclerView fleaMarketRv = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarketRv == null) {
        break missingId;
      }

      // The order follows the sorted id names, which is why gender sits between the fleaMarket and
      // groupBuy lookups. The order matters only for which id gets reported.
      id = R.id.gender;
      TextView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.groupBuyCount;
      TextView groupBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyCount == null) {
        break missingId;
      }

      id = R.id.groupBuyMore;
      TextView groupBuyMore = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyMore == null) {
        break missingId;
      }

      id = R.id.groupBuyPublish;
      ImageView groupBuyPublish = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyPublish == null) {
        break missingId;
      }

      id = R.id.groupBuyRv;
      RecyclerView groupBuyRv = ViewBindings.findChildViewById(rootView, id);
      if (groupBuyRv == null) {
        break missingId;
      }

      id = R.id.momentCount;
      TextView momentCount = ViewBindings.findChildViewById(rootView, id);
      if (momentCount == null) {
        break missingId;
      }

      id = R.id.momentMore;
      TextView momentMore = ViewBindings.findChildViewById(rootView, id);
      if (momentMore == null) {
        break missingId;
      }

      id = R.id.momentRv;
      RecyclerView momentRv = ViewBindings.findChildViewById(rootView, id);
      if (momentRv == null) {
        break missingId;
      }

      // publishMoment sorts after momentRv, so it is checked apart from the three other moment
      // lookups, just before region.
      id = R.id.publishMoment;
      ImageView publishMoment = ViewBindings.findChildViewById(rootView, id);
      if (publishMoment == null) {
        break missingId;
      }

      id = R.id.region;
      TextView region = ViewBindings.findChildViewById(rootView, id);
      if (region == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The root cast throws
      // ClassCastException if the layout's root is not a NestedScrollView, and the argument order
      // must match the constructor's.
      return new PersonalHomePageFragmentBinding((NestedScrollView) rootView, activitiesCenterRv,
          activitiesCount, activitiesMore, activitiesPublish, businessCount, businessMore,
          businessPublish, businessRv, fleaMarketCount, fleaMarketMore, fleaMarketPublish,
          fleaMarketRv, gender, groupBuyCount, groupBuyMore, groupBuyPublish, groupBuyRv,
          momentCount, momentMore, momentRv, publishMoment, region);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the exception
    // text shows a readable id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
