/*
 * Declares one void callback that hands an implementer two strings, named wechat and QQ.
 */
package com.sysaza.app.page.activity.iview;

public interface IAboutUsView {
    void onGetPhoneEmailSuccess(String wechat, String QQ);
}
