/*
 * Declares three void callbacks passing a FamilyInfo, a list of SystemDict, and a list of
 * FamilyMoment.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IFamilyLifeRemindView {
    void onGetFamilyInfoSuccess(FamilyInfo info);

    void onGetFamilyClassifySuccess(List<SystemDict> dictList);

    /**
     * The FamilyMoment list is the type also used by the honor, reading and plant views.
     */
    void onGetFamilyLifeRemindSuccess(List<FamilyMoment> dataList);
}
