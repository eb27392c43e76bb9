/*
 * Requests the detailed statistics list for one questionnaire group and passes it to the
 * statistics-detail fragment. No loading dialog is shown or dismissed here. The result comes back
 * only through onGetQuestionnaireStatisticsDetailSuccess, or through onTokenInvalid when the token
 * has expired.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.QuestionnaireStatisticsDetailFragment;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;

public class QuestionnaireStatisticsDetailPresenter extends BasePresenter {

    private final QuestionnaireStatisticsDetailFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnaireStatisticsDetailPresenter(QuestionnaireStatisticsDetailFragment view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询问卷组明细统计
     *
     * @param questionnaireId 问卷组ID
     */
    public void selectQuestionnaireStatisticsDetail(int questionnaireId) {
        questionnaireVoteModel.selectQuestionnaireVoteStatisticsDetail(questionnaireId, new JsonCallback<BaseData<List<QuestionnaireVoteStatisticsDetail>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVoteStatisticsDetail>> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // Every code apart from TOKEN_INVALID, server errors included, is passed
                    // through as data, so the fragment sees getData() without any filtering by
                    // response code.
                    default:
                        mView.onGetQuestionnaireStatisticsDetailSuccess(baseData.getData());
                        break;
                }
            }
        });
    }


}
