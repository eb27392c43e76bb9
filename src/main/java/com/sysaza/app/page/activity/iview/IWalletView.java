/*
 * Single callback delivering the WalletStatistics record.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.WalletStatistics;

public interface IWalletView{
    void onGetWalletStatisticsSuccess(WalletStatistics record);
}
