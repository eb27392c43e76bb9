/*
 * Declares one callback that hands its implementer a list of CollectCommunity entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.CollectCommunity;

import java.util.List;

public interface ICollectionFleaMarketView {
    void onGetCollectFleaMarketGoodSuccess(List<CollectCommunity> collects);
}
