/*
 * Declares three void callbacks: a list of image path strings, one SystemDict, and one with no
 * arguments.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IGroupBuyPublishView {
    void onGetImagePathSuccess(List<String> imagePathList);

    void onGetGroupBuyEntryFeeSuccess(SystemDict dict);

    void onGroupBuyPublishSuccess();
}
