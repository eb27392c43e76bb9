/*
 * Shows who took part in one questionnaire, whose id comes from the fragment arguments. loadData
 * makes a single presenter request for that id, with no paging and no pull-to-refresh. The reply
 * arrives in onGetQuestionnaireParticipantSuccess, which replaces the whole list. Tapping a row
 * opens that person's answer detail, given both the questionnaire id and the participant entry.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;
import com.sysaza.app.databinding.QuestionnaireStatisticsDataFragmentBinding;
import com.sysaza.app.page.activity.QuestionnairePersonalAnswerDetailActivity;
import com.sysaza.app.page.adapter.QuestionnaireStatisticsParticipantAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IQuestionnaireStatisticsDataView;
import com.sysaza.app.page.presenter.QuestionnaireStatisticsDataPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

/**
 * 问卷调查-统计数据
 */
public class QuestionnaireStatisticsDataFragment extends BaseFragment<QuestionnaireStatisticsDataFragmentBinding, QuestionnaireStatisticsDataPresenter> implements IQuestionnaireStatisticsDataView {

    /**
     * Set from the arguments and used both for the request and for each row's detail screen.
     */
    private int questionnaireId;
    private static final String EXTRA_QUESTIONNAIRE_ID = "extra_questionnaire_id";
    private QuestionnaireStatisticsParticipantAdapter participantAdapter;

    public static QuestionnaireStatisticsDataFragment getInstance(int questionnaireId) {
        QuestionnaireStatisticsDataFragment fragment = new QuestionnaireStatisticsDataFragment();
        //传参
        Bundle args = new Bundle();
        args.putInt(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt yields 0 when the key is absent.
        questionnaireId = bundle.getInt(EXTRA_QUESTIONNAIRE_ID);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.questionnaireParticipantRv.setLayoutManager(new LinearLayoutManager(mActivity));
        participantAdapter = new QuestionnaireStatisticsParticipantAdapter();
        // Passes the participant object itself, taken by position from the adapter data, together
        // with the questionnaire id.
        participantAdapter.setOnItemClickListener((adapter, view, position) -> QuestionnairePersonalAnswerDetailActivity.goIntent(mActivity, questionnaireId, participantAdapter.getData().get(position)));
        binding.questionnaireParticipantRv.setAdapter(participantAdapter);
        // Draws 0.6dp dividers inset 12dp on both sides, with lastLineVisible set so a divider is
        // also drawn under the last row.
        binding.questionnaireParticipantRv.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .lastLineVisible(true)
                .paddingStart(DisplayUtils.dp2px(12))
                .paddingEnd(DisplayUtils.dp2px(12))
                .build());
    }

    @Override
    protected QuestionnaireStatisticsDataPresenter getPresenter() {
        return new QuestionnaireStatisticsDataPresenter(this);
    }

    @Override
    protected void loadData() {
        // A single request for all participants, with no page fields.
        mPresenter.selectQuestionnaireParticipant(questionnaireId);
    }

    /****************问卷用户参与数据获取*****************/
    @Override
    public void onGetQuestionnaireParticipantSuccess(List<QuestionnaireVoteParticipant> data) {
        // The list is always cleared first, so each reply replaces the rows, and a null or empty
        // reply leaves the list empty.
        participantAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(data)) {
            participantAdapter.addData(data);
        }
        // Passes 0 as the image argument, where the other lists pass ic_empty_family_rule.
        showEmptyView(participantAdapter, 0, "暂无用户参与问卷", null, null, null);
        participantAdapter.notifyDataSetChanged();
    }
}
