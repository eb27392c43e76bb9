/*
 * Shows one participant's answers to a questionnaire. A header with their nickname, phone and
 * formatted submission time sits above the list of answered items. Launching needs a non-zero
 * questionnaire id and a participant, and getIntentData reports the extras as invalid otherwise.
 * loadData asks the presenter for that questionnaire and the participant's user id, and the
 * presenter answers through onGetQuestionnaireParticipantAnswerDetailSuccess, which replaces the
 * adapter's contents.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.QuestionnaireVoteOptionChooseDetail;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;
import com.sysaza.app.databinding.QuestionnairePersonalAnswerHeaderViewBinding;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.IQuestionnairePersonalAnswerDetailView;
import com.sysaza.app.page.adapter.QuestionnairePersonalAnswerAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.QuestionnairePersonalAnswerDetailPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

/**
 * 个人问卷调查答案详情
 */
public class QuestionnairePersonalAnswerDetailActivity extends BaseActivity<RecyclerViewPageBinding, QuestionnairePersonalAnswerDetailPresenter> implements IQuestionnairePersonalAnswerDetailView {

    private static final String EXTRA_QUESTIONNAIRE_ID = "extra_questionnaire_id";
    private static final String EXTRA_QUESTIONNAIRE_PARTICIPANT = "extra_questionnaire_participant";

    private int questionnaireId;
    private QuestionnaireVoteParticipant participant;

    private QuestionnairePersonalAnswerAdapter answerAdapter;

    public static void goIntent(Context context, int questionnaireId, QuestionnaireVoteParticipant participant){
        Intent intent = new Intent(context, QuestionnairePersonalAnswerDetailActivity.class);
        intent.putExtra(EXTRA_QUESTIONNAIRE_ID, questionnaireId);
        intent.putExtra(EXTRA_QUESTIONNAIRE_PARTICIPANT, participant);

        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        questionnaireId = intent.getIntExtra(EXTRA_QUESTIONNAIRE_ID, 0);
        participant = (QuestionnaireVoteParticipant) intent.getSerializableExtra(EXTRA_QUESTIONNAIRE_PARTICIPANT);

        // Both extras are required: initView and loadData dereference participant with no null
        // check, and an id of 0 is treated as missing.
        return questionnaireId != 0 && participant != null;
    }

    @Override
    protected void initView() {
        binding.parent.setBackgroundResource(R.color.color_f3f3f3);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        answerAdapter = new QuestionnairePersonalAnswerAdapter();
        // The header is inflated with the RecyclerView as parent but not attached, then handed to
        // the adapter as its header so it scrolls with the answers.
        QuestionnairePersonalAnswerHeaderViewBinding bindingHead = QuestionnairePersonalAnswerHeaderViewBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        bindingHead.nickname.setText(participant.getNickName());
        bindingHead.phone.setText(participant.getPhone());
        // The participant's creation date is shown through DateUtils.emchatTimeFormat, not as raw
        // data.
        bindingHead.createDate.setText(DateUtils.emchatTimeFormat(participant.getCreateDate()));
        answerAdapter.setHeaderView(bindingHead.getRoot());

        binding.recyclerView.setAdapter(answerAdapter);
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        new NavigationBar.Builder(this)
                .setTitle("问卷调查数据")
                .builder();
    }

    @Override
    protected QuestionnairePersonalAnswerDetailPresenter getPresenter() {
        return new QuestionnairePersonalAnswerDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // The user id comes from the participant passed in, so the answers fetched are that
        // person's, not the viewer's.
        mPresenter.selectQuestionnaireParticipantAnswerDetail(questionnaireId, participant.getUserId());
    }

    @Override
    public void onGetQuestionnaireParticipantAnswerDetailSuccess(List<QuestionnaireVoteOptionChooseDetail> detailList) {
        // Clearing first makes a repeated callback replace the list rather than append to it; a
        // null or empty result leaves it empty.
        answerAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(detailList)) answerAdapter.addData(detailList);
        // Called after the data has been replaced, so the adapter it receives already holds the
        // new, possibly empty, contents.
        showEmptyView(answerAdapter, 0, "获取问答详情失败", null, null, null);
        answerAdapter.notifyDataSetChanged();
    }
}
