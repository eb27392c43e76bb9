/*
 * Declares two void callbacks, one receiving a SystemDict and one taking no arguments;
 * IActivitiesPublishView declares the same pair.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

public interface IActivitiesPublishPayView {
    void onGetActivitiesEntryFeeSuccess(SystemDict dict);

    void onActivitiesPublishSuccess();
}
