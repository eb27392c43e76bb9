/*
 * Runs the help publishing screen: it loads the help categories, opens an image picker, uploads
 * the picked images to Aliyun OSS and publishes the post. The picker turns each selected item into
 * a file path through onGetImagePathSuccess. The view later passes those paths, together with its
 * form map, to getAliyunOssCertificate. The upload chain shares pathList, sb and currentIndex,
 * handles one image at a time and finishes by writing resUrl into the map and calling publishHelp.
 * Credential and publish responses route TOKEN_INVALID to onTokenInvalid and show other failures
 * as a toast.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.HelpPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.HelpModel;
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

public class HelpPublishPresenter extends BasePresenter {

    private final HelpPublishActivity mView;

    private final SystemModel systemModel;
    private final FileModel fileModel;
    private final HelpModel helpModel;

    public HelpPublishPresenter(HelpPublishActivity mView) {
        this.mView = mView;
        this.systemModel = new SystemModel();
        this.fileModel = new FileModel();
        this.helpModel = new HelpModel();
    }

    /**
     * 查询发布互助的分类
     */
    public void selectHelpClassify() {
        systemModel.selectSystemDict(SystemDictCode.COMMUNITY_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> result) {
                // Dismisses whatever dialog is up, whatever the response code.
                mView.dismiss();
                if (ListUtils.isListNotEmpty(result.getData())) {
                    for (int i = 0; i < result.getData().size(); i++) {
                        // Uses the children of the first dictionary entry with id 6, or reports
                        // null below when there is none.
                        if (result.getData().get(i).getId() == 6) {
                            mView.onGetClassifySuccess(result.getData().get(i).getList());
                            return;
                        }
                    }
                }
                mView.onGetClassifySuccess(null);
            }
        });
    }

    /**
     * 打开相册
     */
    public void openAlbum(int chooseCount) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                // 多选模式
                .setSelectionMode(2)
                .setMaxSelectNum(9 - chooseCount)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> pathList = new ArrayList<>();
                        for (LocalMedia item : result) {
                            String path;
                            // Picks one path per item: cropped but not compressed gives the crop
                            // path, any compressed item gives the compressed path, and otherwise
                            // the real path is used.
                            if (item.isCut() && !item.isCompressed()) {
                                path = item.getCutPath();
                            } else if (item.isCompressed() || (item.isCut() && item.isCompressed())) {
                                path = item.getCompressPath();
                            } else {
                                path = item.getRealPath();
                            }
                            pathList.add(path);
                        }
                        // Paths are reported in the order the picker returned them.
                        mView.onGetImagePathSuccess(pathList);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    /**
     * 获取阿里云OSS凭证
     */
    public void getAliyunOssCertificate(Map<String, Object> map, List<String> pathList) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        // Keeps the dialog open so the upload chain can show its progress in it.
                        uploadFiles(map, result.getData(), pathList);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(result);
                        break;
                }
            }
        });
    }

    /****************************************************************
     * 上传图片
     ****************************************************************/
    private List<String> pathList;
    private StringBuffer sb;
    private int currentIndex;

    /**
     * Resets the shared upload state for a new batch, so batches must not overlap.
     */
    private void uploadFiles(Map<String, Object> map, AliyunOssCertificate certificate, List<String> pathList) {
        this.pathList = pathList;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(map, certificate, pathList.get(0));
    }

    private void uploadImageToAliyun(Map<String, Object> map, AliyunOssCertificate certificate, String path) {
        // Label shows the 1-based position over the total, e.g. the first of four images shows
        // 1/4.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // 判断是否已 http 开头，判断是否从服务器上传过来的图片列表
        if (path.startsWith("http")) {
            currentIndex++;
            sb.append(path).append(",");
            if (currentIndex == pathList.size()) {
                map.put("resUrl", sb.substring(0, sb.length() - 1));
                publishHelp(map);
            } else {
                uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
            }
            return;
        }
        // Each upload starts only after the previous one succeeds, which keeps resUrl in the same
        // order as pathList.
        fileModel.uploadFileToAliyun(mView, certificate, FileType.help, path, new FileCallback() {
            @Override
            public void onSuccess(String url) {
                // Switches to the UI thread before changing the shared counters or touching the
                // view.
                mView.runOnUiThread(() -> {
                    currentIndex++;
                    sb.append(url).append(",");
                    if (currentIndex == pathList.size()) {
                        map.put("resUrl", sb.substring(0, sb.length() - 1));
                        publishHelp(map);
                    } else {
                        uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
                    }
                });
            }

            @Override
            public void onProgress(float progress) {

            }

            @Override
            public void onFailed() {
                // A failure ends the batch without publishing; the user must start again from
                // getAliyunOssCertificate.
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }
        });
    }

    /**
     * 发布互助
     */
    public void publishHelp(Map<String, Object> map) {
        // Switches the dialog text from upload progress to publishing; the response dismisses it
        // whatever the code.
        mView.showDialog("发布互助中");
        helpModel.publishHelp(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onHelpPublishSuccess();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }
}
