/*
 * Lets the user pick one image for an activity, uploads it to Aliyun OSS and returns the uploaded
 * path to ActivitiesPublishSetInfoActivity. The steps are chained: the picker result from
 * openAlbum feeds getAliyunOssCertificate, a successful certificate feeds uploadFile, and the
 * upload callbacks report either the final path or a failure. A single loading dialog covers both
 * the certificate request and the upload. It opens before the certificate request and closes only
 * when a step fails or the upload ends.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ActivitiesPublishSetInfoActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.pictureselector.ImageCropEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class ActivitiesPublishSetInfoPresenter extends BasePresenter {
    
    private final ActivitiesPublishSetInfoActivity mView;
    private final FileModel fileModel;
    
    public ActivitiesPublishSetInfoPresenter(ActivitiesPublishSetInfoActivity mView) {
        this.mView = mView;
        fileModel = new FileModel();
    }
    
    /**
     * 调用图库
     */
    public void openAlbum() {
        // The picker is built for images only, offers the camera, and attaches compression and
        // crop engines. Only the first picked item is used below.
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setCropEngine(new ImageCropEngine(mView, 1, 1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String imgPath;
                            // The upload path depends on what the picker did to the file. A
                            // cropped but uncompressed image uses the crop output. Any compressed
                            // image uses the compression output. An untouched image falls back to
                            // its real path.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                imgPath = localMedia.getCutPath();
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                imgPath = localMedia.getCompressPath();
                            } else {
                                imgPath = localMedia.getRealPath();
                            }
                            getAliyunOssCertificate(imgPath);
                        }
                    }
                    
                    // Cancelling the picker does nothing. No dialog has been opened at this point,
                    // so there is nothing to close.
                    @Override
                    public void onCancel() {
                        
                    }
                });
    }
    
    // 获取阿里云OSS证书
    public void getAliyunOssCertificate(String imgPath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> baseData) {
                // On SUCCESS the dialog is left open because uploadFile continues the same
                // operation and its callbacks close it. The other two branches end the flow here,
                // so they dismiss it themselves.
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS: {
                        uploadFile(baseData.getData(), imgPath);
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    }
                    default:{
                        mView.dismiss();
                        mView.showToast(baseData);
                        break;
                    }
                }
            }
        });
    }
    
    // 上传图片到阿里云
    public void uploadFile(AliyunOssCertificate certificate, String imgPath) {
        fileModel.uploadFileToAliyun(mView, certificate, FileType.activity, imgPath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // Each upload callback goes through runOnUiThread, so the view is updated on the
                // main thread whichever thread the callback arrives on. Progress is a fraction
                // that is truncated to a whole percent; for example, 0.456 shows as 45%.
                mView.runOnUiThread(() -> {
                    mView.showDialog("上传进度" + (int) (progress * 100) + "%");
                });
            }
            
            @Override
            public void onSuccess(String imagePath) {
                // The dialog is closed before the view receives the uploaded image path.
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.onGetImagePathSuccess(imagePath);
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
    
}
