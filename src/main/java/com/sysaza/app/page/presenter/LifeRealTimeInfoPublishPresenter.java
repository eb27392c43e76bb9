/*
 * Drives LifeRealTimeInfoPublishActivity through loading dialogs and view callbacks for publishing
 * a post. Classifies come from the community-type dictionary. A gallery image flows through
 * openAlbum, getAliyunOssCertificate and uploadFile, and the resulting OSS path is handed to the
 * view. The dialog opened for the certificate stays up until the upload ends, with its text
 * replaced by progress. Publishing is a single request whose outcome goes straight back to the
 * view.
 */
package com.sysaza.app.page.presenter;

import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.LifeRealTimeInfoPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.LifeRealTimeInfoModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 发布社区文化 / 生活资讯：分类、正文图片（选一张、上传阿里云OSS后插入正文）、发布。
 */
public class LifeRealTimeInfoPublishPresenter extends BasePresenter {
    private final LifeRealTimeInfoPublishActivity mView;
    private final SystemModel systemModel;
    private final FileModel fileModel;
    private final LifeRealTimeInfoModel lifeRealTimeInfoModel;

    public LifeRealTimeInfoPublishPresenter(LifeRealTimeInfoPublishActivity view) {
        mView = view;
        systemModel = new SystemModel();
        fileModel = new FileModel();
        lifeRealTimeInfoModel = new LifeRealTimeInfoModel();
    }

    /**
     * 分类：社区类型字典中 id 等于 type 的一组（1 社区文化，2 生活资讯）的子项
     */
    public void selectLifeRealTimeClassify(int type) {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.COMMUNITY_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                // Closes the dialog first. After the token check, the first dictionary group whose
                // id equals type supplies its children; any other outcome reports null, including
                // a failed request, an empty list or no match.
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                    return;
                }
                if (ListUtils.isListNotEmpty(data.getData())) {
                    for (SystemDict dict : data.getData()) {
                        if (dict.getId() == type) {
                            mView.onGetClassifySuccess(dict.getList());
                            return;
                        }
                    }
                }
                mView.onGetClassifySuccess(null);
            }
        });
    }

    /**
     * 打开图库，选一张图片
     */
    public void openAlbum() {
        // Single selection with a camera entry; the callback uses only the first result and does
        // nothing on cancel.
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(1)
                .forResult(new OnResultCallbackListener<>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            // Prefers the compressed file, then the cropped one, then the
                            // original, so a picture that was both cropped and compressed uploads
                            // its compressed file.
                            String realPath = localMedia.isCompressed() ? localMedia.getCompressPath()
                                    : localMedia.isCut() ? localMedia.getCutPath() : localMedia.getRealPath();
                            getAliyunOssCertificate(realPath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 获取阿里云OSS上传凭证，成功后上传图片
     */
    public void getAliyunOssCertificate(String imagePath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                // On success the dialog stays open for uploadFile to reuse and close; every other
                // code closes it here.
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> uploadFile(data.getData(), imagePath);
                    case RequestCode.TOKEN_INVALID -> {
                        mView.dismiss();
                        mView.onTokenInvalid();
                    }
                    default -> {
                        mView.dismiss();
                        mView.showToast(data);
                    }
                }
            }
        });
    }

    private void uploadFile(AliyunOssCertificate certificate, String imagePath) {
        fileModel.uploadFileToAliyun(mView, certificate, FileType.cultureImage, imagePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // Every upload callback switches to the UI thread before touching views; a
                // progress of 0.456 shows as 45% because the int cast truncates.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + ((int) (progress * 100)) + "%"));
            }

            @Override
            public void onSuccess(String ossPath) {
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    // The view receives the OSS path of the uploaded image; on failure only a
                    // toast appears and nothing is passed to the view.
                    mView.onGetImagePathSuccess(ossPath);
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }
        });
    }

    /**
     * 发布（参数含 id 时为修改）
     */
    public void publishLifeRealTimeInfo(Map<String, Object> params) {
        mView.showDialog();
        lifeRealTimeInfoModel.publishLifeRealTimeInfo(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                // The dialog closes before any branch, so success, token expiry and other errors
                // all leave it hidden.
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> mView.onLifeRealTimeInfoPublishSuccess();
                    case RequestCode.TOKEN_INVALID -> mView.onTokenInvalid();
                    default -> mView.showToast(data);
                }
            }
        });
    }
}
