/*
 * Declares six void callbacks for publishing a good, passing image path lists, a single uploaded
 * path, dictionary data, or nothing.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IFleaMarketPublishView {
    void onGetImagePathSuccess(List<String> imagePathList);

    void onGetClassifySuccess(List<SystemDict> classifyList);

    /**
     * The commission rate arrives as one SystemDict, while classify and quality level below arrive
     * as lists.
     */
    void onGetCommissionRateSuccess(SystemDict dict);

    void onGetQualityLevelSuccess(List<SystemDict> qualityLevelList);

    /**
     * Passes a single String imagePath, unlike onGetImagePathSuccess, which passes a list.
     */
    void onUploadImageSuccess(String imagePath);

    void onFleaMarketGoodPublishSuccess();
}
