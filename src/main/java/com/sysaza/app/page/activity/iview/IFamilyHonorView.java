/*
 * Declares two void callbacks: a list of FamilyMoment and a list of HonorStatistics, the same pair
 * IFamilyReadingView receives.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.HonorStatistics;

import java.util.List;

public interface IFamilyHonorView {
    void onGetFamilyHonorSuccess(List<FamilyMoment> dataList);

    void onGetFamilyHonorStatisticsSuccess(List<HonorStatistics> dataList);
}
