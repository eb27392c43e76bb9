/*
 * Callbacks for password login: one signals completion, the other carries a Userinfo record.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Userinfo;

public interface IPasswordLoginView{
    void onLoginSuccess();
    void onCompleteUserinfoCallback(Userinfo data);
}
