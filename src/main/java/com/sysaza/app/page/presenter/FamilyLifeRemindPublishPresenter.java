/*
 * Drives the screen that publishes or edits a family life reminder: it opens a picture picker
 * capped at nine images, loads the reminder categories, and submits the form. Submission is a
 * chain: getAliyunOssCertificate fetches an OSS credential, uploadFiles resets the shared upload
 * state, and uploadImageToAliyun walks pathList one item at a time, collecting URLs in sb. The
 * last step writes those URLs into params under "resUrl" before publishFamilyLifeRemind sends the
 * request. Every server reply goes back to the activity, and TOKEN_INVALID is always routed to
 * onTokenInvalid.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyLifeRemindPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.UserUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyLifeRemindPublishPresenter extends BasePresenter {

    private final FamilyLifeRemindPublishActivity mView;

    private final FileModel fileModel;
    private final FamilyModel familyModel;

    public FamilyLifeRemindPublishPresenter(FamilyLifeRemindPublishActivity v) {
        mView = v;

        fileModel = new FileModel();
        familyModel = new FamilyModel();
    }

    /**
     * 选择照片
     *
     * @param currentSize 已选中的照片数量
     */
    public void openAlbum(int currentSize) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9 - currentSize)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> strings = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // Picks the path that reflects the picker's processing: a cropped but
                            // uncompressed item uses its crop path, any compressed item uses its
                            // compressed path, and an untouched item falls back to its real path.
                            strings.add((media.isCut() && !media.isCompressed()) ? media.getCutPath() : (media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath() : media.getRealPath());
                        }
                        mView.onGetImagePathSuccess(strings);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void selectClassify() {
        mView.showDialog();
        // The category list is scoped to the home of the cached current user.
        familyModel.selectFamilyLifeRemindClassify(UserUtils.getInstance().getUserinfo().getHomeId(), new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> bean) {
                mView.dismiss();
                if (bean.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID, errors included, hands getData() to the
                    // view as it is.
                    mView.onGetFamilyClassifySuccess(bean.getData());
                }
            }
        });
    }

    public void getAliyunOssCertificate(Map<String, Object> params, List<String> pathList) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> bean) {
                // On success the loading dialog is left open because the upload chain that follows
                // keeps updating it; only the other branches close it.
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFiles(params, bean.getData(), pathList);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }

    /**
     * Upload state for the current run: uploadFiles resets it, and both the "http" branch and
     * onSuccess advance currentIndex and append to sb.
     */
    private List<String> pathList;
    private StringBuffer sb;
    private int currentIndex;

    /**
     * pathList must hold at least one entry, because the first item is read without a check.
     */
    private void uploadFiles(Map<String, Object> params, AliyunOssCertificate certificate, List<String> pathList) {
        this.pathList = pathList;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(params, certificate, pathList.get(0));
    }

    private void uploadImageToAliyun(Map<String, Object> params, AliyunOssCertificate certificate, String path) {
        // Shows the item about to be handled over the total, e.g. "上传2/3张" while the second of
        // three is processed.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // A path starting with "http" is taken as already remote, and its string is reused as the
        // URL without any upload.
        if (path.startsWith("http")) {
            currentIndex++;
            sb.append(path).append(",");
            if (currentIndex == pathList.size()) {
                //所有文件都上传了
                //把url放入请求参数中
                params.put("resUrl", sb.substring(0, sb.length() - 1));
                publishFamilyLifeRemind(params);
            } else {
                //需要上传下一张了
                uploadImageToAliyun(params, certificate, pathList.get(currentIndex));
            }
        } else {
            //需要上传
            fileModel.uploadFileToAliyun(mView, certificate, FileType.moment, path, new FileCallback() {
                @Override
                public void onProgress(float current) {
                }

                @Override
                public void onSuccess(String url) {
                    // The shared counters, the buffer and the views are updated on the UI thread.
                    mView.runOnUiThread(() -> {
                        currentIndex++;
                        sb.append(url).append(",");
                        if (currentIndex == pathList.size()) {
                            //所有文件都上传了
                            //把url放入请求参数中
                            params.put("resUrl", sb.substring(0, sb.length() - 1));
                            publishFamilyLifeRemind(params);
                        } else {
                            //需要上传下一张了
                            uploadImageToAliyun(params, certificate, pathList.get(currentIndex));
                        }
                    });
                }

                @Override
                public void onFailed() {
                    // On failure the chain stops here: the dialog closes, a toast shows, and
                    // publish is never called for this attempt.
                    mView.runOnUiThread(() -> {
                        mView.dismiss();
                        mView.showToast("图片上传失败");
                    });
                }
            });
        }
    }

    /**
     * Public, so it can also be called directly when there is nothing to upload; map is handed to
     * the model unchanged and must already hold every form field.
     */
    public void publishFamilyLifeRemind(Map<String, Object> map) {
        mView.showDialog("发布起居注");
        familyModel.publishFamilyLifeRemind(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple bean) {
                mView.dismiss();
                switch (bean.getCode()) {
                    case RequestCode.SUCCESS:
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_LIFE_REMIND);
                        // A missing or zero "id" means a new reminder, and any other value means
                        // an edit, which also asks the detail screen to refresh; when present, the
                        // value must unbox as an int.
                        if (map.get("id") == null || (int) map.get("id") == 0) {
                            mView.showToast("发布成功");
                        } else {
                            EventBus.getDefault().post(EventName.REFRESH_FAMILY_LIFE_REMIND_DETAIL);
                            mView.showToast("修改成功");
                        }
                        // The activity closes after either kind of success, but stays open on
                        // errors so the form is kept.
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(bean);
                        break;
                }
            }
        });
    }

}
