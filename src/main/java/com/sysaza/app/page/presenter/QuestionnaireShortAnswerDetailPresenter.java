/*
 * Fetches the short-answer replies recorded for one option of a questionnaire group and gives the
 * list to the short-answer detail screen. The single request is bracketed by the view's loading
 * dialog, which closes as soon as any response arrives. An expired token routes to onTokenInvalid,
 * and every other outcome goes to onGetQuestionnaireShortAnswerDetail.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireShortAnswerDetail;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.QuestionnaireShortAnswerDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;

public class QuestionnaireShortAnswerDetailPresenter extends BasePresenter {

    private final QuestionnaireShortAnswerDetailActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnaireShortAnswerDetailPresenter(QuestionnaireShortAnswerDetailActivity view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询问卷组填写的简答题答案明细
     *
     * @param questionnaireId 问卷组ID
     * @param optionId        选项ID
     */
    public void selectQuestionnaireShortAnswerDetail(int questionnaireId, int optionId) {
        mView.showDialog();
        questionnaireVoteModel.selectQuestionnaireShortAnswerDetail(questionnaireId, optionId, new JsonCallback<BaseData<List<QuestionnaireShortAnswerDetail>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireShortAnswerDetail>> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // The view receives getData() for every non-token code, so an error response
                    // reaches it as data instead of producing a toast.
                    default:
                        mView.onGetQuestionnaireShortAnswerDetail(baseData.getData());
                        break;
                }
            }
        });
    }
}
