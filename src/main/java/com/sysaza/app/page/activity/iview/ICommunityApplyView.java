/*
 * Declares three void callbacks: an indexed ID-card image path, a list of image paths, and a
 * CommunityManagerApplyInfo.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityManagerApplyInfo;

import java.util.List;

public interface ICommunityApplyView {
    /**
     * The int index tells the implementer which ID-card slot the String path belongs to.
     */
    void onGetIDCardPathSuccess(int index, String path);

    void onGetImagePathSuccess(List<String> imagePathList);

    void onGetApplyDetailSuccess(CommunityManagerApplyInfo data);
}
