/*
 * Declares one callback that delivers a list of CollectCommunity entries to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.CollectCommunity;

import java.util.List;

public interface ICollectionActivitiesView {
    void onGetCollectActivitiesSuccess(List<CollectCommunity> collects);
}
