/*
 * Declares three void callbacks passing a FamilyInfo, a list of FamilyPropertyClassify, and one
 * PropertyStatistics object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyPropertyClassify;
import com.sysaza.app.bean.PropertyStatistics;

import java.util.List;

public interface IFamilyPropertyView {
    void onGetFamilyInfoSuccess(FamilyInfo info);

    void onGetFamilyPropertySuccess(List<FamilyPropertyClassify> dataList);

    /**
     * Statistics arrive as a single PropertyStatistics object, not a list as in the honor and
     * reading views.
     */
    void onGetFamilyPropertyStatisticsSuccess(PropertyStatistics data);
}
