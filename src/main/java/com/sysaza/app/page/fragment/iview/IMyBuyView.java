/*
 * Declares one callback that hands its implementer a list of FleaMarketOrder entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FleaMarketOrder;

import java.util.List;

public interface IMyBuyView {
    void onGetMyBuyOrderSuccess(List<FleaMarketOrder> orders);
}
