/*
 * Shows a vote's per-option results both as a list and as a bar chart of each option's percentage
 * share. initView configures the chart once, and loadData requests the statistics for the vote id
 * given at creation. onGetVoteStatisticsDetailSuccess fills the option adapter and then calls
 * setData. The adapter's data is the shared source: setData reads counts and colours from it, and
 * the x-axis formatter reads option text from it by bar index. The adapter must therefore be
 * filled before the chart gets new data.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsOption;
import com.sysaza.app.databinding.VoteStatisticsDetailFragmentBinding;
import com.sysaza.app.page.adapter.QuestionnaireStatisticsOptionAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IVoteStatisticsDetailView;
import com.sysaza.app.page.presenter.VoteStatisticsDetailPresenter;
import com.sysaza.app.utils.ListUtils;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 投票详情 统计
 */
public class VoteStatisticsDetailFragment extends BaseFragment<VoteStatisticsDetailFragmentBinding, VoteStatisticsDetailPresenter> implements IVoteStatisticsDetailView {
    private final static String EXTRA_VOTE_ID = "extra_vote_id";
    /**
     * Vote id read from the arguments in getIntentData and passed to the presenter by loadData.
     */
    private int voteId;
    private QuestionnaireStatisticsOptionAdapter optionAdapter;

    public static VoteStatisticsDetailFragment getInstance(int voteId) {
        VoteStatisticsDetailFragment fragment = new VoteStatisticsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_VOTE_ID, voteId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt returns 0 if the key is absent.
        voteId = bundle.getInt(EXTRA_VOTE_ID);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.optionRv.setLayoutManager(new LinearLayoutManager(getContext()));
        optionAdapter = new QuestionnaireStatisticsOptionAdapter();
        binding.optionRv.setAdapter(optionAdapter);

        binding.barChart.setDrawBarShadow(false);
        // Bar values are drawn above the bars, which the left axis's top spacing leaves room for.
        binding.barChart.setDrawValueAboveBar(true);
        // 不显示描述文本
        binding.barChart.getDescription().setEnabled(false);
        // 避免在y轴上缩放
        binding.barChart.setScaleYEnabled(false);
        XAxis xAxis = binding.barChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f); // only intervals of 1
        xAxis.setLabelCount(7);
        // Maps a bar's x value back to its option: setData places bar i at x = i, so the value is
        // the adapter index. Text longer than four characters is cut to its first three characters
        // plus "..."; text of four or fewer characters is shown as is.
        xAxis.setValueFormatter((value, axis) -> {
            List<QuestionnaireVoteStatisticsOption> data = optionAdapter.getData();
            int index = (int) value;
            return data.get(index).getContent().length() > 4 ? optionAdapter.getData().get(index).getContent().substring(0, 3) + "..." : optionAdapter.getData().get(index).getContent();
        });
        YAxis leftAxis = binding.barChart.getAxisLeft();
        // About eight labels on the left axis, not forced to exactly eight.
        leftAxis.setLabelCount(8, false);
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        // Adds 15% headroom above the tallest bar.
        leftAxis.setSpaceTop(15f);
        // Axis starts at 0 because the bar values are percentages.
        leftAxis.setAxisMinimum(0f);

        // Only the left axis is shown, and there is no legend for the single data set.
        binding.barChart.getAxisRight().setEnabled(false);
        binding.barChart.getLegend().setEnabled(false);
    }

    @Override
    protected VoteStatisticsDetailPresenter getPresenter() {
        return new VoteStatisticsDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectVoteStatisticsDetail(voteId);
    }

    @Override
    public void onGetVoteStatisticsDetailSuccess(QuestionnaireVoteStatisticsDetail detail) {
        // Only a non-empty list updates the view; on null or empty input the previous list and
        // chart stay as they were.
        if (detail != null && ListUtils.isListNotEmpty(detail.getList())) {
            optionAdapter.getData().clear();
            for (int i = 0; i < detail.getList().size(); i++) {
                // Every option gets the same primary colour, and setData uses it for each bar.
                detail.getList().get(i).setColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            }
            optionAdapter.addData(detail.getList());
            optionAdapter.notifyDataSetChanged();

            // Runs after the adapter is filled, because setData and the axis formatter both read
            // from it.
            setData(detail);
        }
    }

    private void setData(QuestionnaireVoteStatisticsDetail detail) {
        // Total of all option counts, used as the base for the percentages.
        float sum = 0;
        // 计算总投票数
        for (int i = 0; i < optionAdapter.getData().size(); i++) {
            sum += optionAdapter.getData().get(i).getCount();
        }
        // With zero votes in total, no data is set on the chart.
        if (sum != 0) {
            ArrayList<BarEntry> yVals1 = new ArrayList<>();
            List<Integer> colorList = new ArrayList<>();
            // Each option becomes a bar at x = its index, with a height equal to its share cut
            // down to a whole percent. For counts 2 and 1 the sum is 3, so the bars are 2/3*100 =
            // 66.67 → 66 and 1/3*100 = 33.33 → 33.
            for (int i = 0; i < optionAdapter.getData().size(); i++) {
                colorList.add(optionAdapter.getData().get(i).getColor());
                // 各选项所占百分比
                yVals1.add(new BarEntry(i, (int) (optionAdapter.getData().get(i).getCount() / sum * 100.0f)));
            }

            // The vote's content becomes the data set label, which is not displayed because the
            // legend is off.
            BarDataSet set = new BarDataSet(yVals1, detail.getContent());
            set.setColors(colorList);
            set.setDrawIcons(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<>();
            dataSets.add(set);

            BarData data = new BarData(dataSets);
            data.setValueTextSize(10f);
            // Bars sit one x unit apart, so a width of 0.9 leaves a small gap between them.
            data.setBarWidth(0.9f);
            binding.barChart.setData(data);
        }
        // Redraws the chart whether or not new data was set.
        binding.barChart.invalidate();
    }
}
