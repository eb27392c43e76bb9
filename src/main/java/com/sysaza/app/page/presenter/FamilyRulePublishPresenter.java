/*
 * Lets the user pick one image for a family rule, uploads it to Aliyun OSS and then publishes the
 * rule. openAlbum passes the chosen file path to getAliyunOssCertificate. On success that calls
 * uploadFile, and uploadFile returns the remote path to the activity through
 * onGetImagePathSuccess. The activity later calls publishFamilyRule on its own with the full
 * parameter map. The same loading dialog stays open from the credential request to the end of the
 * upload, so each branch that ends the chain must dismiss it.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyRulePublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyRulePublishPresenter extends BasePresenter {

    /**
     * Activity that receives every callback; the dialog, toast and token handling all go through
     * it.
     */
    private final FamilyRulePublishActivity mView;

    /**
     * Gets OSS credentials and uploads files.
     */
    private final FileModel fileModel;
    /**
     * Sends the publish request.
     */
    private final FamilyModel familyModel;

    public FamilyRulePublishPresenter(FamilyRulePublishActivity view) {
        this.mView = view;

        fileModel = new FileModel();
        familyModel = new FamilyModel();
    }

    /**
     * Opens the gallery in single-selection mode, with the camera shown and compression enabled
     * but no crop engine. The selected image goes straight into the upload chain.
     */
    public void openAlbum() {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // An empty or cancelled selection starts no request.
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String path;
                            // Picks which local file to upload. A crop-only result uses the crop
                            // path, and any compressed result uses the compressed path. Otherwise
                            // the real path is used; for example, an image that is neither cropped
                            // nor compressed uploads from getRealPath().
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                path = localMedia.getCutPath();
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getRealPath();
                            }
                            getAliyunOssCertificate(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取阿里云oss访问凭证
     */
    public void getAliyunOssCertificate(String path) {
        // The dialog opened here is not dismissed on success, because uploadFile keeps it open to
        // show progress.
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(data.getData(), path);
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
     * 上传文件到阿里云
     */
    public void uploadFile(AliyunOssCertificate auth, String path) {
        // Uploads under the familyMoment file type.
        fileModel.uploadFileToAliyun(mView, auth, FileType.familyMoment, path, new FileCallback() {
            @Override
            public void onProgress(float percent) {
                // Progress is a fraction. For example, 0.427 becomes (int) 42.7 = 42, so the
                // dialog shows 上传进度42%. Each update is posted through runOnUiThread.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (percent * 100) + "%"));
            }

            @Override
            public void onSuccess(String path) {
                // The path given to onSuccess is the uploaded file's path, and it hides the local
                // path parameter.
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.onGetImagePathSuccess(path);
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    // A failed upload closes the dialog and shows a fixed toast; no retry is
                    // attempted.
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }
        });
    }

    /**
     * 发布家规
     */
    public void publishFamilyRule(Map<String, Object> params) {
        mView.showDialog();
        familyModel.publishFamilyRule(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                // The dialog is dismissed before the code is checked, so every outcome closes it.
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        // Broadcasts a family-rule refresh so other subscribed screens reload,
                        // then closes this screen.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_RULE);
                        mView.finish();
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
