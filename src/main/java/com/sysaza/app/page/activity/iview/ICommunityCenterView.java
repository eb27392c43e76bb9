/*
 * Declares one void callback that passes the implementer a single CommunityInfo object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityInfo;

public interface ICommunityCenterView {
    void onGetCommunityInfoSuccess(CommunityInfo info);
}
