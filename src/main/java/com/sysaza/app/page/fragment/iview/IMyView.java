/*
 * Declares one callback that delivers a single Userinfo object to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Userinfo;

public interface IMyView {
    void onGetUserinfoSuccess(Userinfo userinfo);
}
