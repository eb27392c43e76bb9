/*
 * Declares one void callback that passes the implementer a list of FamilyMember objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyMember;

import java.util.List;

public interface IChooseFamilyMemberView {
    void onGetFamilyMemberListSuccess(List<FamilyMember> memberList);
}
