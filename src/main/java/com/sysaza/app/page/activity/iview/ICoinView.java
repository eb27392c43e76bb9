/*
 * Declares one void callback that passes the implementer a single WalletStatistics object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.WalletStatistics;

public interface ICoinView {
    void onGetCoinStatisticsSuccess(WalletStatistics data);
}
