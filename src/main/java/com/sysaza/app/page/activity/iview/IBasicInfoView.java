/*
 * Declares six void callbacks for a basic-info screen: one delivers a local avatar path, one an
 * uploaded avatar URL, two lists (Province, Community), and two take no arguments.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Community;
import com.sysaza.app.bean.Province;

import java.util.List;

public interface IBasicInfoView {
    void onGetAvatarLocalPathSuccess(String path);

    void onGetCitySuccess(List<Province> data);

    void onGetCommunitySuccess(List<Community> data);

    void onSaveUserinfoSuccess();

    void onLoginSuccess();

    /**
     * Receives a String url, which is kept apart from the local path delivered by
     * onGetAvatarLocalPathSuccess.
     */
    void onAvatarUploadSuccess(String url);
}
