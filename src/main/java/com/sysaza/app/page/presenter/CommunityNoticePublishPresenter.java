/*
 * Supports publishing a community notice with a single picture. openAlbum picks an image,
 * getAliyunOssCertificate fetches upload credentials, and uploadFile sends the image to Aliyun OSS
 * and passes the resulting OSS path to the view. communityNoticePublish later submits the finished
 * form map. The loading dialog opens at the certificate step and stays up through the upload,
 * where it shows progress, until the upload succeeds or fails. Upload callbacks switch to the UI
 * thread with runOnUiThread, and a successful publish posts refresh events and closes the
 * activity.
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
import com.sysaza.app.page.activity.CommunityNoticePublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityNoticePublishPresenter extends BasePresenter {
    private final CommunityNoticePublishActivity mView;
    private final FileModel fileModel;
    private final CommunityModel communityModel;

    public CommunityNoticePublishPresenter(CommunityNoticePublishActivity view) {
        mView = view;
        fileModel = new FileModel();
        communityModel = new CommunityModel();
    }


    /**
     * 打开图库
     */
    public void openAlbum() {
        // Opens the image picker with the camera shown and compression enabled. Only the first
        // selected item is used, and nothing happens on cancel or on an empty result.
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
                            // Chooses which file to upload. A compressed image uses
                            // getCompressPath, an uncompressed cropped image uses getCutPath, and
                            // an image that is neither uses getRealPath. For example, isCut true
                            // with isCompressed false gives the cut path.
                            String realPath = localMedia.isCut() && !localMedia.isCompressed() ?
                                    localMedia.getCutPath() :
                                    !localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed()) ? localMedia.getRealPath() : localMedia.getCompressPath();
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
     *
     * @param imagePath imagePath
     */
    public void getAliyunOssCertificate(String imagePath) {
        // The dialog opened here is not closed on success. It stays up through uploadFile, which
        // dismisses it when the upload ends, so the user sees one continuous loading state.
        mView.showDialog();

        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> aliyunOssCertificateBaseData) {
                switch (aliyunOssCertificateBaseData.getCode()) {
                    case RequestCode.SUCCESS -> uploadFile(aliyunOssCertificateBaseData.getData(), imagePath);
                    case RequestCode.TOKEN_INVALID -> {
                        mView.dismiss();
                        mView.onTokenInvalid();
                    }
                    default -> {
                        mView.dismiss();
                        mView.showToast(aliyunOssCertificateBaseData);
                    }
                }
            }
        });

    }

    /**
     * Uploads the picture under the communityNotice file type using the fetched certificate. Each
     * callback is wrapped in runOnUiThread because it updates the activity's dialog and views.
     */
    public void uploadFile(AliyunOssCertificate certificate, String imagePath) {
        fileModel.uploadFileToAliyun(mView, certificate, FileType.communityNotice, imagePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // The float progress is scaled by 100 and cast to int, so 0.427 shows as 42%. Each
                // update re-shows the dialog with the new text.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + ((int) (progress * 100)) + "%"));
            }

            @Override
            public void onSuccess(String ossPath) {
                mView.runOnUiThread(() -> {
                    mView.dismiss();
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
     * Dismisses the dialog before branching. On success it posts REFRESH_COMMUNITY_NOTICE and
     * REFRESH_COMMUNITY_INFO so the notice list and community info reload, then finishes the
     * publish screen. On any other code the screen stays open.
     */
    public void communityNoticePublish(Map<String, Object> param) {
        mView.showDialog();

        communityModel.communityNoticePublish(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> {
                        mView.showToast("发布成功");
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_NOTICE);
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
                        mView.finish();
                    }
                    case RequestCode.TOKEN_INVALID -> mView.onTokenInvalid();
                    default -> mView.showToast(data);
                }
            }
        });

    }
}
