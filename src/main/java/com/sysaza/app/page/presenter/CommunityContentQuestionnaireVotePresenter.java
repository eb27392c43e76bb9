/*
 * Backs the questionnaire and vote tab of the community content screen. It lists questionnaires
 * through QuestionnaireVoteModel and takes one off the shelf through CommunityModel. Results
 * return to the fragment, which owns the loading dialog: the removal call opens it, and both
 * callbacks close it before reading the response code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentQuestionnaireVoteFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityContentQuestionnaireVotePresenter extends BasePresenter {

    private final CommunityContentQuestionnaireVoteFragment mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;
    private final CommunityModel communityModel;

    public CommunityContentQuestionnaireVotePresenter(CommunityContentQuestionnaireVoteFragment view) {
        mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
        communityModel = new CommunityModel();
    }

    /**
     * The query parameters are forwarded untouched. The dialog is closed on reply but not opened
     * here.
     */
    public void selectQuestionnaireVote(Map<String, String> data) {
        questionnaireVoteModel.selectQuestionnaireVote(data, new JsonCallback<BaseData<List<QuestionnaireVote>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireVote>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any non-TOKEN_INVALID reply reaches the fragment as the questionnaire list.
                    mView.onGetQuestionnaireSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * The request body is just the item id under "id". The same final id is passed to the fragment
     * when the code is SUCCESS.
     */
    public void managerShelfOffContent(final int id) {
        mView.showDialog();
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        communityModel.managerShelfOffContent(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                // The dialog is closed before branching, so every reply clears it.
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffContentSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // The full response goes to showToast for any code not handled above.
                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
