/*
 * Loads the participant list of one questionnaire group for the statistics-data fragment. Unlike
 * the activity presenters, it neither shows nor dismisses a loading dialog, so any progress
 * indicator belongs to the fragment. The fragment's onTokenInvalid handles an expired token. Every
 * other response code forwards getData() to onGetQuestionnaireParticipantSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.QuestionnaireStatisticsDataFragment;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;

public class QuestionnaireStatisticsDataPresenter extends BasePresenter {

    /**
     * These fields are not final, unlike those of the other presenters, but they are assigned only
     * in the constructor.
     */
    private QuestionnaireStatisticsDataFragment mView;
    private QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnaireStatisticsDataPresenter(QuestionnaireStatisticsDataFragment view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询问卷组参与人
     *
     * @param questionnaireId 问卷组ID
     */
    public void selectQuestionnaireParticipant(int questionnaireId) {
        questionnaireVoteModel.selectQuestionnaireVoteParticipant(questionnaireId, new JsonCallback<BaseData<List<QuestionnaireVoteParticipant>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVoteParticipant>> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // Failed responses also land here, carrying whatever getData() holds.
                    default:
                        mView.onGetQuestionnaireParticipantSuccess(baseData.getData());
                        break;

                }
            }
        });
    }

}
