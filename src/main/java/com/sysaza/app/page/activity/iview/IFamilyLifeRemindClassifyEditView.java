/*
 * Declares one void callback that passes the implementer a list of SystemDict entries.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IFamilyLifeRemindClassifyEditView {
    void onGetFamilyLifeRemindClassifySuccess(List<SystemDict> dictList);
}
