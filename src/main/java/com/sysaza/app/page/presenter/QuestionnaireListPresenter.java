/*
 * Runs the questionnaire-group list query for the list fragment, passing the caller's filter map
 * unchanged to QuestionnaireVoteModel and handing the result back to the fragment. It never opens
 * a loading dialog itself, but it dismisses one on every response, so callers may show one before
 * calling.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.QuestionnaireListFragment;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;
import java.util.Map;

public class QuestionnaireListPresenter extends BasePresenter {

    private final QuestionnaireListFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public QuestionnaireListPresenter(QuestionnaireListFragment view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * 查询问卷组列表
     *
     * @param requestParam 查询参数
     */
    public void selectQuestionnaire(Map<String, String> requestParam) {
        questionnaireVoteModel.selectQuestionnaireVote(requestParam, new JsonCallback<BaseData<List<QuestionnaireVote>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVote>> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // Any code other than TOKEN_INVALID is treated as a result, so the fragment
                    // receives getData() even when the request reported a failure.
                    default:
                        mView.onGetQuestionnaireSuccess(baseData.getData());
                        break;
                }
            }
        });
    }
}
