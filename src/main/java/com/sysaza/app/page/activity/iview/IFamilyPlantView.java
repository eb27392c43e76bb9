/*
 * Declares two void callbacks for two granularities: a list of FamilyYearPlant for a year and a
 * list of FamilyMoment for a month.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.FamilyYearPlant;

import java.util.List;

public interface IFamilyPlantView {
    void onGetYearFamilyPlantSuccess(List<FamilyYearPlant> yearDataList);

    void onGetMonthFamilyPlantSuccess(List<FamilyMoment> monthDataList);
}
