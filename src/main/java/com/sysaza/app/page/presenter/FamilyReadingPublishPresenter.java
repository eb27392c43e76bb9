/*
 * Drives the family reading publish screen: picking one image, loading reading categories from the
 * system dictionary, and the upload-then-publish chain. The chain runs getAliyunOssCertificate,
 * then uploadFile, then publishFamilyReading. The certificate response starts the upload, and a
 * successful upload stores the returned URL in params as "resUrl" before publishing. The same
 * params map travels through the chain and is mutated, so the caller's map gains the URL. The
 * dialog opened at the certificate step stays up through the upload with progress text, and upload
 * callbacks are moved onto the UI thread with runOnUiThread.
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
import com.sysaza.app.page.activity.FamilyReadingPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 发布家庭阅读Presenter
 */
public class FamilyReadingPublishPresenter extends BasePresenter {

    private final FamilyReadingPublishActivity mView;
    private final FileModel fileModel;
    private final FamilyModel familyModel;
    private final SystemModel systemModel;

    public FamilyReadingPublishPresenter(FamilyReadingPublishActivity view) {
        this.mView = view;
        fileModel = new FileModel();
        familyModel = new FamilyModel();
        systemModel = new SystemModel();
    }

    /**
     * 打开相册
     */
    public void openAlbum() {
        // Opens the gallery for images only, with selection mode 1, a camera entry shown, and
        // results passed through the compression engine.
        PictureSelector.create(mView).openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setSelectionMode(1)
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        // A null or empty result returns without notifying the view.
                        if (!ListUtils.isListNotEmpty(result)) {
                            return;
                        }

                        String path;
                        // Only the first selected item is used.
                        LocalMedia media = result.get(0);
                        // Path choice: a cropped but uncompressed image uses the crop path; any
                        // compressed image uses the compress path; otherwise the real path is
                        // used. Example: an image both cropped and compressed fails this test and
                        // takes the compress path.
                        if (media.isCut() && !media.isCompressed()) {
                            // 裁剪过
                            path = media.getCutPath();
                        } else if (media.isCompressed() || media.isCut() && media.isCompressed()) {
                            // 压缩过或者裁剪同时压缩过,以最终压缩过图片为准
                            path = media.getCompressPath();
                        } else {
                            // 原图
                            path = media.getRealPath();
                        }

                        mView.onGetImageSuccess(path);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }

    /**
     * 获取阅读分类
     */
    public void selectClassify() {
        mView.showDialog();
        // The HOME_DYNAMIC_TYPE_5 dictionary code supplies the reading categories.
        systemModel.selectSystemDict(SystemDictCode.HOME_DYNAMIC_TYPE_5, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyClassifySuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * 获取阿里云Oss上传凭证
     *
     * @param params 请求数据
     * @param path   图片路径
     */
    public void getAliyunOssCertificate(Map<String, Object> params, String path) {
        mView.showDialog();
        // A certificate is fetched for every upload.
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // The dialog is not dismissed here, so it stays up through the upload.
                        uploadFile(params, baseData.getData(), path);
                        break;

                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;

                    default:
                        mView.dismiss();
                        mView.showToast(baseData);
                }
            }
        });
    }

    /**
     * 上传图片
     *
     * @param params  请求数据
     * @param data    阿里云Oss上传凭证
     * @param path    图片路径
     */
    public void uploadFile(Map<String, Object> params, AliyunOssCertificate data, String path) {
        // FileType.familyMoment is passed to the upload as the file type, and the screen is passed
        // along with the certificate and local path.
        fileModel.uploadFileToAliyun(mView, data, FileType.familyMoment, path, new FileCallback() {
            @Override
            public void onProgress(float progress) {
                // Progress is multiplied by 100 and cast, which truncates: 0.456 shows as 45%.
                mView.runOnUiThread(() -> mView.showDialog("上传进度" + (int) (progress * 100) + "%"));
            }

            @Override
            public void onSuccess(String url) {
                mView.runOnUiThread(() -> {
                    // Writes into the caller's map, so a retry reuses the map with resUrl already
                    // set.
                    params.put("resUrl", url);
                    publishFamilyReading(params);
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

    /**
     * 发布、修改家庭阅读
     *
     * @param params 请求数据
     */
    public void publishFamilyReading(Map<String, Object> params) {
        // Reopening the dialog replaces the upload progress text on the same loading dialog.
        mView.showDialog();
        familyModel.publishFamilyReading(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");

                        //发送事件
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_READING);
                        // A present, non-zero id marks an edit of an existing post, so the detail
                        // screen is also told to refresh. A missing id or 0 only refreshes the
                        // list. The cast requires the value to be an Integer.
                        if (params.get("id") != null && (int) params.get("id") != 0) {
                            EventBus.getDefault().post(EventName.REFRESH_FAMILY_READING_DETAIL);
                        }

                        mView.finish();
                        break;

                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;

                    default:
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }
}
