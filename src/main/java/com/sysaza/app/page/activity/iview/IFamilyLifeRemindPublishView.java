/*
 * Declares two void callbacks: one passes a list of SystemDict, the other a list of image path
 * strings.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IFamilyLifeRemindPublishView {
    void onGetFamilyClassifySuccess(List<SystemDict> dataList);

    void onGetImagePathSuccess(List<String> imagePathList);
}
