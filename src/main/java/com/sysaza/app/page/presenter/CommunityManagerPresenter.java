/*
 * Drives the community manager screen: it lists the managers of the signed-in user's zone and can
 * disable, add or delete members, then hands the results to the activity. Each action shows a
 * loading dialog and sends a request through CommunityModel. Its JSON callback then does one of
 * three things: it sends a token-invalid code to the view, shows the error, or on success reloads
 * the list so the screen shows the change. Add and delete also post REFRESH_COMMUNITY_INFO on the
 * EventBus so that other listeners reload. The zone id is read from the cached user info in
 * UserUtils, so that info must be set before any of these calls.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityManager;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityManagerActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityManagerPresenter extends BasePresenter {
    private final CommunityManagerActivity mView;
    private final CommunityModel communityModel;

    public CommunityManagerPresenter(CommunityManagerActivity view) {
        mView = view;
        communityModel = new CommunityModel();
    }


    /**
     * Loads the manager list for the current user's zone and dismisses the dialog whatever the
     * response. Any code other than token-invalid is passed to onGetCommunityManagerSuccess
     * together with the response's data, error codes included.
     */
    public void selectCommunityManager() {
        mView.showDialog();

        communityModel.selectCommunityManager(UserUtils.getInstance().getUserinfo().getZoneId(), new JsonCallback<BaseData<List<CommunityManager>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityManager>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityManagerSuccess(data.getData());
                }
            }
        });

    }

    /**
     * Disables the member with the given record id. On success the dialog is left open, because
     * the chained selectCommunityManager call shows it again and closes it when the list arrives.
     * The other branches close the dialog themselves.
     */
    public void disableCommunityMember(int id) {
        mView.showDialog();

        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        communityModel.disableCommunityMember(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> {
                        mView.showToast("操作成功");
                        selectCommunityManager();
                    }
                    case RequestCode.TOKEN_INVALID -> {
                        mView.dismiss();
                        mView.onTokenInvalid();
                    }
                    default -> {
                        mView.dismiss();
                        mView.showToast(data);
                    }
                }
            }
        });

    }

    /**
     * Adds a user to the current zone. The request sends "userId" and "zoneId" instead of the
     * single "id" that disable and delete use. On success the dialog is handed over to the list
     * reload in the same way as disable.
     */
    public void addCommunityMember(int id) {
        mView.showDialog();

        Map<String, Object> param = new HashMap<>();
        param.put("userId", id);
        param.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        communityModel.addCommunityMember(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> {
                        mView.showToast("添加成功");
                        // The event is posted before the reload, so other screens start refreshing
                        // their community info without waiting for this list.
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
                        selectCommunityManager();
                    }
                    case RequestCode.TOKEN_INVALID -> {
                        mView.dismiss();
                        mView.onTokenInvalid();
                    }
                    default -> {
                        mView.dismiss();
                        mView.showToast(data);
                    }
                }
            }
        });

    }

    /**
     * Deletes a member record by id and mirrors add: a success toast, the REFRESH_COMMUNITY_INFO
     * event, then a list reload that owns the dialog from that point.
     */
    public void deleteCommunityMember(int id) {
        mView.showDialog();

        Map<String, Object> param = new HashMap<>();
        param.put("id", id);
        communityModel.deleteCommunityMember(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> {
                        mView.showToast("删除成功");
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
                        selectCommunityManager();
                    }
                    case RequestCode.TOKEN_INVALID -> {
                        mView.dismiss();
                        mView.onTokenInvalid();
                    }
                    default -> {
                        mView.dismiss();
                        mView.showToast(data);
                    }
                }
            }
        });

    }
}
