/*
 * Callbacks delivering invite statistics and three income values, one per level, each passed as a
 * String.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.InviteStatistics;

public interface IInviteFriendView{
    void onGetInviteStatisticsSuccess(InviteStatistics record);
    void onGetInviteCoinNumberSuccess(String firstLevelIncome, String secondLevelIncome, String thirdLevelIncome);
}
