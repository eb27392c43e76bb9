/*
 * Adds login completion and a Userinfo callback on top of the callbacks inherited from
 * ISendCodeView.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.base.iview.ISendCodeView;

public interface ITelephoneCodeView extends ISendCodeView{
    void onLoginSuccess();
    void onCompleteUserinfoCallback(Userinfo data);
}
