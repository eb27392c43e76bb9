/*
 * Shows vote statistics for one questionnaire as a vertical list of cards, loaded through the
 * presenter in loadData. The questionnaire id comes in the fragment arguments and is read back in
 * getIntentData. That id drives both the request and the detail screen opened when an answer row
 * is tapped. Each successful result replaces the adapter's whole list rather than appending to it.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.QuestionnaireShortAnswerDetailActivity;
import com.sysaza.app.page.adapter.QuestionnaireStatisticsDetailAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IQuestionnaireStatisticsDetailView;
import com.sysaza.app.page.presenter.QuestionnaireStatisticsDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.List;

/**
 * 问卷统计明细
 */
public class QuestionnaireStatisticsDetailFragment extends BaseFragment<RecyclerViewPageBinding, QuestionnaireStatisticsDetailPresenter> implements IQuestionnaireStatisticsDetailView {

    /**
     * Bundle key shared by getInstance, which writes the id, and getIntentData, which reads it
     * back.
     */
    private static final String EXTRA_QUESTIONNAIRE_ID = "extra_questionnaire_id";
    private int questionnaireId;
    private QuestionnaireStatisticsDetailAdapter statisticsDetailAdapter;

    public static QuestionnaireStatisticsDetailFragment getInstance(int questionnaireId) {
        QuestionnaireStatisticsDetailFragment fragment = new QuestionnaireStatisticsDetailFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a fragment not built through
        // getInstance requests questionnaire 0.
        questionnaireId = bundle.getInt(EXTRA_QUESTIONNAIRE_ID);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.parent.setBackgroundResource(R.color.transparent);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        statisticsDetailAdapter = new QuestionnaireStatisticsDetailAdapter();
        // Only taps on the answerView child open the short-answer detail. The item is looked up by
        // adapter position at tap time, so its id matches the list currently shown.
        statisticsDetailAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.answerView) {
                QuestionnaireShortAnswerDetailActivity.goIntent(mActivity, questionnaireId, statisticsDetailAdapter.getData().get(position).getId());
            }
        });
        binding.recyclerView.setAdapter(statisticsDetailAdapter);
        // The divider colour is transparent, so only a 12dp gap shows between cards.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(12f))
                .lastLineVisible(true)
                .build()
        );
    }

    @Override
    protected QuestionnaireStatisticsDetailPresenter getPresenter() {
        return new QuestionnaireStatisticsDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectQuestionnaireStatisticsDetail(questionnaireId);
    }

    @Override
    public void onGetQuestionnaireStatisticsDetailSuccess(List<QuestionnaireVoteStatisticsDetail> statisticsDetailList) {
        // Clearing first makes each result a full replacement. A null list leaves the adapter
        // empty instead of failing.
        statisticsDetailAdapter.getData().clear();
        if (statisticsDetailList != null) {
            statisticsDetailAdapter.addData(statisticsDetailList);
        }

        // This runs after the data is in place, so the empty state reflects the final list. The 0
        // passes no image resource.
        showEmptyView(statisticsDetailAdapter, 0, "获取投票统计失败", null, null, null);
        statisticsDetailAdapter.notifyDataSetChanged();
    }
}
