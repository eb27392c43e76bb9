/*
 * Lets CommunityResidentImportActivity fetch the resident import template and submit an uploaded
 * file for import. Fetching the template is a two-step chain: the system dictionary lookup
 * supplies the template URL, then downloadFile saves the file locally. The progress dialog is
 * opened at the start, shows download percentages, and is closed on each end path. The import call
 * sends the current user's zone id with the file id, posts refresh events on success and hands the
 * returned ExcelError list to the view.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.ExcelError;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityResidentImportActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.FileModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.FileUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.callback.FileCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CommunityResidentImportPresenter extends BasePresenter {

    private final CommunityResidentImportActivity mView;
    private final SystemModel systemModel;
    private final FileModel fileModel;
    private final CommunityModel communityModel;

    public CommunityResidentImportPresenter(CommunityResidentImportActivity mView) {
        this.mView = mView;
        systemModel = new SystemModel();
        fileModel = new FileModel();
        communityModel = new CommunityModel();
    }

    /**
     * 查询居民模板字典
     */
    public void selectResidentExcelTemplateDict() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.ZONE_USER_UPLOAD_TEMPLATE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                // Only the first dictionary entry's imgUrl is used as the template address. The
                // dialog stays open on this path because downloadFile closes it. An empty or
                // missing list ends here with a toast instead.
                if(ListUtils.isListNotEmpty(data.getData())) {
                    downloadFile(data.getData().get(0).getImgUrl());
                }else{
                    mView.dismiss();
                    mView.showToast("管理员暂未配置模板");
                }
            }
        });
    }

    /**
     * 下载文件
     * @param url
     */
    private void downloadFile(String url) {
        // A null or empty URL gets the same message as a missing dictionary entry and closes the
        // dialog the caller opened.
        if(TextUtils.isEmpty(url)) {
            mView.dismiss();
            mView.showToast("管理员暂未配置模板");
            return;
        }
        mView.showDialog("模板下载中");
        // Saves into FileUtils.ROOT_DIRECTORY under a name built from the fixed prefix, a
        // timestamp and the suffix taken from the URL.
        fileModel.downloadFile(url, new FileCallback(FileUtils.ROOT_DIRECTORY, "居民模板" + FileUtils.getTimestamp() + FileUtils.getFileSuffix(url)) {
            @Override
            public void onSuccess(Response<File> response) {
                mView.dismiss();
                // The saved file's absolute path is shown in a one-button confirmation dialog so
                // the user can locate it.
                OperateConfirmDialog.build(mView, 0, "文件已存放在" + response.body().getAbsolutePath() + "目录", null, null, "知道了", null);
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                mView.dismiss();
                mView.showToast("文件下载失败");
            }

            @Override
            public void downloadProgress(Progress progress) {
                super.downloadProgress(progress);
                // The float cast keeps the division from truncating to zero. For example, 512 of
                // 2048 bytes gives 0.25 * 100, which is shown as "25%".
                mView.showDialog((int) ((float) progress.currentSize / progress.totalSize * 100) + "%");
            }
        });
    }

    /**
     * 导入居民数据
     */
    public void importResidentData(String fileId) {
        mView.showDialog();
        // The zone id is read from the stored user info at call time, so user info must already be
        // loaded.
        communityModel.importResidentData(UserUtils.getInstance().getUserinfo().getZoneId(), fileId, new JsonCallback<BaseData<List<ExcelError>>>() {
            @Override
            public void onResponse(BaseData<List<ExcelError>> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    case RequestCode.SUCCESS:
                        // The three refresh events are posted before the view receives the
                        // ExcelError list, which is passed exactly as the reply carries it.
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_RESIDENT);
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        mView.onImportExcelSuccess(data.getData());
                        break;
                    default:
                        mView.showToast(data);
                        break;

                }
            }
        });
    }
}
