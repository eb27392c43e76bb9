/*
 * Fetches system notices for the activity and marks single messages as read, both through one
 * NoticeModel. The listing runs under the view's loading dialog, while marking read runs without
 * one. The mark-read callback carries the caller's list position so the view can update that row.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.InteractMessageActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.NoticeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InteractMessagePresenter extends BasePresenter {
    private final InteractMessageActivity mView;

    private final NoticeModel noticeModel;

    public InteractMessagePresenter(InteractMessageActivity mView) {
        this.mView = mView;

        noticeModel = new NoticeModel();
    }

    public void selectSystemNotice(Map<String ,String> param) {
        mView.showDialog();
        noticeModel.selectSystemNotice(param, new JsonCallback<BaseData<List<CommunityNotice>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityNotice>> data) {
                mView.dismiss();
                // Only token-invalid is singled out here; any other code, errors included,
                // forwards data.getData() to onGetNoticeSuccess.
                if (data.getCode() == RequestCode.TOKEN_INVALID)
                    mView.onTokenInvalid();
                else
                    mView.onGetNoticeSuccess(data.getData());
            }
        });
    }

    public void readInteractMessage(int id, int position) {
        Map<String ,Object> param = new HashMap<>();
        param.put("id", id);
        noticeModel.readMessage(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                // Other response codes match neither branch, so a failed mark-read gives the user
                // no feedback and the view is not told.
                if (data.getCode() == RequestCode.SUCCESS) {
                    mView.onReadMessageSuccess(position);
                } else if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                }
            }
        });
    }
}
