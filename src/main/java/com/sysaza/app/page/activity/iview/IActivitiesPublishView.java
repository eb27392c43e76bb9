/*
 * Declares two void callbacks, one receiving a SystemDict and one with no arguments, matching
 * IActivitiesPublishPayView.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

public interface IActivitiesPublishView {
    void onGetActivitiesEntryFeeSuccess(SystemDict dict);

    void onActivitiesPublishSuccess();
}
