/*
 * Wraps the statistics detail item layout, rooted in a RoundLinearLayout, in an object with nine
 * typed child views: titleView, title, tip, answerView, answerViewLine, chatView, pieChart,
 * optionRv and shortAnswerNumber. inflate builds the view tree and passes it to bind, which
 * resolves each id in a fixed order and either returns a binding with every field set or throws a
 * NullPointerException naming the first id it could not find. Callers then read the public final
 * fields instead of searching the tree again.
 */
package com.sysaza.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sysaza.app.R;
import com.sysaza.app.page.widget.charting.PieChartView;
import com.sysaza.app.page.widget.roundLayout.RoundLinearLayout;
import com.luck.picture.lib.widget.SquareRelativeLayout;

public final class QuestionnaireStatisticsDetailItemViewBinding implements ViewBinding {
  @NonNull
  private final RoundLinearLayout rootView;

  @NonNull
  public final LinearLayout answerView;

  @NonNull
  public final View answerViewLine;

  @NonNull
  public final SquareRelativeLayout chatView;

  @NonNull
  public final RecyclerView optionRv;

  @NonNull
  public final PieChartView pieChart;

  @NonNull
  public final TextView shortAnswerNumber;

  @NonNull
  public final TextView tip;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleView;

  private QuestionnaireStatisticsDetailItemViewBinding(@NonNull RoundLinearLayout rootView,
      @NonNull LinearLayout answerView, @NonNull View answerViewLine,
      @NonNull SquareRelativeLayout chatView, @NonNull RecyclerView optionRv,
      @NonNull PieChartView pieChart, @NonNull TextView shortAnswerNumber, @NonNull TextView tip,
      @NonNull TextView title, @NonNull RelativeLayout titleView) {
    this.rootView = rootView;
    this.answerView = answerView;
    this.answerViewLine = answerViewLine;
    this.chatView = chatView;
    this.optionRv = optionRv;
    this.pieChart = pieChart;
    this.shortAnswerNumber = shortAnswerNumber;
    this.tip = tip;
    this.title = title;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public RoundLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuestionnaireStatisticsDetailItemViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuestionnaireStatisticsDetailItemViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return this layout's root rather than the
    // parent; attaching, if asked for, happens in the next step.
    View root = inflater.inflate(R.layout.questionnaire_statistics_detail_item_view, parent, false);
    // A true attachToParent with a null parent fails here, because addView is called on parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuestionnaireStatisticsDetailItemViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // Lookups run in the order written, and id always holds the one most recently tried, so if
    // both answerView and optionRv are missing, the exception names answerView because the block
    // is left at the first miss.
    missingId: {
      id = R.id.answerView;
      LinearLayout answerView = ViewBindings.findChildViewById(rootView, id);
      if (answerView == null) {
        break missingId;
      }

      id = R.id.answerViewLine;
      View answerViewLine = ViewBindings.findChildViewById(rootView, id);
      if (answerViewLine == null) {
        break missingId;
      }

      id = R.id.chatView;
      SquareRelativeLayout chatView = ViewBindings.findChildViewById(rootView, id);
      if (chatView == null) {
        break missingId;
      }

      id = R.id.optionRv;
      RecyclerView optionRv = ViewBindings.findChildViewById(rootView, id);
      if (optionRv == null) {
        break missingId;
      }

      // The view stored under pieChart must be a PieChartView; a view of another type with this id
      // makes the assignment throw ClassCastException rather than returning null.
      id = R.id.pieChart;
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.shortAnswerNumber;
      TextView shortAnswerNumber = ViewBindings.findChildViewById(rootView, id);
      if (shortAnswerNumber == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleView;
      RelativeLayout titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The root itself is not looked up by id; it is cast, so the layout's top element must be a
      // RoundLinearLayout.
      return new QuestionnaireStatisticsDetailItemViewBinding((RoundLinearLayout) rootView,
          answerView, answerViewLine, chatView, optionRv, pieChart, shortAnswerNumber, tip, title,
          titleView);
    }
    // getResourceName returns the full package:type/entry form, so a missing tip yields a message
    // ending in ":id/tip".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
