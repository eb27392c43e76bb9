/*
 * Declares one callback that delivers a list of CommunityResident entries to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.CommunityResident;

import java.util.List;

public interface ICommunityResidentFragmentView {
    void onGetCommunityResidentSuccess(List<CommunityResident> communityResidents);
}
