/*
 * Callbacks for the welcome flow: whether a splash is needed, friend remarks loaded, and IM login
 * finished.
 */
package com.sysaza.app.page.activity.iview;

public interface IWelcomeView{
    void isNeed2Splash(boolean need);
    void onGetFriendRemarkSuccess();
    void onIMLoginFinish();
}
