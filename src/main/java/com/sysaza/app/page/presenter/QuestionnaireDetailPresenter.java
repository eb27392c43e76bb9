/*
 * Loads one questionnaire group for the detail screen and submits its answers, driving the view's
 * loading dialog around each request. Loading is chained: the detail request runs first, and only
 * on SUCCESS does it call selectQuestionnaireOption. As a result, the dialog opened for the detail
 * stays up until the options response closes it. Submission is separate and opens and closes its
 * own dialog. Every callback here hands an expired-token code to the view's onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;
import java.util.Map;

public class QuestionnaireDetailPresenter extends BasePresenter {

    private final QuestionnaireDetailActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnaireDetailPresenter(QuestionnaireDetailActivity view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 获取问卷组详情
     *
     * @param questionnaireId 问卷组ID
     */
    public void selectQuestionnaireDetail(int questionnaireId) {
        // The success branch does not dismiss this dialog; the callback in
        // selectQuestionnaireOption closes it, so both chained requests share one dialog.
        mView.showDialog();
        questionnaireVoteModel.selectQuestionnaireVoteDetail(questionnaireId, new JsonCallback<BaseData<QuestionnaireVote>>() {
            @Override
            public void onResponse(BaseData<QuestionnaireVote> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetQuestionnaireDetailSuccess(baseData.getData());
                        selectQuestionnaireOption(questionnaireId);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    // Any other code means the detail could not be loaded, so the screen shows the
                    // server message from baseData and then closes instead of staying open empty.
                    default:
                        mView.dismiss();
                        mView.showToast(baseData);
                        mView.finish();
                        break;
                }
            }
        });
    }

    /**
     * 获取问卷组问题选项列表
     *
     * @param questionnaireId 问卷组ID
     */
    public void selectQuestionnaireOption(int questionnaireId) {
        // Called from the detail success branch with the same ID. When called on its own it opens
        // no dialog but still calls dismiss.
        questionnaireVoteModel.selectQuestionnaireVoteOption(questionnaireId, new JsonCallback<BaseData<List<QuestionnaireOption>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireOption>> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // There is no SUCCESS case, so every code except TOKEN_INVALID, failures
                    // included, reaches onGetQuestionnaireOptionSuccess with whatever getData()
                    // holds for that code.
                    default:
                        mView.onGetQuestionnaireOptionSuccess(baseData.getData());
                        break;
                }
            }
        });
    }

    /**
     * 提交问卷组答案
     *
     * @param answerList 答案列表
     */
    public void submitQuestionnaireAnswer(List<Map<String, Object>> answerList) {
        mView.showDialog();
        questionnaireVoteModel.submitQuestionnaireVoteAnswer(answerList, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onSubmitQuestionnaireAnswerSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }
}
