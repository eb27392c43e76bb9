/*
 * Declares two void callbacks, one passing a list of FamilyMember and the other a single
 * FamilyInfo.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyMember;

import java.util.List;

public interface IFamilyMemberView {
    void onGetFamilyMemberSuccess(List<FamilyMember> memberList);

    void onGetFamilyInfoSuccess(FamilyInfo info);
}
