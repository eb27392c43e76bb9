/*
 * Declares one callback that delivers a single FamilyMoment rather than a list.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FamilyMoment;

public interface IFamilyRuleFragmentView {
    void onGetFamilyRuleSuccess(FamilyMoment familyMoment);
}
