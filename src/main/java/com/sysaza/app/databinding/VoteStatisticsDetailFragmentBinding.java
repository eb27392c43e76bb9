/*
 * Binds the vote_statistics_detail_fragment layout: a RoundFrameLayout root holding a charting
 * BarChart, a NestedScrollView and a RecyclerView. Both inflate paths end in bind, which finds the
 * three children by id and builds the binding. If any is absent, bind throws naming the first one
 * it could not find.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.roundLayout.RoundFrameLayout;
import com.github.mikephil.charting.charts.BarChart;

public final class VoteStatisticsDetailFragmentBinding implements ViewBinding {
  /**
   * getRoot returns it typed as RoundFrameLayout.
   */
  @NonNull
  private final RoundFrameLayout rootView;

  @NonNull
  public final BarChart barChart;

  /**
   * Here content is a NestedScrollView, not a text view, and the lookup under R.id.content is
   * typed to match.
   */
  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final RecyclerView optionRv;

  private VoteStatisticsDetailFragmentBinding(@NonNull RoundFrameLayout rootView,
      @NonNull BarChart barChart, @NonNull NestedScrollView content,
      @NonNull RecyclerView optionRv) {
    this.rootView = rootView;
    this.barChart = barChart;
    this.content = content;
    this.optionRv = optionRv;
  }

  @Override
  @NonNull
  public RoundFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoteStatisticsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoteStatisticsDetailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; addView below does it, so attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.vote_statistics_detail_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoteStatisticsDetailFragmentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Order is barChart, content, optionRv; if both content and optionRv are absent, the message
    // names content.
    missingId: {
      id = R.id.barChart;
      BarChart barChart = ViewBindings.findChildViewById(rootView, id);
      if (barChart == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.optionRv;
      RecyclerView optionRv = ViewBindings.findChildViewById(rootView, id);
      if (optionRv == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RoundFrameLayout.
      return new VoteStatisticsDetailFragmentBinding((RoundFrameLayout) rootView, barChart, content,
          optionRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
