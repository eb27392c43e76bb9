/*
 * Fetches statistics detail for one vote and gives VoteStatisticsDetailFragment only the first
 * entry of the returned list.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.VoteStatisticsDetailFragment;
import com.sysaza.app.page.model.QuestionnaireVoteModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class VoteStatisticsDetailPresenter extends BasePresenter {

    private final VoteStatisticsDetailFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteStatisticsDetailPresenter(VoteStatisticsDetailFragment fragment) {
        this.mView = fragment;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * No dialog is involved. Every code except token-invalid is treated as success: a three-entry
     * list passes entry 0, and a list ListUtils reports empty passes null. The fragment therefore
     * has to accept null.
     */
    public void selectVoteStatisticsDetail(int voteId) {
        questionnaireVoteModel.selectQuestionnaireVoteStatisticsDetail(voteId, new JsonCallback<BaseData<List<QuestionnaireVoteStatisticsDetail>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVoteStatisticsDetail>> result) {
                switch (result.getCode()) {
                    default:
                        mView.onGetVoteStatisticsDetailSuccess(ListUtils.isListNotEmpty(result.getData()) ? result.getData().get(0) : null);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
