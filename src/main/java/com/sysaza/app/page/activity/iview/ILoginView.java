/*
 * Callbacks for login: whether the user exists after pre-verification, login completion, a
 * Userinfo record, and LoginInfo after phone binding.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.bean.Userinfo;

public interface ILoginView{
    void onPreVerifyCallback(boolean userExist);
    void onLoginSuccess();
    void onCompleteUserinfoCallback(Userinfo data);
    void onBindPhoneCallback(LoginInfo data);
}
