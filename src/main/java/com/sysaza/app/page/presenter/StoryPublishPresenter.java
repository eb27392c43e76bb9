/*
 * Builds and publishes a story with up to nine images. openAlbum hands local file paths to the
 * view. Publishing then fetches an upload certificate, uploads the images one at a time, joins the
 * resulting URLs with commas into the map's resUrl entry, and sends the map through publishMoment.
 * pathList, currentIndex and sb hold the progress of a single upload run and are reset by
 * uploadFiles, so one run must finish or fail before another starts. The loading dialog opened in
 * getAliyunOssCertificate stays up, with changing text, until publishing answers or an upload
 * fails.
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
import com.sysaza.app.page.activity.StoryPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.MomentModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class StoryPublishPresenter extends BasePresenter {

    private final StoryPublishActivity mView;
    private final FileModel fileModel;
    private final MomentModel momentModel;
    /**
     * Holds the paths of the current run in upload order, and the joined URL list keeps this
     * order.
     */
    private List<String> pathList;
    /**
     * Index of the path being handled. It equals pathList.size() once every path is done.
     */
    private int currentIndex;
    /**
     * Collects the final URLs, each followed by a comma.
     */
    private StringBuffer sb;

    public StoryPublishPresenter(StoryPublishActivity view) {
        mView = view;
        fileModel = new FileModel();
        momentModel = new MomentModel();
    }

    public void openAlbum(int size) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(2)
                .setMaxSelectNum(9 - size)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> list = new ArrayList<>();
                        // Exactly one path is added per selected item, so the list matches the
                        // selection in order and count.
                        for (LocalMedia media : result) {
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                list.add(media.getCutPath());
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过，或者裁剪同时压缩过,以最终压缩过图片为准
                                list.add(media.getCompressPath());
                            } else {
                                // 原图
                                list.add(media.getRealPath());
                            }
                        }
                        mView.onGetImagePathSuccess(list);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void getAliyunOssCertificate(Map<String, Object> map, List<String> pathList) {
        // The dialog is not dismissed on success; it carries on through the uploads and the
        // publish.
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        // The same certificate is used for every image of this run.
                        uploadFiles(map, response.getData(), pathList);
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

    /**
     * 依次上传文件
     */
    private void uploadFiles(Map<String, Object> map, AliyunOssCertificate certificate, List<String> pathList) {
        // pathList must be non-empty, since get(0) below throws on an empty list.
        this.pathList = pathList;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
    }

    /**
     * 上传图片到阿里云
     */
    private void uploadImageToAliyun(Map<String, Object> map, AliyunOssCertificate certificate, String path) {
        // The label counts from one: with currentIndex 0 and three paths it reads 1/3.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");

        // Paths starting with http are added as they are, and the next path is handled at once by
        // a direct recursive call.
        if (path.startsWith("http")) {
            // 如果是链接地址，则无需上传
            currentIndex++;
            sb.append(path).append(",");
            if (currentIndex == pathList.size()) {
                // Drops the trailing comma: after "a," and "b," the buffer holds "a,b," and resUrl
                // becomes "a,b".
                map.put("resUrl", sb.substring(0, sb.length() - 1));
                publishStory(map);
            } else {
                uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
            }
            return;
        }

        fileModel.uploadFileToAliyun(mView, certificate, FileType.moment, path, new FileCallback() {
            @Override
            public void onSuccess(String url) {
                // The success work is posted to the UI thread, so the index, the buffer and the
                // dialog are updated there.
                mView.runOnUiThread(() -> {
                    currentIndex++;
                    sb.append(url).append(",");
                    if (currentIndex == pathList.size()) {
                        map.put("resUrl", sb.substring(0, sb.length() - 1));
                        publishStory(map);
                    } else {
                        // The next upload starts only after this one succeeds, so uploads never
                        // overlap.
                        uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
                    }
                });
            }

            @Override
            public void onFailed() {
                mView.runOnUiThread(() -> {
                    // A failure ends the run: no later image is uploaded and nothing is published.
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }

            @Override
            public void onProgress(float percent) {
            }
        });
    }

    public void publishStory(Map<String, Object> map) {
        mView.showDialog("发布故事中");
        momentModel.publishMoment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                // The dialog is dismissed before the code check, so every outcome closes it.
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        // The event is posted before finish, so subscribers are told before this
                        // activity closes.
                        EventBus.getDefault().post(EventName.REFRESH_CIRCLE_COMMENT);
                        mView.finish();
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
}
