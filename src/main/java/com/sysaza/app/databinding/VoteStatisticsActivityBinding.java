/*
 * Binds the vote_statistics_activity layout, whose LinearLayout root holds a MagicIndicator, a
 * ViewPager2 and two TextViews. inflate produces the root, and bind resolves the four children by
 * id. It returns the binding, or throws for the first child that is absent.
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

public final class VoteStatisticsActivityBinding implements ViewBinding {
  /**
   * Exposed through getRoot as LinearLayout; the cast in bind fixes that type.
   */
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

  private VoteStatisticsActivityBinding(@NonNull LinearLayout rootView,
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
  public static VoteStatisticsActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent; the root is left for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteStatisticsActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. When attachToParent is true the root is added afterwards
    // with addView, so the parent must not be null in that case.
    View root = inflater.inflate(R.layout.vote_statistics_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteStatisticsActivityBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Checks run magicIndicator, todayVote, viewPager, voteNumber; a layout lacking only viewPager
    // throws with viewPager's resource name.
    missingId: {
      id = R.id.magicIndicator;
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

      // All four lookups passed; the cast throws if the root is not a LinearLayout.
      return new VoteStatisticsActivityBinding((LinearLayout) rootView, magicIndicator, todayVote,
          viewPager, voteNumber);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException, not a null binding, signals a layout that does not match these
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
