/*
 * Binds the my_fragment layout to typed view references. inflate builds the tree from
 * R.layout.my_fragment and hands it to bind, which looks up thirty-one child views by id and
 * passes them, together with the root, to the private constructor. The result is a holder of
 * public final fields that a screen reads instead of calling findViewById. bind throws before any
 * instance exists if a required id is absent, and the exception names the first id it could not
 * find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.CustomSwipeRefreshLayout;
import com.sysaza.app.page.widget.roundImage.RoundedImageView;
import com.sysaza.app.page.widget.squareview.SquareLinearLayout;

/**
 * Instances are created only through bind. Every field below is therefore non-null and fixed for
 * the lifetime of the instance.
 */
public final class MyFragmentBinding implements ViewBinding {
  /**
   * Exposed through getRoot rather than as a field. bind casts the passed view to LinearLayout, so
   * the top element of the layout must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout activities;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final TextView balance;

  @NonNull
  public final LinearLayout coin;

  @NonNull
  public final TextView coinBalance;

  @NonNull
  public final LinearLayout communityCenter;

  @NonNull
  public final LinearLayout communityCulture;

  @NonNull
  public final TextView dynamicNumber;

  @NonNull
  public final ImageView edit;

  @NonNull
  public final LinearLayout feedback;

  @NonNull
  public final LinearLayout fleaMarket;

  @NonNull
  public final LinearLayout groupBuy;

  @NonNull
  public final LinearLayout help;

  @NonNull
  public final LinearLayout helpStation;

  @NonNull
  public final LinearLayout lifeRealTimeInfo;

  @NonNull
  public final LinearLayout moment;

  /**
   * Shares the SquareLinearLayout class with myBuy, myGroupBuy and mySale. The lookup in bind
   * narrows to this type, so the element with this id must be that class or a subclass.
   */
  @NonNull
  public final SquareLinearLayout myActivities;

  @NonNull
  public final SquareLinearLayout myBuy;

  @NonNull
  public final LinearLayout myCollection;

  @NonNull
  public final SquareLinearLayout myGroupBuy;

  @NonNull
  public final SquareLinearLayout mySale;

  @NonNull
  public final LinearLayout myWallet;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView personalPage;

  @NonNull
  public final LinearLayout questionnaireVote;

  @NonNull
  public final CustomSwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout settings;

  @NonNull
  public final LinearLayout share;

  @NonNull
  public final TextView signature;

  /**
   * Typed as plain View, so bind accepts any view class under the statusBar id and checks only
   * that the view is present.
   */
  @NonNull
  public final View statusBar;

  @NonNull
  public final LinearLayout withdraw;

