/*
 * Declares two void callbacks: one passes a list of SystemDict, the other a single image path
 * String.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IFamilyReadingPublishView {
    void onGetFamilyClassifySuccess(List<SystemDict> dataList);

    void onGetImageSuccess(String imagePath);
}
