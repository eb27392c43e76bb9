/*
 * Loads the participants of one vote for VoteStatisticsDataFragment and passes the returned list
 * straight to it.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteParticipant;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.VoteStatisticsDataFragment;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;

public class VoteStatisticsDataPresenter extends BasePresenter {

    private final VoteStatisticsDataFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteStatisticsDataPresenter(VoteStatisticsDataFragment fragment) {
        this.mView = fragment;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * No loading dialog is shown or dismissed here. Every code except token-invalid, errors
     * included, reaches onGetVoteParticipantSuccess with whatever getData returns, so the fragment
     * receives a result even when the request failed.
     */
    public void selectVoteParticipant(int voteId) {
        questionnaireVoteModel.selectQuestionnaireVoteParticipant(voteId, new JsonCallback<BaseData<List<QuestionnaireVoteParticipant>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVoteParticipant>> result) {
                switch (result.getCode()) {
                    default:
                        mView.onGetVoteParticipantSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
