/*
 * Submits the vote options chosen on VoteOptionImageDetailActivity. The request runs behind a
 * loading dialog that closes on any reply, after which the view gets success, token expiry or the
 * server's failure message.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.VoteOptionImageDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;
import java.util.Map;

public class VoteOptionImageDetailPresenter extends BasePresenter {

    private final VoteOptionImageDetailActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteOptionImageDetailPresenter(VoteOptionImageDetailActivity view) {
        this.mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * Sends the same request as VoteDetailPresenter's submit, but without a success toast, so the
     * activity only gets onSubmitVoteAnswerSuccess.
     */
    public void submitQuestionnaireAnswer(List<Map<String, Object>> selectOptionList) {
        mView.showDialog();
        questionnaireVoteModel.submitQuestionnaireVoteAnswer(selectOptionList, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onSubmitVoteAnswerSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }
}
