/*
 * Declares one callback that passes a boolean flag together with a FamilyInfo object.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FamilyInfo;

public interface IFamilyView {
    void onGetFamilyInfoSuccess(boolean success, FamilyInfo familyInfo);
}
