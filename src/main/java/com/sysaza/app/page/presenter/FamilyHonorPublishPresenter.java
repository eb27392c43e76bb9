/*
 * Publishes or edits a family honour entry with one image: pick it, upload it to object storage,
 * then submit. Calls run in order: openAlbum hands a local path to the view, then
 * getAliyunOssCertificate, then uploadFile on success. uploadFile's success callback writes the
 * image URL into the caller's map under resUrl and calls publishFamilyHonor. The progress dialog
 * spans the chain and closes on any failure or when the publish responds. The same map flows
 * through every step, and a non-zero id in it also triggers a refresh of the detail screen.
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
import com.sysaza.app.page.activity.FamilyHonorPublishActivity;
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

public class FamilyHonorPublishPresenter extends BasePresenter {

    private final FamilyHonorPublishActivity mView;

    private final FileModel fileModel;

    private final FamilyModel familyModel;

    public FamilyHonorPublishPresenter(FamilyHonorPublishActivity mView) {
        this.mView = mView;
        fileModel = new FileModel();
        familyModel = new FamilyModel();
    }


    /**
     * Single-image gallery picker with a camera entry and compression; no crop engine is set here.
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
                        // Cancelled or empty selections do nothing, and only the first item is
                        // used.
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String path = null;
                            // 压缩、裁剪、原图
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                path = localMedia.getCutPath();
                            } else if (!localMedia.isCompressed() && (!localMedia.isCut() || !localMedia.isCompressed())) {
                                path = localMedia.getRealPath();
                            } else {
                                path = localMedia.getCompressPath();
                            }
                            mView.onGetImageSuccess(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * map holds the entry fields from the view; the dialog opened here stays open on success for
     * the upload.
     */
    public void getAliyunOssCertificate(Map<String, Object> map, String filePath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        //开始上传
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

    public void uploadFile(Map<String, Object> map, AliyunOssCertificate aliyunOssCertificate, String filePath) {
        // Uploaded under FileType.familyMoment, so honour images go to the moment file category.
        fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.familyMoment, filePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // progress is scaled by 100 and truncated, for example 0.5 becomes 50%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess(String objectUrl) {
                mView.runOnUiThread(() -> {
                    // The image URL goes into the caller's map as resUrl, so the publish request
                    // carries it.
                    map.put("resUrl", objectUrl);
                    publishFamilyHonor(map);
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    // Upload failure stops the chain, so nothing is published.
                    mView.dismiss();
                    mView.showToast("文件上传失败");
                });
            }
        });
    }

    /**
     * The same request is sent whether the map carries an id or not; the dialog is closed before
     * branching.
     */
    public void publishFamilyHonor(Map<String, Object> map) {
        mView.showDialog();
        familyModel.publishFamilyHonor(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_HONOR);
                        // Only when id is present and non-zero is the detail screen also told to
                        // reload. The cast requires id to be stored as an Integer.
                        if (map.get("id") != null && (int) map.get("id") != 0) {
                            EventBus.getDefault().post(EventName.REFRESH_FAMILY_HONOR_DETAIL);
                        }
                        // Both refresh events are posted before finish() so subscribers reload as
                        // this screen closes.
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
