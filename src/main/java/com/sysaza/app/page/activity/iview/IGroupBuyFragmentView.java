/*
 * Declares one void callback that passes the implementer a list of GroupBuy objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.GroupBuy;

import java.util.List;

public interface IGroupBuyFragmentView {
    void onGetGroupBuySuccess(List<GroupBuy> dataList);
}
