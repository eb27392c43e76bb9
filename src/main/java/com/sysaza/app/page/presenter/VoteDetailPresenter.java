/*
 * Loads one questionnaire vote and its option data for VoteDetailActivity, and submits the options
 * the user picked. selectVoteDetail opens the loading dialog and, only on a success code, chains
 * into selectVoteOption with the same id. The dialog therefore stays up across both requests, and
 * the option callback is the one that closes it. Each callback sends a token-invalid code to the
 * view's onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireVote;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.QuestionnaireVoteModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class VoteDetailPresenter extends BasePresenter {

    private final VoteDetailActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteDetailPresenter(VoteDetailActivity view) {
        this.mView = view;
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * The dialog opened here is closed by the failure branches below, or by selectVoteOption's
     * callback when the detail loads.
     */
    public void selectVoteDetail(int id) {
        mView.showDialog();
        questionnaireVoteModel.selectQuestionnaireVoteDetail(id, new JsonCallback<BaseData<QuestionnaireVote>>() {
            @Override
            public void onResponse(BaseData<QuestionnaireVote> result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetVoteDetailSuccess(result.getData());
                        // Runs only after the detail has reached the view, so the options always
                        // arrive second and their reply closes the dialog.
                        selectVoteOption(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(result);
                        // Any code other than success or token-invalid shows the server message
                        // and closes the activity, so the screen is never left open without its
                        // vote data.
                        mView.finish();
                        break;
                }
            }
        });
    }

    /**
     * Opens no dialog itself but dismisses on every reply, relying on selectVoteOption's caller to
     * have shown one.
     */
    public void selectVoteOption(int id) {
        questionnaireVoteModel.selectQuestionnaireVoteOption(id, new JsonCallback<BaseData<List<QuestionnaireOption>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireOption>> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    // Every code except token-invalid, failures included, reaches
                    // onGetVoteOptionSuccess. Only the first list entry is passed, or null when
                    // ListUtils reports the list empty, so a three-item reply hands over just item
                    // 0.
                    default:
                        mView.onGetVoteOptionSuccess(ListUtils.isListNotEmpty(result.getData()) ? result.getData().get(0) : null);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                }
            }
        });
    }

    /**
     * selectOptionList goes to the model unchanged; on success the toast is shown before the
     * view's success callback runs.
     */
    public void submitQuestionnaireAnswer(List<Map<String, Object>> selectOptionList) {
        mView.showDialog();
        questionnaireVoteModel.submitQuestionnaireVoteAnswer(selectOptionList, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("投票成功");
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
