/*
 * Loads the statistics object of one questionnaire group for the statistics activity. The loading
 * dialog opens before the call and closes before the response code is examined, so it never stays
 * up past the response. An expired token triggers onTokenInvalid. Any other code hands getData()
 * to onGetQuestionnaireStatisticsSuccess; this is a single QuestionnaireVoteStatistics, not a
 * list.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.QuestionnaireStatisticsActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

public class QuestionnaireStatisticsPresenter extends BasePresenter {

    private final QuestionnaireStatisticsActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnaireStatisticsPresenter(QuestionnaireStatisticsActivity view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询问卷组统计
     *
     * @param questionnaireId 问卷组ID
     */
    public void selectQuestionnaireStatistics(int questionnaireId) {
        mView.showDialog();
        questionnaireVoteModel.selectQuestionnaireVoteStatistics(questionnaireId, new JsonCallback<BaseData<QuestionnaireVoteStatistics>>() {
            @Override
            public void onResponse(BaseData<QuestionnaireVoteStatistics> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // There is no SUCCESS case, so an error code also reaches the view with its
                    // getData().
                    default:
                        mView.onGetQuestionnaireStatisticsSuccess(baseData.getData());
                        break;
                }
            }
        });
    }
}
