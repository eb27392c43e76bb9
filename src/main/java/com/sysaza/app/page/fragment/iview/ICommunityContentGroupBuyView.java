/*
 * Declares two callbacks: one delivers a GroupBuy list and the other passes back an int id.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.GroupBuy;

import java.util.List;

public interface ICommunityContentGroupBuyView {
    void onGetGroupBuySuccess(List<GroupBuy> groupBuys);

    void onShelfOffContentSuccess(int id);
}
