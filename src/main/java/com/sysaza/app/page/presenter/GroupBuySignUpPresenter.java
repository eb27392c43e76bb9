/*
 * Drives the group-buy sign-up screen: it looks up the entry fee in the config dictionary, uploads
 * images to Aliyun OSS and publishes the group buy, and submits a sign-up. Publishing starts at
 * getAliyunOssCertificate. Once a credential arrives, uploadFiles resets the shared pathList, sb
 * and currentIndex fields, and uploadImageToAliyun walks the list one image at a time. The last
 * step writes the comma-joined URLs into the map as resUrl and calls publishGroupBuy. Apart from
 * the fee lookup, each callback routes TOKEN_INVALID to onTokenInvalid and shows other failure
 * codes as a toast.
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
import com.sysaza.app.page.activity.GroupBuySignUpActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.GroupBuyModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;
import java.util.Map;

public class GroupBuySignUpPresenter extends BasePresenter {

    private final GroupBuySignUpActivity mView;

    private final SystemModel systemModel;
    private final FileModel fileModel;
    private final GroupBuyModel groupBuyModel;

    public GroupBuySignUpPresenter(GroupBuySignUpActivity mView) {
        this.mView = mView;
        this.systemModel = new SystemModel();
        this.fileModel = new FileModel();
        this.groupBuyModel = new GroupBuyModel();
    }

    /**
     * 查询拼团报名费
     */
    public void selectGroupBuyEntryFee() {
        // Only the first dictionary returned for CONFIG is searched, and only its child list is
        // scanned for the TEAM_MONEY code.
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> result) {
                // Dismisses any loading dialog before reporting, whatever the response code.
                mView.dismiss();
                if (ListUtils.isListNotEmpty(result.getData())) {
                    SystemDict parent = result.getData().get(0);
                    for (int i = 0; i < parent.getList().size(); i++) {
                        if (TextUtils.equals(parent.getList().get(i).getCode(), SystemDictCode.TEAM_MONEY.getCode())) {
                            // The first matching child wins; the return skips the null report
                            // below.
                            mView.onGetGroupBuyEntryFeeSuccess(parent.getList().get(i));
                            return;
                        }
                    }
                }
                // Reached when the data is empty or no child carries TEAM_MONEY, so the view must
                // handle a null fee.
                mView.onGetGroupBuyEntryFeeSuccess(null);
            }
        });
    }

    /**
     * 获取阿里云OSS凭证
     */
    public void getAliyunOssCertificate(Map<String, Object> map, List<String> pathList) {
        // The dialog stays up through the credential request and all uploads, and is only
        // dismissed on failure or when publishGroupBuy finishes.
        mView.showDialog();
        fileModel.getAliyunOssCertificate(new JsonCallback<BaseData<AliyunOssCertificate>>() {
            @Override
            public void onResponse(BaseData<AliyunOssCertificate> result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        // On success the dialog is not dismissed, because the upload chain reuses
                        // it for its progress text.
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
    /**
     * Collects each uploaded or already-remote URL followed by a comma, in list order.
     */
    private StringBuffer sb;
    /**
     * Index of the image being handled; it equals pathList.size() once every image is done.
     */
    private int currentIndex;

    /**
     * Resets the shared upload state before each batch, so a second batch must not start while one
     * is still running.
     */
    private void uploadFiles(Map<String, Object> map, AliyunOssCertificate certificate, List<String> pathList) {
        this.pathList = pathList;
        sb = new StringBuffer();
        currentIndex = 0;
        // Starts the chain with the first path; later paths are reached through currentIndex
        // inside uploadImageToAliyun.
        uploadImageToAliyun(map, certificate, pathList.get(0));
    }

    private void uploadImageToAliyun(Map<String, Object> map, AliyunOssCertificate certificate, String path) {
        // Progress label built from currentIndex + 1 over the list size, e.g. the second of three
        // images shows 2/3.
        mView.showDialog("上传" + (currentIndex + 1) + "/" + pathList.size() + "张");
        // 判断是否已 http 开头，判断是否从服务器上传过来的图片列表
        if (path.startsWith("http")) {
            currentIndex++;
            sb.append(path).append(",");
            if (currentIndex == pathList.size()) {
                // Drops the trailing comma: for "a,b," the substring keeps "a,b".
                map.put("resUrl", sb.substring(0, sb.length() - 1));
                publishGroupBuy(map);
            } else {
                uploadImageToAliyun(map, certificate, pathList.get(currentIndex));
            }
            return;
        }
        // Uploads are sequential: the next image starts only from this success callback, so URLs
        // keep the order of pathList.
        fileModel.uploadFileToAliyun(mView, certificate, FileType.groupBuy, path, new FileCallback() {
            @Override
            public void onSuccess(String url) {
                // Moves onto the UI thread before touching the shared counters and the view,
                // because the file callback may arrive on another thread.
                mView.runOnUiThread(() -> {
                    currentIndex++;
                    sb.append(url).append(",");
                    if (currentIndex == pathList.size()) {
                        map.put("resUrl", sb.substring(0, sb.length() - 1));
                        publishGroupBuy(map);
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
                // A failed image stops the chain, so resUrl is never set and nothing is published.
                mView.runOnUiThread(() -> {
                    mView.dismiss();
                    mView.showToast("图片上传失败");
                });
            }
        });
    }

    /**
     * 发布拼团
     */
    public void publishGroupBuy(Map<String, Object> map) {
        // Replaces the upload progress text with a publishing message; the response dismisses it
        // whatever the code.
        mView.showDialog("发布拼团中");
        groupBuyModel.publishGroupBuy(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGroupBuyPublishSuccess();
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

    /**
     * 报名组团
     */
    public void signUpGroupBuy(Map<String, Object> map) {
        // Sign-up is independent of the upload chain and sends the caller's map as is.
        mView.showDialog();
        groupBuyModel.signUpGroupBuy(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGroupBuySignUpSuccess();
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
