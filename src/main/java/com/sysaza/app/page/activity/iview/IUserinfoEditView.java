/*
 * Callbacks delivering the user's Userinfo record and the avatar result as a String.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Userinfo;

public interface IUserinfoEditView{
    void onGetUserinfoSuccess(Userinfo data);
    void onUploadAvatarSuccess(String data);
}
