/*
 * Declares one void callback that passes the implementer a list of CommunityResident objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityResident;

import java.util.List;

public interface IChooseCommunityMemberView {
    void onGetCommunityResidentSuccess(List<CommunityResident> residentList);
}
