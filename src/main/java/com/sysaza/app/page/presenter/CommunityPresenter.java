/*
 * Backs the community fragment: it loads the banner and the zone's summary data, and switches the
 * user to another authenticated zone. A switch is a chain of requests, each started from the
 * previous step's success. getRegion looks up the region for the zone's city, saveUserinfo writes
 * it into the profile, applyJoinCommunity applies to the zone, zoneApplyUserList finds the user's
 * application by phone number, and updateZoneUser sets its status. One loading dialog spans the
 * whole chain and the failure branches dismiss it. After a switch, EventBus events ask the rest of
 * the app to refresh the user info and reselect the community.
 */
package com.sysaza.app.page.presenter;

import androidx.fragment.app.FragmentTransaction;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityData;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.bean.temp.Zone;
import com.sysaza.app.bean.temp.ZoneUserDTO;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.page.model.UserModel;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityPresenter extends BasePresenter {
    private final CommunityFragment mView;
    private final SystemModel systemModel;
    private final CommunityModel communityModel;
    private final UserModel userModel;

    public CommunityPresenter(CommunityFragment view) {
        mView = view;
        systemModel = new SystemModel();
        communityModel = new CommunityModel();
        userModel = new UserModel();
    }


    /**
     * Loads the banner first. For any code except token-invalid it delivers the banners and then
     * calls selectCommunityData, which dismisses the dialog. The refresh flag only decides whether
     * the dialog is shown; dismiss is still called on every path.
     */
    public void selectCommunityBanner(boolean refresh) {
        if (refresh) {
            mView.showDialog();
        }

        systemModel.getAdvert(3, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> data) {
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityBannerSuccess(data.getData());
                    selectCommunityData();
                }
            }
        });

    }

    /**
     * Sends the zone id as a string, because the request map holds strings. Null data is reported
     * as an error toast even when the code is a success.
     */
    public void selectCommunityData() {
        Map<String, String> param = new HashMap<>();
        param.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        communityModel.selectCommunityData(param, new JsonCallback<BaseData<CommunityData>>() {
            @Override
            public void onResponse(BaseData<CommunityData> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else if (data.getData() != null) {
                    mView.onGetCommunityDataSuccess(data.getData());
                } else {
                    mView.showToast(data);
                }
            }
        });

    }

    /**
     * Fills share with the map's keys and list with its values in the same iteration, so index i
     * in both lists refers to the same zone. The picker dialog opens only when there are at least
     * two zones. With zero or one zone a toast is shown instead.
     */
    public void getZoneList() {
        mView.showDialog();

        systemModel.selectZoneList(new JsonCallback<BaseData<Map<String, Zone>>>() {
            @Override
            public void onResponse(BaseData<Map<String, Zone>> data) {
                List<Zone> list = new ArrayList<>();
                List<String> share = new ArrayList<>();
                if (data.getData() != null) {
                    data.getData().forEach((key, value) -> {
                        share.add(key);
                        list.add(value);
                    });
                }
                mView.dismiss();
                if (list.size() > 1) {
                    mView.selectCommunityDialog(list, share);
                } else {
                    mView.showToast("认证多个社区可以切换");
                }
            }
        });

    }

    /**
     * Starts the switch chain, and a later step closes the dialog shown here. If the region
     * response carries no data, nothing further runs.
     */
    public void getRegion(Zone zone, String zoneInfo) {
        mView.showDialog();

        systemModel.getRegionByCityId(zone.getSystemCityId(), new JsonCallback<BaseData<String>>() {
            @Override
            public void onResponse(BaseData<String> data) {
                if (data.getData() != null) {
                    saveUserinfo(data.getData(), zone, zoneInfo);
                }
            }
        });

    }

    /**
     * Builds two maps. param resends the current profile fields with the new city and region, so
     * nickname, avatar and the other fields are saved unchanged. param2 is the join application
     * and is sent only after the save succeeds.
     */
    private void saveUserinfo(String region, Zone zone, String zoneInfo) {
        Map<String, Object> param = new HashMap<>();
        param.put("systemCityId", zone.getSystemCityId());
        param.put("region", region);
        Userinfo userinfo = UserUtils.getInstance().getUserinfo();
        param.put("nickName", userinfo.getNickName());
        param.put("chatStatus", userinfo.getChatStatus().getCode());
        param.put("sex", userinfo.getSex());
        param.put("avatar", userinfo.getAvatar());
        param.put("signature", userinfo.getSignature());
        // Splits zoneInfo on "-_-". For "Block A -_- near gate" the zoneAddress is "Block A" and
        // the remark is "near gate". Without the separator, or with an empty second part, no
        // remark is sent.
        String[] zoneInfoArray = zoneInfo.split("-_-");
        Map<String, Object> param2 = new HashMap<>();
        param2.put("zoneId", zone.getId());
        param2.put("zoneAddress", zoneInfoArray[0].trim());
        if (zoneInfoArray.length > 1 && !"".equals(zoneInfoArray[1])) {
            param2.put("remark", zoneInfoArray[1].trim());
        }
        userModel.saveUserinfo(param, new JsonCallback<BaseData<Userinfo>>() {
            @Override
            public void onResponse(BaseData<Userinfo> userinfoBaseData) {
                switch (userinfoBaseData.getCode()) {
                    case RequestCode.SUCCESS -> applyJoinCommunity(param2, zone);
                    case RequestCode.TOKEN_INVALID -> {
                        mView.dismiss();
                        mView.onTokenInvalid();
                    }
                    default -> {
                        mView.dismiss();
                        mView.showToast(userinfoBaseData);
                    }
                }
            }
        });

    }

    /**
     * On success the chain continues by fetching the zone's application list by the zone's name.
     */
    public void applyJoinCommunity(Map<String, Object> param, Zone zone) {
        userModel.applyJoinCommunity(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS -> zoneApplyUserList(zone.getName());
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
     * Finds the current user's entry by comparing phone numbers. A null list or a list with no
     * match is reported as a failed switch. Every matching entry triggers its own updateZoneUser,
     * so duplicate entries send several updates.
     */
    private void zoneApplyUserList(String zoneName) {
        systemModel.zoneApplyUserList(zoneName, new JsonCallback<BaseData<List<ZoneUserDTO>>>() {
            @Override
            public void onResponse(BaseData<List<ZoneUserDTO>> data) {
                String phone = UserUtils.getInstance().getUserinfo().getPhone();
                if (data.getData() == null || data.getData().stream().noneMatch(dto -> phone.equals(dto.getUser().getPhone()))) {
                    mView.dismiss();
                    mView.showToast("切换社区失败，请重试");
                    return;
                }
                data.getData().forEach(dto -> {
                    if (phone.equals(dto.getUser().getPhone())) {
                        updateZoneUser(dto.getId());
                    }
                });
            }
        });

    }

    /**
     * Sets status 1 on the application record. Only a data value of Boolean.TRUE counts as
     * success; null or false shows the failure toast.
     */
    private void updateZoneUser(Integer id) {
        Map<String, Integer> param = new HashMap<>();
        param.put("id", id);
        param.put("status", 1);
        systemModel.updateZoneUser(param, new JsonCallback<BaseData<Boolean>>() {
            @Override
            public void onResponse(BaseData<Boolean> data) {
                if (Boolean.TRUE.equals(data.getData())) {
                    mView.showToast("切换社区成功");
                    String oldZoneName = UserUtils.getInstance().getUserinfo().getZoneName();
                    // When the cached user info has no zone name, the refresh and reselect events
                    // are posted and the dialog closes at once, without waiting for the refresh.
                    if (oldZoneName == null || "".equals(oldZoneName)) {
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                        EventBus.getDefault().post(EventName.RESELECT_COMMUNITY);
                        mView.dismiss();
                    } else {
                        // Otherwise it keeps the current userinfo object and the refresh-failure
                        // count, so the thread below can tell that the REFRESH_USERINFO handling
                        // has ended, either by a new object or by a new failure.
                        Userinfo old = UserUtils.getInstance().getUserinfo();
                        int failures = UserUtils.getInstance().getUserinfoRefreshFailures();
                        EventBus.getDefault().post(EventName.REFRESH_USERINFO);

                        // Wait until the refresh has replaced the userinfo, or has failed, before reloading
                        new Thread(() -> {
                            // Polls every 200 ms and exits only when UserUtils holds a different
                            // userinfo object or the failure counter has changed. Only then is the
                            // fragment removed and RESELECT_COMMUNITY posted.
                            while (UserUtils.getInstance().getUserinfo() == old && UserUtils.getInstance().getUserinfoRefreshFailures() == failures) {
                                try {
                                    Thread.sleep(200);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                            mView.dismiss();
                            FragmentTransaction transaction = mView.getActivity().getSupportFragmentManager().beginTransaction();
                            transaction.remove(mView);
                            transaction.commit();

                            EventBus.getDefault().post(EventName.RESELECT_COMMUNITY);
                        }).start();
                    }
                } else {
                    mView.showToast("切换社区失败，请重试");
                    mView.dismiss();
                }
            }
        });

    }

}
