/*
 * Drives the community administrator application: it loads any existing application, lets the user
 * pick ID-card and certificate images with PictureSelector, then uploads and submits them.
 * Submission is one chained sequence under a single loading dialog: fetch an Aliyun OSS
 * credential, resolve ID-card side A, then side B, then each certificate image in turn, and
 * finally post the completed form, after which the application detail is reloaded. Each upload
 * step writes its resulting URL into the caller's commitMap. The certificate step tracks its
 * progress in the pathList, sb and currentIndex fields. A failure at any step dismisses the dialog
 * and ends the chain.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityManagerApplyInfo;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityApplyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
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
import java.util.List;
import java.util.Map;

/**
 * 小区管理员申请
 */
public class CommunityApplyPresenter extends BasePresenter {

    private final CommunityApplyActivity mView;

    private final CommunityModel communityModel;

    private final FileModel fileModel;

    public CommunityApplyPresenter(CommunityApplyActivity view) {
        this.mView = view;
        communityModel = new CommunityModel();
        fileModel = new FileModel();
    }

    /**
     * Also runs after a successful submit, where its own showDialog and dismiss pair is what
     * finally closes the dialog left open by the upload chain.
     */
    public void selectCommunityManagerPowerApplyDetail() {
        mView.showDialog();
        communityModel.selectCommunityManagerPowerApplyDetail(new JsonCallback<BaseData<CommunityManagerApplyInfo>>() {
            @Override
            public void onResponse(BaseData<CommunityManagerApplyInfo> response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetApplyDetailSuccess(response.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }

    /**
     * The picker allows 9 - imageCount more picks; with imageCount 3, up to 6 images can be
     * chosen.
     */
    public void openAlbum(int imageCount) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9 - imageCount)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> list = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // Picks which file to use: a cropped, uncompressed image gives its cut
                            // path, an image that is neither cropped nor compressed gives its real
                            // path, and any compressed image gives its compressed path, whether
                            // cropped or not.
                            String path = media.isCut() && !media.isCompressed() ? media.getCutPath() :
                                    !media.isCompressed() && (!media.isCut()
                                            || !media.isCompressed()) ? media.getRealPath() :
                                            media.getCompressPath();
                            list.add(path);
                        }
                        // All chosen paths are handed over in one list, in the order the picker
                        // returns them.
                        mView.onGetImagePathSuccess(list);
                    }

                    // Cancelling the picker leaves the view untouched.
                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * index is handed back unchanged with the path, so the activity can tell which request a
     * result answers.
     */
    public void chooseIDCard(int index) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // Single-selection mode, so only the first result is used, and an empty
                        // result is ignored.
                        if (ListUtils.isListNotEmpty(result)) {
                            LocalMedia media = result.get(0);
                            // Same path choice as in openAlbum.
                            String path = media.isCut() && !media.isCompressed() ? media.getCutPath() :
                                    !media.isCompressed() && (!media.isCut()
                                            || !media.isCompressed()) ? media.getRealPath() :
                                            media.getCompressPath();
                            mView.onGetIDCardPathSuccess(index, path);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * Entry point for submitting. The dialog opened here stays up through every upload step and is
     * dismissed only by a failure or by the detail reload after a successful submit. The
     * credential from this reply is passed to every later upload in the same run.
     */
    public void getAliyunOssCertificate(Map<String, Object> commitMap, String imagePathA, String imagePathB,
                                        List<String> certificationAddress) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadImageA(commitMap, imagePathA, imagePathB, certificationAddress, response.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(response);
                        break;
                }
            }
        });
    }

    private void uploadImageA(Map<String, Object> commitMap, String imagePathA, String imagePathB,
                              List<String> certificationAddress, AliyunOssCertificate aliyunOssCertificate) {
        // A path that already starts with http is treated as an uploaded address and copied into
        // the form without uploading again; any other value is uploaded as a local file.
        if (imagePathA.startsWith("http")) {
            commitMap.put("imageA", imagePathA);
            uploadImageB(commitMap, imagePathB, certificationAddress, aliyunOssCertificate);
        } else {
            fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.idCard, imagePathA, new FileCallback() {
                @Override
                public void onSuccess(String url) {
                    // Upload callbacks switch to the UI thread before touching the view or the
                    // form map, so the next step also starts on the UI thread.
                    mView.runOnUiThread(() -> {
                        commitMap.put("imageA", url);
                        uploadImageB(commitMap, imagePathB, certificationAddress, aliyunOssCertificate);
                    });
                }

                @Override
                public void onFailed() {
                    mView.runOnUiThread(() -> {
                        mView.dismiss();
                        mView.showToast("头像上传失败");
                    });
                }

                @Override
                public void onProgress(float currentSize) {
                    // currentSize is multiplied by 100 and truncated, so 0.457 is shown as 45%.
                    mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (currentSize * 100) + "%"));
                }
            });
        }
    }

    private void uploadImageB(Map<String, Object> commitMap, String imagePathB, List<String> certificationAddress,
                              AliyunOssCertificate aliyunOssCertificate) {
        // Same reuse-or-upload rule as side A, with the result stored under imageB.
        if (imagePathB.startsWith("http")) {
            commitMap.put("imageB", imagePathB);
            uploadImage(commitMap, certificationAddress, aliyunOssCertificate);
        } else {
            fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.idCard, imagePathB, new FileCallback() {
                @Override
                public void onSuccess(String url) {
                    mView.runOnUiThread(() -> {
                        commitMap.put("imageB", url);
                        uploadImage(commitMap, certificationAddress, aliyunOssCertificate);
                    });
                }

                @Override
                public void onFailed() {
                    mView.runOnUiThread(() -> {
                        mView.dismiss();
                        mView.showToast("头像上传失败");
                    });
                }

                @Override
                public void onProgress(float currentSize) {
                    mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (currentSize * 100) + "%"));
                }
            });
        }
    }

    private void uploadImage(Map<String, Object> commitMap, List<String> certificationAddress,
                             AliyunOssCertificate aliyunOssCertificate) {
        // Resets the shared state for this run, so only one submission should be in progress at a
        // time. The first path is read at once, so certificationAddress must hold at least one
        // entry.
        pathList = certificationAddress;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(commitMap, aliyunOssCertificate, pathList.get(0));
    }

    private List<String> pathList;

    /**
     * Collects each resolved URL followed by a comma.
     */
    private StringBuffer sb;

    /**
     * Number of certificates resolved so far; it is also the index of the next path to process.
     */
    private int currentIndex;

    /**
     * Handles one path and then calls itself for the next, so uploads run strictly one after
     * another and never in parallel.
     */
    private void uploadImageToAliyun(Map<String, Object> commitMap, AliyunOssCertificate aliyunOssCertificate, String imagePath) {
        // The counter starts at zero, so with three paths the first pass shows 1/3.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        if (imagePath.startsWith("http")) {
            currentIndex++;
            sb.append(imagePath).append(",");
            // Once the count reaches the list size, the trailing comma is cut off: a remote
            // address R followed by an uploaded address U gives R,U in imageUrl.
            if (currentIndex == pathList.size()) {
                commitMap.put("imageUrl", sb.substring(0, sb.length() - 1));
                submitCommunityManagerApply(commitMap);
            } else {
                uploadImageToAliyun(commitMap, aliyunOssCertificate, pathList.get(currentIndex));
            }
        } else {
            // Certificates are uploaded with FileType.idCard, the same type used for the ID-card
            // sides.
            fileModel.uploadFileToAliyun(mView, aliyunOssCertificate, FileType.idCard, imagePath, new FileCallback() {
                @Override
                public void onSuccess(String url) {
                    mView.runOnUiThread(() -> {
                        currentIndex++;
                        sb.append(url).append(",");
                        if (currentIndex == pathList.size()) {
                            commitMap.put("imageUrl", sb.substring(0, sb.length() - 1));
                            submitCommunityManagerApply(commitMap);
                        } else {
                            uploadImageToAliyun(commitMap, aliyunOssCertificate, pathList.get(currentIndex));
                        }
                    });
                }

                @Override
                public void onFailed() {
                    mView.runOnUiThread(() -> {
                        mView.dismiss();
                        mView.showToast("图片上传失败");
                    });
                }

                // Progress for each file is not shown here; the dialog shows only the count text
                // set above.
                @Override
                public void onProgress(float currentSize) {

                }
            });
        }
    }

    /**
     * Only the dialog text changes, and the dialog stays open on success because the detail reload
     * that follows opens and closes it.
     */
    private void submitCommunityManagerApply(Map<String, Object> commitMap) {
        mView.showDialog("申请提交中");
        communityModel.submitCommunityManagerApply(commitMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("提交成功");
                        // Reloading the detail passes the submitted application back to the
                        // activity through onGetApplyDetailSuccess.
                        selectCommunityManagerPowerApplyDetail();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(response);
                        break;
                }
            }
        });
    }
}
