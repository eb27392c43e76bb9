/*
 * Loads the invite-reward amounts from the CONFIG system dictionary, then the invite statistics,
 * starting the second request from the first one's response. showDialog is called once per
 * request, but only the statistics response dismisses, so the dialog stays up across both
 * requests.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.InviteStatistics;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.InviteFriendActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.InviteModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.ListUtils;

import java.util.List;

public class InviteFriendPresenter extends BasePresenter {
    private final InviteFriendActivity mView;

    private final SystemModel systemModel;
    private final InviteModel inviteModel;

    public InviteFriendPresenter(InviteFriendActivity mView) {
        this.mView = mView;

        systemModel = new SystemModel();
        inviteModel = new InviteModel();
    }

    public void selectInviteCoinNumber() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.CONFIG, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> data) {
                // Each amount stays null unless a matching dictionary entry supplies it, and the
                // view receives the nulls as they are.
                String userCoin = null;
                String zoneUserCoin = null;
                String zoneMasterCoin = null;
                if (ListUtils.isListNotEmpty(data.getData())) {
                    // Only the first dictionary group is searched. Each amount takes the remark of
                    // the first matching entry whose remark is non-empty. For entries
                    // [GET_USER_POINT with remark "", GET_USER_POINT with remark "5"], userCoin is
                    // "" after the first pass, and isEmpty then lets the second entry set it to
                    // "5".
                    SystemDict systemDict = data.getData().get(0);
                    for (int i = 0; i < systemDict.getList().size(); i++) {
                        if (TextUtils.isEmpty(userCoin) && TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.GET_USER_POINT.getCode()))
                            userCoin = systemDict.getList().get(i).getRemark();
                        if (TextUtils.isEmpty(zoneUserCoin) && TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.GET_ZONE_USER_POINT.getCode()))
                            zoneUserCoin = systemDict.getList().get(i).getRemark();
                        if (TextUtils.isEmpty(zoneMasterCoin) && TextUtils.equals(systemDict.getList().get(i).getCode(), SystemDictCode.GET_ZONE_MASTER_POINT.getCode()))
                            zoneMasterCoin = systemDict.getList().get(i).getRemark();
                    }
                }

                // The response code is never checked in this callback. Token-invalid and error
                // responses still reach the view with whatever amounts were found, and they still
                // start the statistics request.
                mView.onGetInviteCoinNumberSuccess(userCoin, zoneUserCoin, zoneMasterCoin);
                selectInviteStatistics();
            }
        });
    }

    public void selectInviteStatistics() {
        mView.showDialog();
        inviteModel.selectInviteStatistics(new JsonCallback<BaseData<InviteStatistics>>() {
            @Override
            public void onResponse(BaseData<InviteStatistics> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetInviteStatisticsSuccess(data.getData());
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
