/*
 * Loads the system notice list and marks single notices as read for the notice screen. Marking a
 * notice read shows no dialog and passes the list position back on success, so the view can update
 * that row without reloading.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.SystemNoticeActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.NoticeModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SystemNoticePresenter extends BasePresenter {

    private final SystemNoticeActivity mView;
    private final NoticeModel noticeModel;

    public SystemNoticePresenter(SystemNoticeActivity view) {
        mView = view;
        noticeModel = new NoticeModel();
    }

    public void selectSystemNotice(Map<String, String> map) {
        mView.showDialog();
        noticeModel.selectSystemNotice(map, new JsonCallback<BaseData<List<CommunityNotice>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityNotice>> response) {
                mView.dismiss();
                // Other failure codes fall through to onGetNoticeSuccess with whatever data the
                // response carries, which may be null.
                if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetNoticeSuccess(response.getData());
                }
            }
        });
    }

    public void deleteSystemNotice(int id) {

    }

    public void readSystemNotice(int id, int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        noticeModel.readMessage(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                if (response.getCode() == RequestCode.SUCCESS) {
                    // position is not sent to the server. It only tells the view which item was
                    // read.
                    mView.onReadMessageSuccess(position);
                } else if (response.getCode() == RequestCode.TOKEN_INVALID) {
                    // Any other failing code is ignored without telling the view.
                    mView.onTokenInvalid();
                }
            }
        });
    }
}
