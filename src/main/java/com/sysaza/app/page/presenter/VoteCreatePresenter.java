/*
 * Creates a vote for VoteCreateActivity and can first load an existing vote's option. Publishing
 * with a file is a chain. getAliyunOssCertificate obtains upload credentials. uploadFile sends the
 * file and writes its url into the caller's map under resUrl. publishVote then sends that same
 * map. One dialog spans the chain, switching from upload progress to the publishing message, and
 * is dismissed only when a step fails or the publish response arrives.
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
import com.sysaza.app.page.activity.VoteCreateActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.QuestionnaireVoteModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class VoteCreatePresenter extends BasePresenter {
    private final FileModel fileModel;
    private final VoteCreateActivity mView;
    private final QuestionnaireVoteModel questionnaireVoteModel;

    public VoteCreatePresenter(VoteCreateActivity mView) {
        this.mView = mView;
        fileModel = new FileModel();
        questionnaireVoteModel = new QuestionnaireVoteModel();
    }

    public void selectVoteOption(int id) {
        questionnaireVoteModel.selectQuestionnaireVoteOption(id, new JsonCallback<BaseData<List<QuestionnaireOption>>>() {
            @Override
            public void onResponse(BaseData<List<QuestionnaireOption>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Only the first option is passed on; a null or empty list gives the view
                    // null.
                    mView.onGetVoteOptionSuccess(ListUtils.isListNotEmpty(data.getData())? data.getData().get(0) : null);
                }
            }
        });
    }

    /**
     * The map passes through this step untouched so uploadFile can add the url to it. On success
     * the dialog stays up.
     */
    public void getAliyunOssCertificate(Map<String, Object> map, String filePath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(map, data.getData(), filePath);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void uploadFile(Map<String, Object> map, AliyunOssCertificate certificate, String filePath) {
        fileModel.uploadFileToAliyun(mView, certificate, FileType.vote, filePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // Progress fraction becomes a truncated percent, e.g. 0.999 shows 99%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess(String url) {
                mView.runOnUiThread(() -> {
                    // Runs on the main thread and changes the caller's map in place, so resUrl
                    // remains in it after publishing.
                    map.put("resUrl", url);
                    publishVote(map);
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

    /**
     * It is public, so it can also run without an upload. Its showDialog replaces any progress
     * text. Success goes to onPublishVoteSuccess, token-invalid to onTokenInvalid, and anything
     * else to a toast.
     */
    public void publishVote(Map<String, Object> map) {
        mView.showDialog("投票发布中...");
        questionnaireVoteModel.publishQuestionnaireVote(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onPublishVoteSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }
}
