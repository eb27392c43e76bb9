/*
 * Declares one void callback that passes the implementer a single FamilyMoment object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyMoment;

public interface IFamilyReadingDetailView {
    void onGetFamilyReadingDetailSuccess(FamilyMoment data);
}
