/*
 * Single callback delivering one FleaMarketOrder record for the sale detail.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.FleaMarketOrder;

public interface IMySaleDetailView{
    void onGetOrderDetailSuccess(FleaMarketOrder record);
}
