/*
 * Fetches the answers one participant gave in one questionnaire group and passes them to the
 * answer-detail screen. selectQuestionnaireParticipantAnswerDetail shows the loading dialog before
 * the request and closes it at the start of the callback, before branching, so no response code
 * leaves the dialog open.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteOptionChooseDetail;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.QuestionnairePersonalAnswerDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;

public class QuestionnairePersonalAnswerDetailPresenter extends BasePresenter {

    private final QuestionnairePersonalAnswerDetailActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnairePersonalAnswerDetailPresenter(QuestionnairePersonalAnswerDetailActivity view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询问卷组参与人填写的答案明细
     *
     * @param questionnaireId 问卷组ID
     * @param userId          参与人用户ID
     */
    public void selectQuestionnaireParticipantAnswerDetail(int questionnaireId, int userId) {
        mView.showDialog();
        questionnaireVoteModel.selectQuestionnaireParticipantAnswerDetail(questionnaireId, userId, new JsonCallback<BaseData<List<QuestionnaireVoteOptionChooseDetail>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVoteOptionChooseDetail>> baseData) {
                // Dismissing before the switch means the token-invalid path also closes the dialog
                // before onTokenInvalid runs.
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // There is no separate success case: every code other than TOKEN_INVALID
                    // delivers getData() to the view, so the view also receives failed responses.
                    default:
                        mView.onGetQuestionnaireParticipantAnswerDetailSuccess(baseData.getData());
                        break;
                }
            }
        });
    }
}
