/*
 * Declares one void callback that passes the implementer a list of CommunityManager objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityManager;

import java.util.List;

public interface ICommunityManagerView {
    void onGetCommunityManagerSuccess(List<CommunityManager> managerList);
}
