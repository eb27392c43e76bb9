/*
 * Callbacks signalling a finished withdraw application and delivering the WithdrawAccount record.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.WithdrawAccount;

public interface IWithdrawView{
    void onWithdrawApplySuccess();
    void onGetWithdrawAccountSuccess(WithdrawAccount record);
}
