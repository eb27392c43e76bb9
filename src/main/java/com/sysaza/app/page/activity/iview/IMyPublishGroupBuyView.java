/*
 * Callbacks delivering published group buys and the list position of one taken off the shelf.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.GroupBuy;

import java.util.List;

public interface IMyPublishGroupBuyView{
    void onGetGroupBuySuccess(List<GroupBuy> data);
    void onShelfOffSuccess(int position);
}
