/*
 * Declares one callback that hands its implementer a list of FleaMarketGood entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FleaMarketGood;

import java.util.List;

public interface IFleaMarketFragmentView {
    void onGetFleaMarketGoodSuccess(List<FleaMarketGood> goods);
}
