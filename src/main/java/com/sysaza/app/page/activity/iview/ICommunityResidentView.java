/*
 * Declares one void callback that passes the implementer a single CommunityInfo object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityInfo;

public interface ICommunityResidentView {
    void onGetCommunityInfoSuccess(CommunityInfo info);
}
