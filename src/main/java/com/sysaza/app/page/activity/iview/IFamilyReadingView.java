/*
 * Declares two void callbacks, a list of FamilyMoment and a list of HonorStatistics, matching
 * IFamilyHonorView's parameter types.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.HonorStatistics;

import java.util.List;

public interface IFamilyReadingView {
    void onGetFamilyReadingSuccess(List<FamilyMoment> dataList);

    void onGetFamilyReadingStatisticsSuccess(List<HonorStatistics> dataList);
}
