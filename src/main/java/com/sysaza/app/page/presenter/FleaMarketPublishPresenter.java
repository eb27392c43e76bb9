/*
 * Backs the flea-market publish screen: picking images, loading the quality-level, commission and
 * category dictionaries, uploading images and posting the good. Uploads run as a chain.
 * getAliyunOssCertificate fetches an OSS credential, and uploadFiles resets the shared pathList,
 * sb and currentIndex. uploadImageToAliyun then handles one path at a time and moves to the next
 * only after the current one finishes. When the last path is done, the view gets a single
 * comma-joined URL string. selectQualityLevel calls selectCommissionRate from its callback, so one
 * dialog spans both requests.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.AliyunOssCertificate;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.FileType;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.FileCallback;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FleaMarketPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.FleaMarketModel;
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

public class FleaMarketPublishPresenter extends BasePresenter {
    private final FleaMarketPublishActivity mView;
    private final SystemModel systemModel;
    private final FileModel fileModel;
    /**
     * The upload chain's state, set by uploadFiles: the paths being uploaded, the URLs collected
     * so far each followed by a comma, and the index of the next path. Calling uploadFiles again
     * resets all three.
     */
    private List<String> pathList;
    private StringBuffer sb;
    private int currentIndex;
    private final FleaMarketModel fleaMarketModel;
    
    public FleaMarketPublishPresenter(FleaMarketPublishActivity view) {
        this.mView = view;
        this.systemModel = new SystemModel();
        this.fileModel = new FileModel();
        this.fleaMarketModel = new FleaMarketModel();
    }
    
    /**
     * The selection cap is 9 - hasSelectNum, so already chosen plus new images stay within nine.
     * For example, with 3 already chosen the gallery allows 6 more.
     */
    public void openAlbum(int hasSelectNum) {
        PictureSelector.create(mView)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .isDisplayCamera(true)
                .setCompressEngine(new ImageCompressEngine())
                .setSelectionMode(SelectModeConfig.MULTIPLE)
                .setMaxSelectNum(9 - hasSelectNum)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        List<String> images = new ArrayList<>();
                        for (LocalMedia media : result) {
                            String path;
                            // A compressed path wins whenever isCompressed is true. The cut path
                            // is used only for a cut image that was not compressed. Otherwise the
                            // real path is used.
                            if (media.isCut() && !media.isCompressed()) {
                                // 裁剪过
                                path = media.getCutPath();
                            } else if (media.isCompressed() || (media.isCut() && media.isCompressed())) {
                                // 压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                                path = media.getCompressPath();
                            } else {
                                // 原图
                                path = media.getRealPath();
                            }
                            images.add(path);
                        }
                        // The view gets one callback holding every chosen path, in the order the
                        // selector returned them.
                        mView.onGetImagePathSuccess(images);
                    }
    
                    @Override
                    public void onCancel() {
    
                    }
                });
    }
    
    /**
     * The response code is not checked, so getData() is passed on even when null. The dialog
     * opened here stays up until selectCommissionRate's response dismisses it.
     */
    public void selectQualityLevel() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.QUALITY_LEVEL, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.onGetQualityLevelSuccess(response.getData());
                selectCommissionRate();
            }
        });
    }
    
    /**
     * Only the first dictionary group in the response is searched. The view gets the first child
     * whose code equals SystemDictCode.XTZ_MONEY's code, or null when the list is empty or has no
     * such child.
     */
    public void selectCommissionRate() {
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.dismiss();
                if (ListUtils.isListNotEmpty(response.getData())) {
                    SystemDict dict = response.getData().get(0);
                    for (int i = 0; i < dict.getList().size(); i++) {
                        if (TextUtils.equals(dict.getList().get(i).getCode(), SystemDictCode.XTZ_MONEY.getCode())) {
                            mView.onGetCommissionRateSuccess(dict.getList().get(i));
                            return;
                        }
                    }
                }
                mView.onGetCommissionRateSuccess(null);
            }
        });
    }
    
    /**
     * Same lookup as FleaMarketPresenter: the children of the COMMUNITY_TYPE entry whose id is 4,
     * or null when there is none.
     */
    public void selectFleaMarketClassify(){
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.COMMUNITY_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> response) {
                mView.dismiss();
                if(ListUtils.isListNotEmpty(response.getData())){
                    for (int i = 0; i < response.getData().size(); i++) {
                        if(response.getData().get(i).getId() == 4){
                            mView.onGetClassifySuccess(response.getData().get(i).getList());
                            return;
                        }
                    }
                }
                mView.onGetClassifySuccess(null);
            }
        });
    }
    
    /**
     * On SUCCESS the dialog stays open, because the upload chain goes on to relabel it with
     * progress. The other branches close it.
     */
    public void getAliyunOssCertificate(List<String> pathList) {
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        uploadFiles(response.getData(), pathList);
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
     * pathList must hold at least one entry, since get(0) is read without a check.
     */
    private void uploadFiles(AliyunOssCertificate certificate, List<String> pathList) {
        this.pathList = pathList;
        sb = new StringBuffer();
        currentIndex = 0;
        uploadImageToAliyun(certificate, pathList.get(0));
    }
    
    private void uploadImageToAliyun(AliyunOssCertificate certificate, String path) {
        // The label counts from one. With currentIndex 0 and three paths it reads 上传1/3张.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // Paths starting with "http" are added to the result without a request. The chain then
        // advances synchronously to the next path, or finishes if this was the last.
        if (path.startsWith("http")) {
            currentIndex++;
            sb.append(path).append(",");
            if (currentIndex == pathList.size()) {
                // The trailing comma is cut off, so "a,b," becomes "a,b". The dialog is not
                // dismissed here.
                mView.onUploadImageSuccess(sb.substring(0, sb.length() - 1));
            } else {
                uploadImageToAliyun(certificate, pathList.get(currentIndex));
            }
            return;
        }
        fileModel.uploadFileToAliyun(mView, certificate, FileType.goodImage, path, new FileCallback() {
            @Override
            public void onSuccess(String url) {
                // The work is posted with runOnUiThread, so the counter, the buffer and the view
                // calls run on the UI thread whichever thread delivers the callback.
                mView.runOnUiThread(() -> {
                    currentIndex++;
                    sb.append(url).append(",");
                    if (currentIndex == pathList.size()) {
                        mView.onUploadImageSuccess(sb.substring(0, sb.length() - 1));
                    } else {
                        uploadImageToAliyun(certificate, pathList.get(currentIndex));
                    }
                });
            }
            
            @Override
            public void onProgress(float progress) {
                
            }
            
            @Override
            public void onFailed() {
                // A failure stops the chain. The dialog closes, a toast is shown and no later
                // paths are uploaded. URLs gathered so far never reach the view.
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }
        });
    }
    
    /**
     * The parameter map is sent as given. On success the view only learns that publishing
     * finished, with no data back.
     */
    public void publishFleaMarketGood(Map<String, Object> params){
        mView.showDialog("发布商品中");
        fleaMarketModel.publishFleaMarketGood(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                mView.dismiss();
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        mView.onFleaMarketGoodPublishSuccess();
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
