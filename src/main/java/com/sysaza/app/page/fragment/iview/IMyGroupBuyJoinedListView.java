/*
 * Declares one callback that hands its implementer a list of GroupBuy entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.GroupBuy;

import java.util.List;

public interface IMyGroupBuyJoinedListView {
    void onGetGroupBuySuccess(List<GroupBuy> groupBuys);
}
