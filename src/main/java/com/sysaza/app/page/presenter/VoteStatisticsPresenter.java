/*
 * Loads summary statistics for one vote behind a loading dialog and hands them to
 * VoteStatisticsActivity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteStatistics;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.VoteStatisticsActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

public class VoteStatisticsPresenter extends BasePresenter {

    private final VoteStatisticsActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteStatisticsPresenter(VoteStatisticsActivity view) {
        this.mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * The dialog is closed before the code check, so it closes on every reply. There is no toast
     * branch: any code except token-invalid delivers getData to the view.
     */
    public void selectVoteStatistics(int id) {
        mView.showDialog();
        questionnaireVoteModel.selectQuestionnaireVoteStatistics(id, new JsonCallback<BaseData<QuestionnaireVoteStatistics>>() {
            @Override
            public void onResponse(BaseData<QuestionnaireVoteStatistics> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    default:
                        mView.onGetVoteStatisticsSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
