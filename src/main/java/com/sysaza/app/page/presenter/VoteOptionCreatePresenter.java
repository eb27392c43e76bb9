/*
 * Lets the user pick one image for a vote option, uploads it to Aliyun OSS and reports the
 * resulting URL. Control runs openAlbum, then getAliyunOssCertificate, then uploadFile. The picker
 * supplies the local path, the certificate request supplies upload credentials, and the upload
 * reports progress and the final URL. The index is carried unchanged through all three steps so
 * the activity knows which option slot the image belongs to.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.VoteOptionCreateActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;

public class VoteOptionCreatePresenter extends BasePresenter {

    private final VoteOptionCreateActivity mView;
    private final FileModel fileModel;

    public VoteOptionCreatePresenter(VoteOptionCreateActivity view) {
        this.mView = view;
        this.fileModel = new FileModel();
    }

    /**
     * Opens the gallery for images only, with a camera entry and the compress engine; the
     * selection mode value is passed as-is and only the first returned item is used.
     */
    public void openAlbum(int index) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(1)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia media = result.get(0);
                            // Not compressed and cropped gives the crop path; not compressed and
                            // not cropped gives the real path; any compressed media gives the
                            // compress path. For example, isCut true with isCompressed true yields
                            // getCompressPath().
                            String path = (media.isCut() && !media.isCompressed()) ? media.getCutPath() : (!media.isCompressed() && (!media.isCut() || !media.isCompressed())) ? media.getRealPath() : media.getCompressPath();
                            getAliyunOssCertificate(index, path);
                        }
                    }

                    // Cancelling does nothing, and no dialog has been opened yet at this point.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * On success the dialog is left open on purpose: uploadFile keeps updating its progress text
     * and closes it when the upload ends.
     */
    public void getAliyunOssCertificate(int index, String filePath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(index, result.getData(), filePath);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(result);
                        break;
                }
            }
        });
    }

    /**
     * Each upload callback posts its view work through runOnUiThread, so the view is only updated
     * on the UI thread.
     */
    public void uploadFile(int index, AliyunOssCertificate aliyunOssCertificate, String filePath) {
        fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.vote, filePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // Progress is scaled by 100 and truncated by the int cast, so 0.425 shows as 42%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess(String url) {
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.onUploadImageSuccess(index, url);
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
}
