/*
 * Declares two callbacks: one delivers a FleaMarketGood list and the other passes back an int id.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.FleaMarketGood;

import java.util.List;

public interface ICommunityContentFleaMarketView {
    void onGetFleaMarketGoodSuccess(List<FleaMarketGood> goods);

    void onShelfOffContentSuccess(int id);
}
