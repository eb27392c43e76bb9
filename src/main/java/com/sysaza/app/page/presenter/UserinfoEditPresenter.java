/*
 * Backs the profile-edit screen: it loads the current profile, lets the user pick an avatar image,
 * uploads it and saves edited fields. The avatar path runs openAlbum, then
 * getAliyunOssCertificate, then uploadFile, with one progress dialog carried through the last two
 * steps. The uploaded url is handed to onUploadAvatarSuccess. Saving is a separate call,
 * saveUserinfo, which posts REFRESH_USERINFO on success. Upload callbacks are moved to the main
 * thread before they touch the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.UserinfoEditActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.pictureselector.ImageCropEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserinfoEditPresenter extends BasePresenter {
    private final UserModel userModel;
    private final FileModel fileModel;
    private final UserinfoEditActivity mView;

    public UserinfoEditPresenter(UserinfoEditActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
        fileModel = new FileModel();
    }

    public void selectUserinfo() {
        userModel.selectUserinfo(new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> data) {
                mView.dismiss();
                // Any code other than token-invalid, failures included, passes the response data
                // to onGetUserinfoSuccess.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetUserinfoSuccess(data.getData());
                }
            }
        });
    }

    /**
     * Opens the picker for images only, in selection mode 1, with the camera entry shown and with
     * a compress engine and an ImageCropEngine built with 1, 1. Only the first result is used, and
     * cancelling does nothing.
     */
    public void openAlbum() {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .setCropEngine(new ImageCropEngine(mView, 1, 1))
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia media = result.get(0);
                            String path;
                            // Picks the most processed file. A cropped but uncompressed image uses
                            // its cut path. Any compressed image uses its compress path, cropped
                            // or not. An untouched image falls back to the real path. For example,
                            // cut and compressed both true yields getCompressPath().
                            if (media.isCut() && !media.isCompressed()) {
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                path = media.getCompressPath();
                            } else {
                                path = media.getRealPath();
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
     * The dialog stays open on success because uploadFile continues the same operation. It is
     * dismissed here only for token-invalid or other failure codes.
     */
    public void getAliyunOssCertificate(String filePath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(data.getData(), filePath);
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
     * Each callback is posted through runOnUiThread so the view is touched on the main thread.
     * Progress is a fraction turned into a truncated percent, e.g. 0.427 shows 42%. On failure the
     * dialog is dismissed here with a toast; on success this presenter leaves it open.
     */
    public void uploadFile(AliyunOssCertificate certificate, String filePath) {
        fileModel.uploadFileToAliyun(mView, certificate, FileType.userAvatar, filePath, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess(String url) {
                mView.runOnUiThread(() -> mView.onUploadAvatarSuccess(url));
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
     * On success it shows a toast and posts REFRESH_USERINFO so that subscribers to that event can
     * refresh. The profile returned in the response is not used here.
     */
    public void saveUserinfo(Map<String, Object> map) {
        mView.showDialog();
        userModel.saveUserinfo(map, new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("保存成功");
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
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
