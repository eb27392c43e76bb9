/*
 * Declares three void callbacks passing a CommunityUserinfo, a list of Province and a list of
 * Community, the same two list types IBasicInfoView receives.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Community;
import com.sysaza.app.bean.CommunityUserinfo;
import com.sysaza.app.bean.Province;

import java.util.List;

public interface ICommunityVerifyView {
    void onGetCommunityUserinfoSuccess(CommunityUserinfo userinfo);

    /**
     * Receives a list of Province while onGetCommunitySuccess receives a list of Community.
     */
    void onGetCitySuccess(List<Province> dataList);

    void onGetCommunitySuccess(List<Community> dataList);
}
