/*
 * Declares two void callbacks, one with no arguments and one receiving a SystemDict.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

public interface IActivitiesSignUpView {
    void onActivitiesSignUpSuccess();

    void onGetActivitiesEntryFeeSuccess(SystemDict dict);
}
