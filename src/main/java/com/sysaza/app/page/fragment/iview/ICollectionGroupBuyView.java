/*
 * Declares one callback that delivers a list of CollectCommunity entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.CollectCommunity;

import java.util.List;

public interface ICollectionGroupBuyView {
    void onGetCollectGroupBuySuccess(List<CollectCommunity> collects);
}
