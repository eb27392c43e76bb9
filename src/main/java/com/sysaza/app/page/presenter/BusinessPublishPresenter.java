/*
 * Runs the publish flow for a business post. It loads the business type dictionary, picks up to
 * nine images and fetches an upload certificate. It then uploads the images one at a time and
 * publishes with their URLs joined by commas. The uploads are chained through the shared fields
 * pathList, currentIndex and sb, and each success starts the next upload, so only one publish run
 * may be active at a time. Paths that already start with http are reused without uploading.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.BusinessPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.MomentModel;
import com.sysaza.app.page.model.SystemModel;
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

import org.greenrobot.eventbus.EventBus;

public class BusinessPublishPresenter extends BasePresenter {
    private final BusinessPublishActivity mView;
    private final SystemModel systemModel;
    private final MomentModel momentModel;
    private final FileModel fileModel;

    public BusinessPublishPresenter(BusinessPublishActivity view) {
        mView = view;
        systemModel = new SystemModel();
        momentModel = new MomentModel();
        fileModel = new FileModel();
    }

    /**
     * Matches BusinessPresenter.selectBusinessClassify but shows the dialog first. An empty
     * dictionary is passed on as null.
     */
    public void selectBusinessClassify() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.BUSINESS_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> systemDictBaseData) {
                mView.dismiss();
                if (ListUtils.isListNotEmpty(systemDictBaseData.getData())) {
                    mView.onGetBusinessClassifySuccess(systemDictBaseData.getData());
                } else {
                    mView.onGetBusinessClassifySuccess(null);
                }
            }
        });
    }

    /**
     * localPathSize is the number of images already chosen, and the limit is 9 minus that number:
     * with 3 chosen the user can pick 6 more. Each path is resolved as in the avatar picker:
     * cut-only gives the cut path, any compressed file gives the compress path, otherwise the real
     * path is used.
     */
    public void openAlbum(int localPathSize) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9 - localPathSize)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> localPathList = new ArrayList<>();
                        for (LocalMedia localMedia : result) {
                            localPathList.add(localMedia.isCut() && !localMedia.isCompressed() ? localMedia.getCutPath() : (localMedia.isCompressed() || (localMedia.isCut() && localMedia.isCompressed())) ? localMedia.getCompressPath() : localMedia.getRealPath());
                        }
                        mView.onGetImagePathSuccess(localPathList);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * On success the dialog stays open so the per-image text can replace it. Failures dismiss it
     * because no upload follows.
     */
    public void getAliyunOssCertificate(Map<String, Object> paramMap, List<String> localPathList) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFiles(paramMap, baseData.getData(), localPathList);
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
     * Upload state shared by the recursive steps: the paths, the index of the next path to
     * process, and the URLs collected so far. uploadFiles resets all three at the start of each
     * run.
     */
    private List<String> pathList;
    private int currentIndex;
    private StringBuffer sb;

    /**
     * localPathList must be non-empty, since index 0 is read straight away.
     */
    private void uploadFiles(Map<String, Object> paramMap, AliyunOssCertificate aliyunOssCertificate, List<String> localPathList) {
        pathList = localPathList;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(paramMap, aliyunOssCertificate, localPathList.get(currentIndex));
    }

    private void uploadImageToAliyun(Map<String, Object> paramMap, AliyunOssCertificate aliyunOssCertificate, String localPath) {
        // The counter is 1-based for display: the second of three images shows 2/3.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // A remote path is appended as it is and the walk continues synchronously, so a list made
        // only of http URLs publishes without any upload.
        if (localPath.startsWith("http")) {
            currentIndex++;
            sb.append(localPath).append(",");
            if (currentIndex == pathList.size()) {
                // Drops the trailing comma, so a,b,c, becomes a,b,c under resUrl.
                paramMap.put("resUrl", sb.substring(0, sb.length() - 1));
                publishBusiness(paramMap);
            } else {
                uploadImageToAliyun(paramMap, aliyunOssCertificate, pathList.get(currentIndex));
            }
        } else {
            fileModel.uploadFileToAliyun(
                    mView,
                    aliyunOssCertificate,
                    FileType.moment,
                    localPath,
                    new FileCallback() {
                        @Override
                        public void onSuccess(String url) {
                            // The index and buffer change on the UI thread. Only one upload is in
                            // flight at a time, because the next one starts only after this one
                            // succeeds.
                            mView.runOnUiThread(() -> {
                                currentIndex++;
                                sb.append(url).append(",");
                                if (currentIndex == pathList.size()) {
                                    paramMap.put("resUrl", sb.substring(0, sb.length() - 1));
                                    publishBusiness(paramMap);
                                } else {
                                    uploadImageToAliyun(paramMap, aliyunOssCertificate, pathList.get(currentIndex));
                                }
                            });
                        }

                        @Override
                        public void onProgress(float progress) {
                        }

                        @Override
                        public void onFailed() {
                            // A failure stops the chain: no later image is tried and nothing is
                            // published. The next call to uploadFiles replaces the partial buffer.
                            mView.runOnUiThread(() -> {
                                mView.dismiss();
                                mView.showToast("图片上传失败");
                            });
                        }
                    });
        }
    }

    /**
     * Public, so it can also be called without any upload. On success it shows a toast, posts
     * REFRESH_CIRCLE_COMMENT for listeners and finishes the activity.
     */
    public void publishBusiness(Map<String, Object> paramMap) {
        mView.showDialog("发布商务中");
        momentModel.publishMoment(paramMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        EventBus.getDefault().post(EventName.REFRESH_CIRCLE_COMMENT);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                        break;
                }
            }
        });
    }
}
