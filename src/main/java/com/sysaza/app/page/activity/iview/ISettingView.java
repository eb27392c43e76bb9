/*
 * Single callback delivering an AppVersion record describing a newer version.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.AppVersion;

public interface ISettingView{
    void onGetNewVersionSuccess(AppVersion record);
}
