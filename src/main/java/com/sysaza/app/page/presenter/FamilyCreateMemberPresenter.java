/*
 * Adds a family member with an avatar: pick and crop a photo, upload it to object storage, then
 * save the member. Calls run in order: openAlbum hands a local path to the view, then
 * getAliyunOssCertificate, which on success chains to uploadFile. uploadFile on success puts the
 * URL into the caller's map and calls saveFamilyMember. One progress dialog spans the chain: it
 * opens at the certificate request, is relabelled with upload progress, and closes on a failure or
 * when the save responds. Upload callbacks post to the UI thread with runOnUiThread before
 * touching the view or the map.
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
import com.sysaza.app.page.activity.FamilyCreateMemberActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.pictureselector.ImageCropEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyCreateMemberPresenter extends BasePresenter {

    private final FamilyCreateMemberActivity mView;

    private final FileModel fileModel;

    private final FamilyModel familyModel;

    public FamilyCreateMemberPresenter(FamilyCreateMemberActivity mView) {
        this.mView = mView;
        fileModel = new FileModel();
        familyModel = new FamilyModel();
    }

    /**
     * Single-image gallery picker with a camera entry, compression and a crop engine; the result
     * reaches the view only as a local file path.
     */
    public void openAlbum() {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setCropEngine(new ImageCropEngine(mView, 1, 1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Cancelled or empty selections do nothing, and only the first item is
                        // used because selection is single.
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
                            mView.onGetAvatarLocalPathSuccess(path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * map holds the member fields from the view and is filled in later by the upload. The dialog
     * opened here is left open on success so uploadFile can reuse it.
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
        fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.familyAvatar, filePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // progress is scaled by 100 and truncated, for example 0.437 becomes (int) 43.7 =
                // 43, shown as 43%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess(String objectUrl) {
                mView.runOnUiThread(() -> {
                    // The avatar URL is written into the same map the view passed in, so the save
                    // request carries it as peopleAvatar.
                    map.put("peopleAvatar", objectUrl);
                    saveFamilyMember(map);
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    // Upload failure ends the chain here; the member is not saved and the map
                    // keeps no avatar URL.
                    mView.dismiss();
                    mView.showToast("头像上传失败");
                });
            }
        });
    }

    /**
     * The dialog is dismissed before branching, so every response code leaves it closed.
     */
    public void saveFamilyMember(Map<String, Object> map) {
        mView.showDialog();
        familyModel.saveFamilyMember(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        // Posting REFRESH_FAMILY_MEMBER before finish() lets subscribed screens
                        // reload the member list.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_MEMBER);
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
