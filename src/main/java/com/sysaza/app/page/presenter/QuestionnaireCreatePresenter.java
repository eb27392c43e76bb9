/*
 * Publishes a questionnaire with an attached file in three chained steps. It fetches an upload
 * certificate, uploads the file with it while showing percent progress, then puts the returned
 * path into the caller's map under resUrl and submits that map. A separate call loads the
 * questionnaire option list. The dialog opened at the start stays up through the chain, and each
 * failure branch dismisses it. The upload callbacks switch to the UI thread with runOnUiThread
 * before touching the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.QuestionnaireCreateActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.QuestionnaireVoteModel;

import java.util.List;
import java.util.Map;

public class QuestionnaireCreatePresenter extends BasePresenter {

    private final FileModel fileModel;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    private final QuestionnaireCreateActivity mView;

    public QuestionnaireCreatePresenter(QuestionnaireCreateActivity activity) {
        mView = activity;
        fileModel = new FileModel();
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    /**
     * requestType goes straight to the model. Every code other than invalid-token delivers
     * getData() to the activity, and dismiss runs although no dialog is opened here.
     */
    public void selectQuestionnaireOption(int requestType) {
        questionnaireVoteModel.selectQuestionnaireVoteOption(requestType, new JsonCallback<BaseData<List<QuestionnaireOption>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireOption>> listBaseData) {
                mView.dismiss();
                if (listBaseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetQuestionnaireOptionSuccess(listBaseData.getData());
                }
            }
        });
    }

    /**
     * The map is the questionnaire body and is carried unchanged to uploadFile. On success the
     * dialog is left open for the upload, while the other two branches dismiss it because the
     * chain ends there.
     */
    public void getAliyunOssCertificate(Map<String, Object> map, String imgPath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(map, baseData.getData(), imgPath);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * Can also be called directly with a certificate already in hand. On success the map passed in
     * is changed in place, and that same map object is what gets published.
     */
    public void uploadFile(Map<String, Object> map, AliyunOssCertificate certificate, String imgPath) {
        fileModel.uploadFileToAliyun(mView, certificate, FileType.questionnaire, imgPath, new FileCallback() {

            @Override
            public void onProgress(float currentProgress) {
                // Progress is a fraction that is multiplied by 100 and truncated, so 0.456 shows
                // as 45%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (currentProgress * 100) + "%"));
            }

            @Override
            public void onSuccess(String ossPath) {
                mView.runOnUiThread(() -> {
                    map.put("resUrl", ossPath);
                    publishQuestionnaire(map);
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("文件上传失败");
                });
            }
        });
    }

    public void publishQuestionnaire(Map<String, Object> params) {
        // Replaces the upload progress text with a publishing message; the single dismiss in the
        // response covers all outcomes.
        mView.showDialog("问卷发布中...");
        questionnaireVoteModel.publishQuestionnaireVote(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onPublishQuestionnaireSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
