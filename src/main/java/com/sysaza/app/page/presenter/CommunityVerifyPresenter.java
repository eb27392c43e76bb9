/*
 * Drives the community verification screen: it loads regions and the communities of a city,
 * creates a community, and runs the join flow. The join flow begins as saveUserinfo, then
 * applyJoinCommunity, then the view's queryCommunitySettled. The presenter's queryCommunitySettled
 * continues into zoneApplyUserList and then updateZoneUser. Each internal step starts only from
 * the previous step's successful reply. Later steps open no new dialog; each failure branch
 * dismisses the open one, and the final poll dismisses it at the end. userModel serves the user
 * calls and systemModel serves the region and community calls.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Community;
import com.sysaza.app.bean.CommunityUserinfo;
import com.sysaza.app.bean.Province;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.bean.temp.ZoneDTO;
import com.sysaza.app.bean.temp.ZoneUserDTO;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.CommunityVerifyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityVerifyPresenter extends BasePresenter {

    private final CommunityVerifyActivity mView;
    private final UserModel userModel;
    private final SystemModel systemModel;

    public CommunityVerifyPresenter(CommunityVerifyActivity mView) {
        this.mView = mView;
        userModel = new UserModel();
        systemModel = new SystemModel();
    }

    /**
     * 获取地区数据
     */
    public void selectCity() {
        mView.showDialog();
        systemModel.selectCity(new JsonCallback<BaseData<List<Province>>>() {
            @Override
            public void onResponse(BaseData<List<Province>> data) {
                mView.dismiss();
                // An error code and an empty region list get the same failure toast, so
                // onGetCitySuccess only receives a non-empty list.
                if (data.getCode() == RequestCode.SUCCESS && ListUtils.isListNotEmpty(data.getData())) {
                    mView.onGetCitySuccess(data.getData());
                } else {
                    mView.showToast("获取地区数据失败");
                }
            }
        });
    }

    /**
     * 获取社区数据
     */
    public void selectCommunity(int systemCityId) {
        mView.showDialog();
        systemModel.selectCommunity(systemCityId, new JsonCallback<BaseData<List<Community>>>() {
            @Override
            public void onResponse(BaseData<List<Community>> data) {
                mView.dismiss();
                // A failed request and a city with no communities both open the creation dialog
                // without any existing names.
                if (data.getCode() == RequestCode.SUCCESS && ListUtils.isListNotEmpty(data.getData())) {
                    mView.onGetCommunitySuccess(data.getData());
                } else {
                    mView.communityCreateDialog();
                }
            }
        });
    }

    /**
     * 获取之前已填的社区认证信息
     */
    public void selectCommunityUserinfo() {
        userModel.selectCommunityUserinfo(new JsonCallback<BaseData<CommunityUserinfo>>() {
            @Override
            public void onResponse(BaseData<CommunityUserinfo> data) {
                // No dialog is involved here. Any code other than TOKEN_INVALID passes the reply's
                // data to the view as is.
                if(data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                }else {
                    mView.onGetCommunityUserinfoSuccess(data.getData());
                }
            }
        });
    }

    /**
     * 保存用户信息
     *
     * @param params
     */
    public void saveUserinfo(Map<String, Object> params, Map<String, Object> communityParams) {
        // communityParams is held until the user info save succeeds and is then used for the join
        // request. The dialog opened here is dismissed only on failure, so on success it stays
        // open for the next step.
        mView.showDialog();
        userModel.saveUserinfo(params, new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> data) {
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    case RequestCode.SUCCESS:
                        applyJoinCommunity(communityParams);
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 申请加入社区
     *
     * @param params
     */
    public void applyJoinCommunity(Map<String, Object> params) {
        // This method opens no dialog of its own. It leaves any open dialog up on success and
        // dismisses it only on failure.
        userModel.applyJoinCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    case RequestCode.SUCCESS:
                        // Success hands control back to the view instead of calling the next
                        // request directly.
                        mView.queryCommunitySettled();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 创建社区
     *
     * @param name
     * @param systemCityId
     */
    public void createCommunity(String name, int systemCityId) {
        mView.showDialog();
        if (!name.matches("[\u4e00-\u9fa5|\\\u300a|\\\u300b|\\\u201c|\\\u201d|\\\u3010|\\\u3011|\\\u00b7]+")) {
            mView.dismiss();
            mView.showToast("请输入中文小区名称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("name", name);
        params.put("systemCityId", systemCityId);
        // systemCityId is sent as given. No refresh event is posted after creation, so the view's
        // community list is not reloaded here.
        systemModel.createCommunity(params, new JsonCallback<BaseData<Boolean>>() {
            @Override
            public void onResponse(BaseData<Boolean> data) {
                // Success needs code 10200 and a true result; anything else counts as a failure.
                if (data.getCode() == RequestCode.SUCCESS && Boolean.TRUE.equals(data.getData())) {
                    mView.dismiss();
                    mView.showToast("创建小区成功");
                } else {
                    mView.dismiss();
                    mView.showToast("创建小区失败，请重试");
                }
            }
        });
    }

    /**
     * 输入新的小区，提示新旧小区区分问题
     *
     * @param systemCityId
     */
    public void createCommunityByTip(int systemCityId) {
        mView.showDialog();
        systemModel.selectCommunity(systemCityId, new JsonCallback<BaseData<List<Community>>>() {
            @Override
            public void onResponse(BaseData<List<Community>> data) {
                mView.dismiss();
                // The names of the city's existing communities are passed in reply order so the
                // creation dialog can list them. A failure or an empty city falls back to the
                // dialog without names.
                if (data.getCode() == RequestCode.SUCCESS && ListUtils.isListNotEmpty(data.getData())) {
                    List<Community> regions = data.getData();
                    List<String> result = new ArrayList<>();
                    for (int i = 0; i < regions.size(); i++) {
                        result.add(regions.get(i).getName());
                    }
                    mView.communityCreateDialog(result);
                } else {
                    mView.communityCreateDialog();
                }
            }
        });
    }

    /**
     * 查询社区是否已入驻
     * @param cityId
     * @param communityName
     */
    public void queryCommunitySettled(Integer cityId, String communityName) {
        // No dialog is opened here; the failure branch closes whatever progress dialog is showing.
        // cityId and communityName are passed through unchanged.
        systemModel.queryCommunitySettled(cityId, communityName, new JsonCallback<BaseData<List<ZoneDTO>>>() {
            @Override
            public void onResponse(BaseData<List<ZoneDTO>> data) {
                // Each returned zone is handled on its own. haveStatus 0 starts the join lookup.
                // Any other value ends the screen. A failed or empty result closes the dialog.
                if (data.getCode() != RequestCode.SUCCESS || !ListUtils.isListNotEmpty(data.getData())) {
                    mView.dismiss();
                    mView.showToast("查询社区失败，请重试");
                    return;
                }
                data.getData().forEach((obj) -> {
                    /*是否已入驻，0=没入驻*/
                    if(obj.getHaveStatus() == 0) {
                        // Several unsettled zones in one reply each start their own lookup, so
                        // more than one updateZoneUser call can follow.
                        zoneApplyUserList(obj.getName());
                    }else {
                        mView.showToast("请等待社区管理员同意");
                        mView.finish();
                    }
                });
            }
        });
    }

    private void zoneApplyUserList(String zoneName) {
        systemModel.zoneApplyUserList(zoneName, new JsonCallback<BaseData<List<ZoneUserDTO>>>() {
            @Override
            public void onResponse(BaseData<List<ZoneUserDTO>> data) {
                // The current user's phone number is the key used to find their own application
                // entry. It must be non-null because equals is called on it, and each entry's user
                // must be present.
                String phone = UserUtils.getInstance().getUserinfo().getPhone();
                // A null list, or one with no entry for this phone, ends the flow with a failure
                // toast, so the loop below always finds at least one match.
                if (data.getData() == null || data.getData().stream().noneMatch((obj) -> phone.equals(obj.getUser().getPhone()))) {
                    mView.dismiss();
                    mView.showToast("加入社区失败，请重试");
                    return;
                }
                data.getData().forEach((obj) -> {
                    if(phone.equals(obj.getUser().getPhone())) {
                        // Every entry whose phone matches is updated, not just the first one.
                        updateZoneUser(obj.getId());
                    }
                });
            }
        });
    }

    private void updateZoneUser(Integer zoneUserId) {
        Map<String,Integer> params = new HashMap<>();
        params.put("id", zoneUserId);
        // status 1 is sent together with the entry id. The reply counts as success only when its
        // data is Boolean.TRUE; the code is not examined, so a null result takes the failure
        // branch.
        params.put("status", 1);
        systemModel.updateZoneUser(params, new JsonCallback<BaseData<Boolean>>() {
            @Override
            public void onResponse(BaseData<Boolean> data) {
                if(Boolean.TRUE.equals(data.getData())) {
                    mView.showToast("加入社区成功");
                    /*等用户信息刷新后再重新加载*/
                    Userinfo old = UserUtils.getInstance().getUserinfo();
                    // The old user info reference and the failure count are captured before
                    // REFRESH_USERINFO is posted. A refresh that completes during the post
                    // therefore still differs from the snapshot and ends the wait.
                    int failures = UserUtils.getInstance().getUserinfoRefreshFailures();
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        // Polls every 200 ms until the refreshed user info has replaced the old
                        // one (its zone name changed or not, as when joining one's own community
                        // again) or the refresh has failed, then reloads. The view calls then run
                        // off the main thread.
                        new Thread(() -> {
                            while (true) {
                                // The comparison is by reference, so any new Userinfo object
                                // counts as a change even if its contents are equal. An interrupt
                                // is printed and the loop keeps polling.
                                if(UserUtils.getInstance().getUserinfo() == old && UserUtils.getInstance().getUserinfoRefreshFailures() == failures){
                                    try {
                                        Thread.sleep(200);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }else{
                                    // RELOAD_COMMUNITY_DATA is posted only after user info has
                                    // been replaced or its refresh has failed, so subscribers
                                    // reload with the newest available user info.
                                    EventBus.getDefault().post(EventName.RELOAD_COMMUNITY_DATA);
                                    mView.dismiss();
                                    mView.finish();
                                    break;
                                }
                            }
                        }).start();
                }else {
                    mView.showToast("加入社区失败，请重试");
                    mView.dismiss();
                }
            }
        });
    }

}
