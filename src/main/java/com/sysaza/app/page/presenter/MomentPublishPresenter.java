/*
 * Collects images for a new moment and publishes it. openAlbum returns local file paths to
 * MomentPublishActivity. getAliyunOssCertificate starts a chain that fetches an upload
 * certificate, uploads each image in order, joins the resulting URLs into one resUrl parameter and
 * then calls publishMoment. Uploads run one at a time, with each completion starting the next. The
 * chain keeps its position in currentIndex, sb and pathList, which uploadFiles resets at the start
 * of each run.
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
import com.sysaza.app.page.activity.MomentPublishActivity;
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

public class MomentPublishPresenter extends BasePresenter {

    private final MomentPublishActivity mView;
    private final FileModel fileModel;
    private final MomentModel momentModel;

    /**
     * Count of images handled so far in the current run; it reaches pathList.size() once every URL
     * has been collected.
     */
    private int currentIndex;
    /**
     * The URLs gathered so far, each followed by a comma that is trimmed before publishing.
     */
    private StringBuffer sb;
    private List<String> pathList;

    public MomentPublishPresenter(MomentPublishActivity view) {
        mView = view;
        fileModel = new FileModel();
        momentModel = new MomentModel();
    }

    /**
     * 打开相册
     */
    public void openAlbum(int currentImageCount) {
        // Opens a multi-select image picker with the camera shortcut and compression enabled. It
        // is capped at 9 minus the images already chosen, so with 3 already chosen at most 6 more
        // can be picked.
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())// 图片加载引擎
                .isDisplayCamera(true)// 是否显示拍照按钮 true or false
                .setCompressEngine(new ImageCompressEngine())// 导入压缩引擎
                .setSelectionMode(2)// 多选
                .setMaxSelectNum(9 - currentImageCount)// 最多可选张数
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> list = new ArrayList<>();
                        for (LocalMedia media : result)
                            list.add(media.isCut() && !media.isCompressed() ? media.getCutPath() : (media.isCompressed() || (media.isCut() && media.isCompressed()) ? media.getCompressPath() : media.getRealPath()));
                        mView.onGetImagePathSuccess(list);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    public void getAliyunOssCertificate(Map<String, Object> map, List<String> imagePaths) {
        // This dialog stays open through the uploads. It is dismissed only on a certificate error,
        // an upload failure or the publish reply.
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFiles(map, data.getData(), imagePaths);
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

    private void uploadFiles(Map<String, Object> map, AliyunOssCertificate certificate, List<String> imagePaths) {
        pathList = imagePaths;
        sb = new StringBuffer();
        currentIndex = 0;
        // imagePaths needs at least one entry, because the first path is read without a size
        // check; later paths are read by index as each step completes.
        uploadImageToAliyun(map, certificate, pathList.get(0));
    }

    private void uploadImageToAliyun(Map<String, Object> map, AliyunOssCertificate certificate, String imagePath) {
        // The progress count is 1-based: with three images, the first step shows 上传1/3张.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // A path starting with http is taken as an already-hosted URL. It is appended without
        // uploading, and the next step starts by direct recursion.
        if (imagePath.startsWith("http")) {
            currentIndex++;
            sb.append(imagePath).append(",");
            if (currentIndex == pathList.size()) {
                // Drops the trailing comma, so after URLs a and b, sb holds "a,b," and resUrl
                // becomes "a,b".
                map.put("resUrl", sb.substring(0, sb.length() - 1));
                publishMoment(map);
            } else uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
        } else {
            fileModel.uploadFileToAliyun(mView, certificate, FileType.moment, imagePath, new FileCallback() {
                @Override
                public void onSuccess(String url) {
                    // Switches to the UI thread before the shared counters and the dialog are
                    // changed and the next step begins.
                    mView.runOnUiThread(() -> {
                        currentIndex++;
                        sb.append(url).append(",");
                        if (currentIndex == pathList.size()) {
                            map.put("resUrl", sb.substring(0, sb.length() - 1));
                            publishMoment(map);
                        } else uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
                    });
                }

                @Override
                public void onFailed() {
                    // A failure ends the chain: resUrl is never set and publishMoment is not
                    // called.
                    mView.runOnUiThread(() -> {
                        mView.dismiss();
                        mView.showToast("图片上传失败");
                    });
                }

                @Override
                public void onProgress(float fraction) {

                }
            });
        }

    }

    public void publishMoment(Map<String, Object> map) {
        // Replaces the upload text in the dialog that is still open; the reply dismisses it
        // whatever its code.
        mView.showDialog("发布动态中");
        momentModel.publishMoment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("发布成功");
                        // On success, REFRESH_CIRCLE_COMMENT is posted for subscribers and the
                        // activity closes.
                        EventBus.getDefault().post(EventName.REFRESH_CIRCLE_COMMENT);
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
