/*
 * Callbacks delivering published flea-market goods as MyPublishFleaMarketGood items and the list
 * position of a good taken off the shelf.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.MyPublishFleaMarketGood;

import java.util.List;

public interface IMyPublishFleaMarketView{
    void onGetFleaMarketGoodSuccess(List<MyPublishFleaMarketGood> data);
    void onShelfOffSuccess(int position);
}
