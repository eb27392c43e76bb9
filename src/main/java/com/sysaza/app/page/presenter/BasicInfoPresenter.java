/*
 * Drives the basic-info screen. It loads region and community choices, lets the user pick and crop
 * one avatar image, and uploads that image to Aliyun OSS after fetching a certificate. It also
 * saves profile fields. Joining a community starts a chain: a profile reload, then an IM login,
 * then friend and group list fetches, with each step started from the previous step's callback.
 * Every result goes back to the owning BasicInfoActivity, which also holds the loading dialog. A
 * dialog opened by an early step is closed only by the step that ends the chain, so each error
 * branch dismisses it before reporting.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Community;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.Province;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.BasicInfoActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.page.model.UserModel;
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
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BasicInfoPresenter extends BasePresenter {
    private final BasicInfoActivity mView;
    private final FileModel fileModel;
    private final UserModel userModel;
    private final FriendModel friendModel;
    private final SystemModel systemModel;

    /**
     * Each presenter builds its own model instances here; none of them is shared with another
     * presenter.
     */
    public BasicInfoPresenter(BasicInfoActivity view) {
        mView = view;
        fileModel = new FileModel();
        userModel = new UserModel();
        friendModel = new FriendModel();
        systemModel = new SystemModel();
    }

    /**
     * Shows the dialog, then fetches the province list. A success code with a null or empty list
     * counts as failure, so onGetCitySuccess only ever receives a non-empty list.
     */
    public void selectCity() {
        mView.showDialog();
        systemModel.selectCity(new JsonCallback<BaseData<List<Province>>>() {
            @Override
            public void onResponse(BaseData<List<Province>> provinceList) {
                mView.dismiss();
                if (provinceList.getCode() == RequestCode.SUCCESS && ListUtils.isListNotEmpty(provinceList.getData())) {
                    mView.onGetCitySuccess(provinceList.getData());
                } else {
                    mView.showToast("获取地区数据失败");
                }
            }
        });
    }

    /**
     * district goes to the model unchanged. As in selectCity, a successful response with no
     * communities ends in a toast rather than in an empty list handed to the view.
     */
    public void selectCommunity(int district) {
        mView.showDialog();
        systemModel.selectCommunity(district, new JsonCallback<BaseData<List<Community>>>() {
            @Override
            public void onResponse(BaseData<List<Community>> communityData) {
                mView.dismiss();
                if (communityData.getCode() == RequestCode.SUCCESS && ListUtils.isListNotEmpty(communityData.getData())) {
                    mView.onGetCommunitySuccess(communityData.getData());
                } else {
                    mView.showToast("该区域下未查询到小区数据");
                }
            }
        });
    }

    /**
     * Opens a single-image gallery with a camera entry, compression and a 1:1 crop. The chosen
     * file's local path goes to onGetAvatarLocalPathSuccess, and a cancel does nothing.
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

                        // The empty check keeps get(0) from failing. SINGLE mode means only the
                        // first item matters.
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia media = result.get(0);
                            // Picks the most processed file. Cut but not compressed gives the cut
                            // path; any compressed file gives the compress path, because the
                            // second test reduces to isCompressed; otherwise the real path is
                            // used. Example: cut=true and compressed=true yields
                            // getCompressPath().
                            String localPath = media.isCut() && !media.isCompressed() ? media.getCutPath() : (media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath() : media.getRealPath();
                            mView.onGetAvatarLocalPathSuccess(localPath);
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * First half of the avatar upload. On success the certificate and localPath go to uploadFile,
     * and the dialog stays open so the upload progress can replace its text.
     */
    public void getAliyunOssCertificate(String localPath) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> baseData) {
                // Non-success codes close the dialog here because uploadFile will not run to close
                // it.
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFile(baseData.getData(), localPath);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(baseData);
                        break;
                }
            }
        });
    }

    /**
     * Uploads the file as a user avatar. Every FileCallback body is posted with runOnUiThread
     * because it calls into the activity. On success this presenter does not dismiss the dialog
     * itself.
     */
    public void uploadFile(AliyunOssCertificate aliyunOssCertificate, String localPath) {
        fileModel.uploadFileToAliyun(
                mView,
                aliyunOssCertificate,
                FileType.userAvatar,
                localPath,
                new FileCallback() {
                    @Override
                    public void onProgress(float progress) {
                        mView.runOnUiThread(() -> {
                            // progress is a fraction, and the cast truncates rather than rounds:
                            // 0.456 becomes (int) 45.6 = 45, so the text shows 45%.
                            mView.showDialog("上传进度" + (int) (progress * 100) + "%");
                        });
                    }

                    @Override
                    public void onSuccess(String travelImageUrl) {
                        mView.runOnUiThread(() -> {
                            mView.onAvatarUploadSuccess(travelImageUrl);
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
     * Opens no dialog itself, yet dismisses one on failure, so the caller shows it first. On
     * success only onSaveUserinfoSuccess is called and the dialog is left as it is.
     */
    public void saveUserinfo(Map<String, Object> paramMap) {
        userModel.saveUserinfo(paramMap, new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> userinfoBaseData) {
                switch (userinfoBaseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onSaveUserinfoSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(userinfoBaseData);
                        break;
                }
            }
        });
    }

    /**
     * On success nothing is reported to the view yet. Instead the profile is reloaded through
     * selectUserinfo, and the dialog stays open for the rest of the login chain.
     */
    public void applyJoinCommunity(Map<String, Object> paramMap) {
        userModel.applyJoinCommunity(paramMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        selectUserinfo();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }

    public void selectUserinfo() {
        userModel.selectUserinfo(new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> userinfoBaseData) {
                switch (userinfoBaseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // The profile counts as complete only when the nickname and region are
                        // non-empty and sex is not -1. Only then does the chain go on to imLogin;
                        // otherwise it ends with a save-failed toast.
                        if (!TextUtils.isEmpty(userinfoBaseData.getData().getNickName()) && userinfoBaseData.getData().getSex() != -1 && !TextUtils.isEmpty(userinfoBaseData.getData().getRegion())) {
                            imLogin(userinfoBaseData.getData());
                        } else {
                            mView.dismiss();
                            mView.showToast("基本信息保存失败");
                        }
                        break;
                    // A token failure at this step only shows a re-login toast and does not call
                    // onTokenInvalid.
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.showToast("登录状态已失效，请重新登录");
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(userinfoBaseData);
                        break;
                }
            }
        });
    }

    /**
     * Logs in to the message service, run as an async task, using the rainbow id as the user id.
     * The first listener handles failure and ends the chain. The second listener stores the user
     * and then starts both list fetches.
     */
    private void imLogin(Userinfo userinfo) {
        String userId = String.valueOf(userinfo.getRainbowId());
        LoginHelper.Login$CheckUpdateAsyc loginToMessageServiceAsyncTask = new LoginHelper.Login$CheckUpdateAsyc(
                mView,
                LoginHelper.constructLoginInfo(mView, userId, "123456"),
                (o, arg) -> {
                    mView.dismiss();
                    mView.showToast("聊天室登录失败");
                },
                (o, arg2) -> {
                    // Must come before selectGroupList, which reads the zone id from this stored
                    // user.
                    UserUtils.getInstance().setUserinfo(userinfo);
                    selectFriendList();
                    selectGroupList();
                }
        );
        loginToMessageServiceAsyncTask.execute();
    }

    /**
     * Stores the response's list as given, whatever the response code. It then closes the dialog
     * and reports login success; this is the step that ends the login chain.
     */
    public void selectFriendList() {
        friendModel.selectFriend(new JsonCallback<BaseData<List<Friend>>>() {
            @Override
            public void onResponse(BaseData<List<Friend>> friendListResultBean) {
                UserUtils.getInstance().setFriendList(friendListResultBean.getData());
                mView.dismiss();
                mView.showToast("登录成功");
                mView.onLoginSuccess();
            }
        });
    }

    public void selectGroupList() {
        // Fetches only when a stored user has a non-zero zone id. It never touches the dialog, so
        // it can finish before or after selectFriendList without changing the login result.
        if (UserUtils.getInstance().getUserinfo() != null && UserUtils.getInstance().getUserinfo().getZoneId() != 0) {
            userModel.selectCommunityGroupList(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<List<CommunityGroup>>>() {
                @Override
                public void onResponse(BaseData<List<CommunityGroup>> communityGroupListData) {
                    UserUtils.getInstance().setCommunityChatGroupList(communityGroupListData.getData());
                }
            });
        }
    }
}