  private MyFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout activities,
      @NonNull RoundedImageView avatar, @NonNull TextView balance, @NonNull LinearLayout coin,
      @NonNull TextView coinBalance, @NonNull LinearLayout communityCenter,
      @NonNull LinearLayout communityCulture, @NonNull TextView dynamicNumber,
      @NonNull ImageView edit, @NonNull LinearLayout feedback, @NonNull LinearLayout fleaMarket,
      @NonNull LinearLayout groupBuy, @NonNull LinearLayout help, @NonNull LinearLayout helpStation,
      @NonNull LinearLayout lifeRealTimeInfo, @NonNull LinearLayout moment,
      @NonNull SquareLinearLayout myActivities, @NonNull SquareLinearLayout myBuy,
      @NonNull LinearLayout myCollection, @NonNull SquareLinearLayout myGroupBuy,
      @NonNull SquareLinearLayout mySale, @NonNull LinearLayout myWallet,
      @NonNull TextView nickname, @NonNull TextView personalPage,
      @NonNull LinearLayout questionnaireVote, @NonNull CustomSwipeRefreshLayout refreshLayout,
      @NonNull LinearLayout settings, @NonNull LinearLayout share, @NonNull TextView signature,
      @NonNull View statusBar, @NonNull LinearLayout withdraw) {
    this.rootView = rootView;
    this.activities = activities;
    this.avatar = avatar;
    this.balance = balance;
    this.coin = coin;
    this.coinBalance = coinBalance;
    this.communityCenter = communityCenter;
    this.communityCulture = communityCulture;
    this.dynamicNumber = dynamicNumber;
    this.edit = edit;
    this.feedback = feedback;
    this.fleaMarket = fleaMarket;
    this.groupBuy = groupBuy;
    this.help = help;
    this.helpStation = helpStation;
    this.lifeRealTimeInfo = lifeRealTimeInfo;
    this.moment = moment;
    this.myActivities = myActivities;
    this.myBuy = myBuy;
    this.myCollection = myCollection;
    this.myGroupBuy = myGroupBuy;
    this.mySale = mySale;
    this.myWallet = myWallet;
    this.nickname = nickname;
    this.personalPage = personalPage;
    this.questionnaireVote = questionnaireVote;
    this.refreshLayout = refreshLayout;
    this.settings = settings;
    this.share = share;
    this.signature = signature;
    this.statusBar = statusBar;
    this.withdraw = withdraw;
  }

  /**
   * Returns the same view bind received, narrowed to LinearLayout so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching. With no parent, LayoutInflater builds no layout
   * params for the root, so the root's layout_ attributes in the XML are not applied.
   */
  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * view.
   */
  @NonNull
  public static MyFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false, so the inflater returns this layout's own root rather than the
    // parent, which is the view bind needs. The parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.my_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind can still throw for a missing id after the view has already been added to parent in the
    // step above.
    return bind(root);
  }

  /**
   * Accepts any view tree, not just one from inflate, as long as it contains every id below with a
   * matching view class.
   */
  @NonNull
  public static MyFragmentBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a failed lookup it still holds the id that failed, for
    // the error code after the block.
    int id;
    // The labeled block gives one shared exit. Each null check breaks out to the error code below,
    // while the successful path returns from inside the block and never reaches that code.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss. For example, if both coin and
      // withdraw are absent, only coin is reported, because the check for withdraw is never
      // reached.
      id = R.id.activities;
      // findChildViewById is generic in its return type, so the assignment target decides the
      // cast. A view with this id but of an unrelated class throws ClassCastException here, not
      // the missing-view error.
      LinearLayout activities = ViewBindings.findChildViewById(rootView, id);
      if (activities == null) {
        break missingId;
      }

      id = R.id.avatar;
      RoundedImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.coin;
      LinearLayout coin = ViewBindings.findChildViewById(rootView, id);
      if (coin == null) {
        break missingId;
      }

      id = R.id.coinBalance;
      TextView coinBalance = ViewBindings.findChildViewById(rootView, id);
      if (coinBalance == null) {
        break missingId;
      }

      id = R.id.communityCenter;
      LinearLayout communityCenter = ViewBindings.findChildViewById(rootView, id);
      if (communityCenter == null) {
        break missingId;
      }

      id = R.id.communityCulture;
      LinearLayout communityCulture = ViewBindings.findChildViewById(rootView, id);
      if (communityCulture == null) {
        break missingId;
      }

      id = R.id.dynamicNumber;
      TextView dynamicNumber = ViewBindings.findChildViewById(rootView, id);
      if (dynamicNumber == null) {
        break missingId;
      }

      id = R.id.edit;
      ImageView edit = ViewBindings.findChildViewById(rootView, id);
      if (edit == null) {
        break missingId;
      }

      id = R.id.feedback;
      LinearLayout feedback = ViewBindings.findChildViewById(rootView, id);
      if (feedback == null) {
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

      id = R.id.help;
      LinearLayout help = ViewBindings.findChildViewById(rootView, id);
      if (help == null) {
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

      id = R.id.moment;
      LinearLayout moment = ViewBindings.findChildViewById(rootView, id);
      if (moment == null) {
        break missingId;
      }

      id = R.id.myActivities;
      SquareLinearLayout myActivities = ViewBindings.findChildViewById(rootView, id);
      if (myActivities == null) {
        break missingId;
      }

      id = R.id.myBuy;
      SquareLinearLayout myBuy = ViewBindings.findChildViewById(rootView, id);
      if (myBuy == null) {
        break missingId;
      }

      id = R.id.myCollection;
      LinearLayout myCollection = ViewBindings.findChildViewById(rootView, id);
      if (myCollection == null) {
        break missingId;
      }

      id = R.id.myGroupBuy;
      SquareLinearLayout myGroupBuy = ViewBindings.findChildViewById(rootView, id);
      if (myGroupBuy == null) {
        break missingId;
      }

      id = R.id.mySale;
      SquareLinearLayout mySale = ViewBindings.findChildViewById(rootView, id);
      if (mySale == null) {
        break missingId;
      }

      id = R.id.myWallet;
      LinearLayout myWallet = ViewBindings.findChildViewById(rootView, id);
      if (myWallet == null) {
        break missingId;
      }

      id = R.id.nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.personalPage;
      TextView personalPage = ViewBindings.findChildViewById(rootView, id);
      if (personalPage == null) {
        break missingId;
      }

      id = R.id.questionnaireVote;
      LinearLayout questionnaireVote = ViewBindings.findChildViewById(rootView, id);
      if (questionnaireVote == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      CustomSwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.settings;
      LinearLayout settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.share;
      LinearLayout share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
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

      id = R.id.withdraw;
      LinearLayout withdraw = ViewBindings.findChildViewById(rootView, id);
      if (withdraw == null) {
        break missingId;
      }

      // Reached only when all lookups succeed. The cast of the root to LinearLayout happens here,
      // last, so a wrong root type is noticed only after every child has been found.
      return new MyFragmentBinding((LinearLayout) rootView, activities, avatar, balance, coin,
          coinBalance, communityCenter, communityCulture, dynamicNumber, edit, feedback, fleaMarket,
          groupBuy, help, helpStation, lifeRealTimeInfo, moment, myActivities, myBuy, myCollection,
          myGroupBuy, mySale, myWallet, nickname, personalPage, questionnaireVote, refreshLayout,
          settings, share, signature, statusBar, withdraw);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example ending in
    // id/coin, so the message names the view rather than showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception ends bind without building anything, so no binding with a null field can
    // escape.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
