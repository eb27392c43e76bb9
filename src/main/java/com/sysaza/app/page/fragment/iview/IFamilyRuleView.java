/*
 * Declares one callback that delivers a single FamilyInfo object to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FamilyInfo;

public interface IFamilyRuleView {
    void onGetFamilyInfoSuccess(FamilyInfo familyInfo);
}
