/*
 * Shows questionnaire results, one row per question, numbered after any headers. A short-answer
 * question (type 3) shows only an entry with its reply count, and that entry is registered as a
 * child click. For type 1, the row lists options through a nested
 * QuestionnaireStatisticsOptionAdapter. When at least one vote exists, it also colours the options
 * from the PieChartColor array and draws them on a pie chart; otherwise a tip takes the chart's
 * place. isHaveReply and setData serve this chart path.
 */
package com.sysaza.app.page.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsOption;
import com.sysaza.app.page.widget.charting.PieChartView;
import com.sysaza.app.utils.DisplayUtils;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class QuestionnaireStatisticsDetailAdapter extends BaseQuickAdapter<QuestionnaireVoteStatisticsDetail, QuestionnaireStatisticsDetailAdapter.ViewHolder> {
    public QuestionnaireStatisticsDetailAdapter() {
        super(R.layout.questionnaire_statistics_detail_item_view);
        addChildClickViewIds(R.id.answerView);
    }

    /**
     * Inner so it can use getContext(). Chart styling (inner radius 0.6, 12sp labels) and the
     * layout manager are set once per holder.
     */
    public class ViewHolder extends BaseViewHolder {
        PieChartView chart;
        RecyclerView optionRv;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.pieChart);
            optionRv = itemView.findViewById(R.id.optionRv);
            chart.setInnerRadius(0.6f);
            chart.setItemTextSize(DisplayUtils.sp2px(getContext(), 12));
            optionRv.setLayoutManager(new LinearLayoutManager(getContext()));
        }
    }


    @Override
    protected void convert(@NotNull ViewHolder holder, QuestionnaireVoteStatisticsDetail questionnaireVoteStatisticsDetail) {
        holder.setText(R.id.title, holder.getBindingAdapterPosition() - getHeaderLayoutCount() + 1 + "." + questionnaireVoteStatisticsDetail.getContent());
        // Types other than 3 and 1 only get their title, and any visibility from an earlier bind
        // is left as it was.
        switch (questionnaireVoteStatisticsDetail.getType()) {
            case 3://简答
                holder.setGone(R.id.answerView, false);
                holder.setGone(R.id.answerViewLine, false);
                holder.setGone(R.id.chatView, true);
                holder.setGone(R.id.titleView, true);
                holder.setGone(R.id.optionRv, true);
                holder.setText(R.id.shortAnswerNumber, "共" + questionnaireVoteStatisticsDetail.getCount() + "人回答");
                break;
            case 1://单选多选
                holder.setGone(R.id.answerView, true);
                holder.setGone(R.id.answerViewLine, true);
                holder.setGone(R.id.chatView, false);
                holder.setGone(R.id.titleView, false);
                holder.setGone(R.id.optionRv, false);
                QuestionnaireStatisticsOptionAdapter questionnaireStatisticsOptionAdapter = new QuestionnaireStatisticsOptionAdapter();
                questionnaireStatisticsOptionAdapter.addData(questionnaireVoteStatisticsDetail.getList());
                holder.optionRv.setAdapter(questionnaireStatisticsOptionAdapter);
                // The chart is drawn only when the vote total is above zero. An empty or all-zero
                // list shows the tip instead.
                if (isHaveReply(questionnaireVoteStatisticsDetail.getList())) {
                    holder.setGone(R.id.pieChart, false);
                    holder.setGone(R.id.tip, true);
                    String[] colors = getContext().getResources().getStringArray(R.array.PieChartColor);
                    // Colours cycle by index: with five colours, the sixth option (i = 5) reuses
                    // colors[0]. They are written into the option beans, so setData reads them
                    // back through getColor.
                    for (int i = 0; i < questionnaireVoteStatisticsDetail.getList().size(); i++) {
                        questionnaireVoteStatisticsDetail.getList().get(i).setColor(Color.parseColor(colors[i % colors.length]));
                    }
                    // A recycled holder's chart still holds the items of its previous question.
                    holder.chart.clearItemType();
                    setData(holder.chart, questionnaireVoteStatisticsDetail.getList());
                } else {
                    holder.setGone(R.id.pieChart, true);
                    holder.setGone(R.id.tip, false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sums getCount over all options and returns true only when the total is above zero; an empty
     * list gives false. For example, counts 0, 2 and 0 sum to 2, so the result is true.
     */
    public boolean isHaveReply(List<QuestionnaireVoteStatisticsOption> questionnaireVoteStatisticsOptionList) {
        boolean result = false;
        int countVote = 0;
        for (int i = 0; i < questionnaireVoteStatisticsOptionList.size(); i++) {
            countVote += questionnaireVoteStatisticsOptionList.get(i).getCount();
        }
        if (countVote > 0) {
            result = true;
        }
        return result;
    }

    /**
     * Appends one chart item per option in list order, using each option's label, vote count and
     * the colour set before the call.
     */
    private void setData(PieChartView pieChartView, List<QuestionnaireVoteStatisticsOption> questionnaireVoteStatisticsOptionList) {
        for (int i = 0; i < questionnaireVoteStatisticsOptionList.size(); i++) {
            String content = questionnaireVoteStatisticsOptionList.get(i).getContent();
            // Labels longer than four characters become their first three plus "...". "ABCDE"
            // shows as "ABC...", while "ABCD" stays whole.
            if (content.length() > 4) {
                content = content.substring(0, 3) + "...";
            }
            pieChartView.addItemType(new PieChartView.ItemType(content, questionnaireVoteStatisticsOptionList.get(i).getCount(), questionnaireVoteStatisticsOptionList.get(i).getColor()));
        }
    }
}
