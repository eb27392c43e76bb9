/*
 * Declares one callback that hands its implementer a list of Activities.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Activities;

import java.util.List;

public interface IMyActivitiesPublishListView {
    void onGetActivitiesSuccess(List<Activities> activities);
}
