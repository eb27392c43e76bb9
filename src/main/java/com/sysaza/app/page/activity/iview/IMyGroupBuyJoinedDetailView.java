/*
 * Single callback delivering the GroupBuyJoinDetail record of a joined group buy.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.GroupBuyJoinDetail;

public interface IMyGroupBuyJoinedDetailView{
    void onGetGroupBuyJoinDetailSuccess(GroupBuyJoinDetail record);
}
