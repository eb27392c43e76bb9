/*
 * Wraps the community_center_activity layout, holding its RelativeLayout root and eighteen child
 * views as typed, immutable fields: text views, LinearLayout containers, a RecyclerView, a
 * FrameLayout and a plain View. Both inflate overloads inflate without attaching, optionally add
 * the root to the parent, and pass it to bind. bind looks up each child by ID in a fixed order. It
 * either builds the binding or throws, naming the first ID it could not find, so a caller never
 * receives a partly filled binding.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;

public final class CommunityCenterActivityBinding implements ViewBinding {
  /**
   * Private; callers get it through getRoot, typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout activities;

  @NonNull
  public final TextView applyNumber;

  /**
   * The only RecyclerView in the layout; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView communityFunctionRv;

  @NonNull
  public final LinearLayout communityManagerView;

  @NonNull
  public final LinearLayout communityNotice;

  @NonNull
  public final LinearLayout communityResidentView;

  @NonNull
  public final LinearLayout fleaMarket;

  @NonNull
  public final LinearLayout groupBuy;

  @NonNull
  public final LinearLayout helpStation;

  @NonNull
  public final LinearLayout lifeRealTimeInfo;

  @NonNull
  public final TextView managerNumber;

  @NonNull
  public final TextView memberNumber;

  /**
   * Typed as FrameLayout, so the layout's view with this ID must be a FrameLayout or the
   * assignment in bind fails.
   */
  @NonNull
  public final FrameLayout navigationBarParent;

  @NonNull
  public final TextView noticeNumber;

  @NonNull
  public final LinearLayout questionnaire;

  /**
   * Declared as a plain View, so bind accepts a view of any type for this ID.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout vote;

  @NonNull
  public final LinearLayout waitVerifyResidentView;

  /**
   * Reached only from bind after all eighteen lookups have succeeded, so no field is ever null.
   */
  private CommunityCenterActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout activities, @NonNull TextView applyNumber,
      @NonNull RecyclerView communityFunctionRv,
      @NonNull LinearLayout communityManagerView, @NonNull LinearLayout communityNotice,
      @NonNull LinearLayout communityResidentView, @NonNull LinearLayout fleaMarket,
      @NonNull LinearLayout groupBuy, @NonNull LinearLayout helpStation,
      @NonNull LinearLayout lifeRealTimeInfo, @NonNull TextView managerNumber,
      @NonNull TextView memberNumber, @NonNull FrameLayout navigationBarParent,
      @NonNull TextView noticeNumber, @NonNull LinearLayout questionnaire, @NonNull View statusBar,
      @NonNull LinearLayout vote, @NonNull LinearLayout waitVerifyResidentView) {
    this.rootView = rootView;
    this.activities = activities;
    this.applyNumber = applyNumber;
    this.communityFunctionRv = communityFunctionRv;
    this.communityManagerView = communityManagerView;
    this.communityNotice = communityNotice;
    this.communityResidentView = communityResidentView;
    this.fleaMarket = fleaMarket;
    this.groupBuy = groupBuy;
    this.helpStation = helpStation;
    this.lifeRealTimeInfo = lifeRealTimeInfo;
    this.managerNumber = managerNumber;
    this.memberNumber = memberNumber;
    this.navigationBarParent = navigationBarParent;
    this.noticeNumber = noticeNumber;
    this.questionnaire = questionnaire;
    this.statusBar = statusBar;
    this.vote = vote;
    this.waitVerifyResidentView = waitVerifyResidentView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CommunityCenterActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityCenterActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself rather than the parent,
    // which is what bind needs. When attachToParent is true the root is added next, so parent must
    // then be non-null.
    View root = inflater.inflate(R.layout.community_center_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityCenterActivityBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block on the first missing child so its ID can be reported.
    int id;
    // Lookups run in field-name order, and the first one that returns null stops the rest. For
    // example, if the first ten views resolve but managerNumber does not, id holds
    // R.id.managerNumber and the later lookups never run. A single error therefore reports only
    // one missing view, even when several are absent.
    missingId: {
      id = R.id.activities;
      // findChildViewById searches the root's children and their subtrees, not the root itself.
      LinearLayout activities = ViewBindings.findChildViewById(rootView, id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.applyNumber;
      TextView applyNumber = ViewBindings.findChildViewById(rootView, id);
      if (applyNumber == null) {
        break missingId;
      }

      id = R.id.communityFunctionRv;
      RecyclerView communityFunctionRv = ViewBindings.findChildViewById(rootView, id);
      if (communityFunctionRv == null) {
        break missingId;
      }

      id = R.id.communityManagerView;
      LinearLayout communityManagerView = ViewBindings.findChildViewById(rootView, id);
      if (communityManagerView == null) {
        break missingId;
      }

      id = R.id.communityNotice;
      LinearLayout communityNotice = ViewBindings.findChildViewById(rootView, id);
      if (communityNotice == null) {
        break missingId;
      }

      id = R.id.communityResidentView;
      LinearLayout communityResidentView = ViewBindings.findChildViewById(rootView, id);
      if (communityResidentView == null) {
        break missingId;
      }

      id = R.id.fleaMarket;
      LinearLayout fleaMarket = ViewBindings.findChildViewById(rootView, id);
      if (fleaMarket == null) {
        break missingId;
      }

      id = R.id.groupBuy;
      LinearLayout groupBuy = ViewBindings.findChildViewById(rootView, id);
      if (groupBuy == null) {
        break missingId;
      }

      id = R.id.helpStation;
      LinearLayout helpStation = ViewBindings.findChildViewById(rootView, id);
      if (helpStation == null) {
        break missingId;
      }

      id = R.id.lifeRealTimeInfo;
      LinearLayout lifeRealTimeInfo = ViewBindings.findChildViewById(rootView, id);
      if (lifeRealTimeInfo == null) {
        break missingId;
      }

      id = R.id.managerNumber;
      TextView managerNumber = ViewBindings.findChildViewById(rootView, id);
      if (managerNumber == null) {
        break missingId;
      }

      id = R.id.memberNumber;
      TextView memberNumber = ViewBindings.findChildViewById(rootView, id);
      if (memberNumber == null) {
        break missingId;
      }

      id = R.id.navigationBarParent;
      FrameLayout navigationBarParent = ViewBindings.findChildViewById(rootView, id);
      if (navigationBarParent == null) {
        break missingId;
      }

      id = R.id.noticeNumber;
      TextView noticeNumber = ViewBindings.findChildViewById(rootView, id);
      if (noticeNumber == null) {
        break missingId;
      }

      id = R.id.questionnaire;
      LinearLayout questionnaire = ViewBindings.findChildViewById(rootView, id);
      if (questionnaire == null) {
        break missingId;
      }

      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.vote;
      LinearLayout vote = ViewBindings.findChildViewById(rootView, id);
      if (vote == null) {
        break missingId;
      }

      id = R.id.waitVerifyResidentView;
      LinearLayout waitVerifyResidentView = ViewBindings.findChildViewById(rootView, id);
      if (waitVerifyResidentView == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the layout root has that type; otherwise this throws a
      // ClassCastException before any binding exists.
      return new CommunityCenterActivityBinding((RelativeLayout) rootView, activities, applyNumber,
          communityFunctionRv, communityManagerView, communityNotice, communityResidentView,
          fleaMarket, groupBuy, helpStation, lifeRealTimeInfo, managerNumber, memberNumber,
          navigationBarParent, noticeNumber, questionnaire, statusBar, vote, waitVerifyResidentView
      );
    }
    // Converts the ID of the failed lookup into its package:type/entry resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning null, so callers of bind and inflate
    // get either a complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
