/*
 * Fetches the questionnaire vote list for VoteListFragment using the caller's filter map and
 * passes the returned list straight to the fragment.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.VoteListFragment;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;
import java.util.Map;

public class VoteListPresenter extends BasePresenter {

    private final VoteListFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteListPresenter(VoteListFragment fragment) {
        this.mView = fragment;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * No dialog is opened here, yet one is dismissed on every reply. Any code other than
     * token-invalid, errors included, is delivered through onGetVoteSuccess with whatever getData
     * returns.
     */
    public void selectVote(Map<String, String> params) {
        questionnaireVoteModel.selectQuestionnaireVote(params, new JsonCallback<BaseData<List<QuestionnaireVote>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVote>> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    default:
                        mView.onGetVoteSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                }
            }
        });
    }
}
