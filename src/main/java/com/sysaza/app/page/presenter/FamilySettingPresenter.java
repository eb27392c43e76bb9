/*
 * Loads and edits the current family's settings: the family avatar, the member avatar, disbanding
 * and leaving. openAlbum(type) picks a square-cropped image and passes the path through
 * getAliyunOssCertificate and uploadFile. The type value then chooses whether saveFamilyInfo or
 * saveFamilyMemberInfo stores the new avatar. Both save methods post a family-info refresh event
 * on success and reload through selectFamilyInfo. The home id sent in each request comes from the
 * user info held by the UserUtils singleton. The loading dialog runs from the credential request
 * through upload and save, and each callback branch dismisses it.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilySettingActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.pictureselector.ImageCropEngine;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilySettingPresenter extends BasePresenter {

    /**
     * Activity that receives every result; it also owns the dialog and toast calls.
     */
    private final FamilySettingActivity mView;

    private final FamilyModel familyModel;
    private final FileModel fileModel;

    public FamilySettingPresenter(FamilySettingActivity view) {
        this.mView = view;

        familyModel = new FamilyModel();
        fileModel = new FileModel();
    }

    /**
     * Reloads the family info. It opens no dialog of its own but still dismisses one, which closes
     * the dialog left open by a save that calls it. Any code other than TOKEN_INVALID, failure
     * codes included, hands data.getData() to the view.
     */
    public void selectFamilyInfo() {
        familyModel.selectFamilyInfo(new JsonCallback<BaseData<FamilyInfo>>() {
            @Override
            public void onResponse(BaseData<FamilyInfo> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.onGetFamilyInfoSuccess(data.getData());
                        break;
                }
            }
        });
    }

    /**
     * type chooses what the image becomes after upload: 1 makes it the family avatar and 2 the
     * member avatar.
     */
    public void openAlbum(int type) {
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
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia localMedia = result.get(0);
                            String path;
                            // A crop-only result uses the crop path and any compressed result uses
                            // the compressed path; otherwise the real path is used. For example,
                            // an image that is cropped and then compressed uploads the compressed
                            // file.
                            if (localMedia.isCut() && !localMedia.isCompressed()) {
                                path = localMedia.getCutPath();
                            } else if (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) {
                                path = localMedia.getCompressPath();
                            } else {
                                path = localMedia.getRealPath();
                            }
                            // type passes unchanged through the credential request and upload to
                            // reach the branch in uploadFile.
                            getAliyunOssCertificate(type, path);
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
    public void getAliyunOssCertificate(int type, String path) {
        // Stays open on success so the upload can reuse it for progress.
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(type, data.getData(), path);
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
    public void uploadFile(int type, AliyunOssCertificate auth, String path) {
        // Both avatar kinds upload under FileType.familyAvatar; type matters only after the upload
        // finishes.
        fileModel.uploadFileToAliyun(mView, auth, FileType.familyAvatar, path, new FileCallback() {
            @Override
            public void onProgress(float percent) {
                // For example, a fraction of 0.5 shows 上传进度50%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (percent * 100) + "%"));
            }

            @Override
            public void onSuccess(String path) {
                // The dialog is not dismissed here. The save method called next opens it again and
                // closes it when its response arrives.
                mView.runOnUiThread(() -> {
                    // Type 1 updates the family record, keyed by id, with the avatar field.
                    if (type == 1) {
                        mView.onFamilyAvatarUploadSuccess(path);

                        Map<String, Object> params = new HashMap<>();
                        params.put("id", UserUtils.getInstance().getUserinfo().getHomeId());
                        params.put("avatar", path);
                        saveFamilyInfo(params);
                    } else if (type == 2) {
                        mView.onMemberAvatarUploadSuccess(path);

                        Map<String, Object> params = new HashMap<>();
                        params.put("homeId", UserUtils.getInstance().getUserinfo().getHomeId());
                        params.put("peopleAvatar", path);
                        saveFamilyMemberInfo(params);
                    }
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("头像上传失败");
                });
            }
        });
    }

    /**
     * 保存家庭信息
     *
     * @param params 请求参数
     */
    public void saveFamilyInfo(Map<String, Object> params) {
        // Shared by the avatar flow and by any caller that builds its own params.
        mView.showDialog();
        familyModel.saveFamily(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        // The refresh event goes out before the local reload, so other subscribed
                        // screens update too.
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_INFO);
                        selectFamilyInfo();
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
     * 保存家庭成员信息
     *
     * @param params 请求参数
     */
    public void saveFamilyMemberInfo(Map<String, Object> params) {
        // Differs from saveFamilyInfo only in the model endpoint it calls; the success handling is
        // the same.
        mView.showDialog();
        familyModel.saveFamilyMemberInfo(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_INFO);
                        selectFamilyInfo();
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
     * 解散家庭
     */
    public void familyDisband() {
        // Disbands the family whose id is the current user's home id.
        mView.showDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("id", UserUtils.getInstance().getUserinfo().getHomeId());

        familyModel.familyDisband(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("解散成功");
                        // Posts user-info and family-info refreshes, then finishes, because on
                        // success this screen's family no longer applies.
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_INFO);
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

    /**
     * 退出家庭
     */
    public void existFamily() {
        // Leaves the current family, sending the same id key as the disband request.
        mView.showDialog();

        Map<String, Object> params = new HashMap<>();
        params.put("id", UserUtils.getInstance().getUserinfo().getHomeId());

        familyModel.existFamily(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("退出成功");
                        // Posts the same two refresh events as disbanding before closing the
                        // screen.
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_INFO);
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
