/*
 * Declares three void callbacks: one passes a FamilyInfo, and two pass a String url, kept apart
 * for family and member avatars.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FamilyInfo;

public interface IFamilySettingView {
    void onGetFamilyInfoSuccess(FamilyInfo info);

    void onFamilyAvatarUploadSuccess(String url);

    void onMemberAvatarUploadSuccess(String url);
}
