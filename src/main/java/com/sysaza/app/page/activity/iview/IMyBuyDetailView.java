/*
 * Single callback delivering one FleaMarketOrder record for the buy detail.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FleaMarketOrder;

public interface IMyBuyDetailView{
    void onGetOrderDetailSuccess(FleaMarketOrder record);
}
