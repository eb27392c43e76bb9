/*
 * Collects feedback images, uploads them to Aliyun OSS one at a time and submits the feedback with
 * their remote paths joined by commas. openAlbum only returns local paths to the activity. The
 * activity then calls getAliyunOssCertificate with its params and the full path list, and that
 * starts uploadFiles. uploadImageToAliyun calls itself once per path, using currentIndex, pathList
 * and sb, and calls feedback after the last one. A separate request loads the feedback type list
 * from the system dictionary.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FeedbackActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FeedbackModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FeedbackPresenter extends BasePresenter {

    private final FeedbackActivity mView;

    private final FileModel fileModel;
    private final FeedbackModel feedbackModel;
    private final SystemModel systemModel;

    /**
     * Holds the state of the upload chain in progress. uploadFiles resets all three fields, and
     * each step moves currentIndex forward by one.
     */
    private int currentIndex;
    private List<String> pathList;
    /**
     * Collects remote paths, each followed by a comma.
     */
    private StringBuffer sb;

    public FeedbackPresenter(FeedbackActivity view) {
        this.mView = view;

        fileModel = new FileModel();
        feedbackModel = new FeedbackModel();
        systemModel = new SystemModel();
    }

    /**
     * Caps the selection so the total stays at most 9. For example, 3 images already held gives
     * setMaxSelectNum(6).
     */
    public void openAlbum(int selectMaxSize) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9 - selectMaxSize)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Nothing is uploaded here. Every selected item, even in an empty result,
                        // is turned into a local path and passed to the view.
                        List<String> pathList = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            String path;
                            // A crop-only result uses the crop path, any compressed result uses
                            // the compressed path, and anything else uses the real path.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                path = localMedia.getCutPath();
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getRealPath();
                            }
                            pathList.add(path);
                        }
                        mView.onGetImagePathSuccess(pathList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取阿里云oss访问凭证
     */
    public void getAliyunOssCertificate(Map<String, Object> params, List<String> list) {
        // Starts the upload chain. The dialog stays open on success and is relabelled for each
        // image.
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFiles(params, data.getData(), list);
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

    /**
     * Needs a non-empty list, because it reads element 0 directly. Calling it again resets the
     * index and the buffer.
     */
    private void uploadFiles(Map<String, Object> params, AliyunOssCertificate auth, List<String> list) {
        this.pathList = list;
        sb = new StringBuffer();

        currentIndex = 0;

        uploadImageToAliyun(params, auth, list.get(0));
    }

    private void uploadImageToAliyun(Map<String, Object> params, AliyunOssCertificate auth, String path) {
        // Shows a 1-based counter. For example, with currentIndex 1 and 4 paths the dialog reads
        // 上传2/4张.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // A path starting with http is treated as already uploaded. It is added to the buffer as
        // it is, without a network call.
        if (path.startsWith("http")) {
            currentIndex++;

            sb.append(path).append(",");
            if (currentIndex == pathList.size()) {
                // Drops the trailing comma. For example, "a,b," becomes "a,b", which is stored
                // under images before submitting.
                params.put("images", sb.substring(0, sb.length() - 1));
                feedback(params);
            } else {
                uploadImageToAliyun(params, auth, pathList.get(currentIndex));
            }
        } else {
            // Local files upload under the feedback file type, one after another.
            fileModel.uploadFileToAliyun(mView, auth, FileType.feedback, path, new FileCallback() {
                @Override
                public void onProgress(float percent) {

                }

                @Override
                public void onSuccess(String path) {
                    mView.runOnUiThread(() -> {
                        // The counter and buffer change on the UI thread, so the next step starts
                        // from there.
                        currentIndex++;
                        sb.append(path).append(",");
                        if (currentIndex == pathList.size()) {
                            params.put("images", sb.substring(0, sb.length() - 1));
                            feedback(params);
                        } else {
                            uploadImageToAliyun(params, auth, pathList.get(currentIndex));
                        }
                    });
                }

                @Override
                public void onFailed() {
                    mView.runOnUiThread(() -> {
                        // A failed upload stops the chain. Paths uploaded before it stay in sb,
                        // and no feedback is sent.
                        mView.dismiss();
                        mView.showToast("图片上传失败");
                    });
                }
            });
        }
    }

    public void feedback(Map<String, Object> params) {
        // The dialog label switches from the upload counter to the submission message.
        mView.showDialog("意见反馈中");
        feedbackModel.feedback(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onFeedbackSubmitSuccess();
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

    /**
     * 查询反馈类型列表
     */
    public void selectFeedbackType() {
        // Loads the feedback type options from the FEEDBACK_TYPE dictionary code.
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.FEEDBACK_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                mView.dismiss();

                // Only a successful response passes its data to the view.
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetFeedbackTypeSuccess(data.getData());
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
