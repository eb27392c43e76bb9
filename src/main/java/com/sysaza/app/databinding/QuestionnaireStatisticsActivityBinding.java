/*
 * Binds questionnaire_statistics_activity, a LinearLayout root, to a MagicIndicator, a ViewPager2,
 * and two TextViews, todayVote and voteNumber. inflate produces the tree and bind resolves the
 * four ids in the order magicIndicator, todayVote, viewPager, voteNumber. It throws a
 * NullPointerException with the resource name of the first one missing. The indicator and the
 * pager are handed out as separate fields, and nothing here links them to each other.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.magicindicator.MagicIndicator;

public final class QuestionnaireStatisticsActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final TextView todayVote;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final TextView voteNumber;

  private QuestionnaireStatisticsActivityBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator magicIndicator, @NonNull TextView todayVote,
      @NonNull ViewPager2 viewPager, @NonNull TextView voteNumber) {
    this.rootView = rootView;
    this.magicIndicator = magicIndicator;
    this.todayVote = todayVote;
    this.viewPager = viewPager;
    this.voteNumber = voteNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireStatisticsActivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireStatisticsActivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.questionnaire_statistics_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireStatisticsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.magicIndicator;
      // MagicIndicator is assigned straight from the generic lookup, so a different view class
      // under this id fails with ClassCastException rather than the missing-view exception.
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.todayVote;
      TextView todayVote = ViewBindings.findChildViewById(rootView, id);
      if (todayVote == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.voteNumber;
      TextView voteNumber = ViewBindings.findChildViewById(rootView, id);
      if (voteNumber == null) {
        break missingId;
      }

      return new QuestionnaireStatisticsActivityBinding((LinearLayout) rootView, magicIndicator,
          todayVote, viewPager, voteNumber);
    }
    // For example, if the layout lacks voteNumber, the first three lookups succeed, id is left at
    // R.id.voteNumber, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
