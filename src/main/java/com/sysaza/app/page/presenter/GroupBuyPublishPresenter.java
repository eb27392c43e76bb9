/*
 * Runs the group-buy publishing flow for GroupBuyPublishActivity: picking images, reading the
 * entry fee from system config, uploading images to Aliyun OSS and submitting the form. The upload
 * path is getAliyunOssCertificate, then uploadFiles, then uploadImageToAliyun once per image in
 * order, then editGroupBuy, which sends the map with a comma-joined resUrl. currentIndex, pathList
 * and sb hold the progress of the current upload run and are reset only by uploadFiles. A failed
 * step dismisses the dialog and stops the chain without publishing.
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
import com.sysaza.app.page.activity.GroupBuyPublishActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.GroupBuyModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.pictureselector.GlideEngine;
import com.sysaza.app.pictureselector.ImageCompressEngine;
import com.sysaza.app.utils.ListUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GroupBuyPublishPresenter extends BasePresenter {
    /**
     * Index into pathList of the next image to handle. It equals pathList.size() once every image
     * is done.
     */
    private int currentIndex;
    private final GroupBuyPublishActivity mView;
    private List<String> pathList;
    /**
     * Collects the final image URLs, each followed by a comma that is trimmed off before
     * publishing.
     */
    private StringBuffer sb;
    private final SystemModel systemModel;
    private final FileModel fileModel;
    private final GroupBuyModel groupBuyModel;

    public GroupBuyPublishPresenter(GroupBuyPublishActivity groupBuyPublishActivity) {
        this.mView = groupBuyPublishActivity;
        this.systemModel = new SystemModel();
        this.fileModel = new FileModel();
        this.groupBuyModel = new GroupBuyModel();
    }

    /**
     * i is the number of images already chosen, so the picker allows 9 - i more; with 3 chosen it
     * allows 6. The camera entry is shown in the gallery. Cancelling does nothing and the view is
     * not called.
     */
    public void openAlbum(int i) {
        PictureSelector.create(this.mView).openGallery(SelectMimeType.ofImage()).setImageEngine(GlideEngine.createGlideEngine()).isDisplayCamera(true).setCompressEngine(new ImageCompressEngine()).setSelectionMode(2).setMaxSelectNum(9 - i).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                List<String> paths = new ArrayList<>();
                Iterator<LocalMedia> iterator = result.iterator();
                while (iterator.hasNext()) {
                    LocalMedia media = iterator.next();
                    // cropped-only images use the crop path, compressed ones the compressed path, others the original
                    paths.add((!media.isCut() || media.isCompressed()) ? (media.isCompressed() || (media.isCut() && media.isCompressed())) ? media.getCompressPath() : media.getRealPath() : media.getCutPath());
                }
                // Paths are handed over in the picker's result order, and that order later becomes
                // the order of URLs in resUrl.
                mView.onGetImagePathSuccess(paths);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Dismisses the dialog without this method having shown it. Only the first SystemDict in the
     * response is scanned, looking for the entry whose code matches TEAM_MONEY. The first match
     * goes to the view and ends the method. If the list is empty or nothing matches, the view
     * receives null. The response code is not examined, so a TOKEN_INVALID response also ends in
     * null.
     */
    public void selectGroupBuyEntryFee() {
        this.systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> baseData) {
                mView.dismiss();
                if (ListUtils.isListNotEmpty(baseData.getData())) {
                    SystemDict systemDict = baseData.getData().get(0);
                    for (int i = 0; i < systemDict.getList().size(); i++) {
                        if (TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.TEAM_MONEY.getCode())) {
                            mView.onGetGroupBuyEntryFeeSuccess(systemDict.getList().get(i));
                            return;
                        }
                    }
                }
                mView.onGetGroupBuyEntryFeeSuccess(null);
            }
        });
    }

    /**
     * Fetches an upload credential before any image is sent. map is the form to publish and list
     * holds the image paths, which may be local or already remote. On success the dialog stays
     * open because the upload chain keeps updating its text.
     */
    public void getAliyunOssCertificate(final Map<String, Object> map, final List<String> list) {
        this.mView.showDialog();
        this.fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.dismiss();
                        mView.showToast(baseData);
                        return;
                    }
                    mView.dismiss();
                    mView.onTokenInvalid();
                    return;
                }
                uploadFiles(map, baseData.getData(), list);
            }
        });
    }

    /**
     * Resets the per-run state and starts at index 0. list must hold at least one path, because
     * the first one is read immediately.
     */
    private void uploadFiles(Map<String, Object> map, AliyunOssCertificate aliyunOssCertificate, List<String> list) {
        this.pathList = list;
        this.sb = new StringBuffer();
        this.currentIndex = 0;
        uploadImageToAliyun(map, aliyunOssCertificate, this.pathList.get(this.currentIndex));
    }

    /**
     * Handles pathList[currentIndex] and then moves on by calling itself with the next path. The
     * dialog text shows a 1-based counter, so the second of three images reads 2/3.
     */
    private void uploadImageToAliyun(final Map<String, Object> map, final AliyunOssCertificate aliyunOssCertificate, String str) {
        this.mView.showDialog("上传" + (this.currentIndex + 1) + "/" + this.pathList.size() + "张");
        // already-uploaded images are kept as they are
        if (str.startsWith("http")) {
            // A remote path is appended without uploading, and the next path is handled at once by
            // direct recursion on the same thread.
            this.currentIndex++;
            this.sb.append(str).append(",");
            if (this.currentIndex == this.pathList.size()) {
                StringBuffer stringBuffer = this.sb;
                // Drops the trailing comma. With remote path A and local path B uploaded as U, sb
                // ends as "A,U," and resUrl becomes "A,U".
                map.put("resUrl", stringBuffer.substring(0, stringBuffer.length() - 1));
                editGroupBuy(map);
                return;
            } else {
                uploadImageToAliyun(map, aliyunOssCertificate, this.pathList.get(this.currentIndex));
                return;
            }
        }
        this.fileModel.uploadFileToAliyun(this.mView, aliyunOssCertificate, FileType.groupBuy, str, new FileCallback() {
            @Override
            public void onSuccess(String str2) {
                // The callback's work is posted to the UI thread, so the shared counter and buffer
                // are updated on the main thread, along with starting the next upload and making
                // the view calls.
                mView.runOnUiThread(() -> {
                    currentIndex++;
                    sb.append(str2).append(",");
                    if (currentIndex == pathList.size()) {
                        map.put("resUrl", sb.substring(0, sb.length() - 1));
                        editGroupBuy(map);
                    } else {
                        uploadImageToAliyun(map, aliyunOssCertificate, pathList.get(currentIndex));
                    }
                });
            }

            @Override
            public void onFailed() {
                // A single failure ends the run: the index and buffer are left as they are and the
                // form is not published. A retry has to go back through getAliyunOssCertificate,
                // whose uploadFiles call resets that state.
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }

            @Override
            public void onProgress(float f) {
            }
        });
    }

    /**
     * Submits the form through publishGroupBuy. It replaces the dialog text with a publishing
     * message, then dismisses the dialog on any response before branching on the code. Success
     * calls onGroupBuyPublishSuccess without passing any data.
     */
    public void editGroupBuy(Map<String, Object> map) {
        this.mView.showDialog("发布拼团中");
        this.groupBuyModel.publishGroupBuy(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                mView.dismiss();
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.showToast(baseData);
                        return;
                    } else {
                        mView.onTokenInvalid();
                        return;
                    }
                }

                mView.onGroupBuyPublishSuccess();
            }
        });
    }
}
