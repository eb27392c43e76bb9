/*
 * Extends ISendCodeView with one callback delivering the WithdrawAccount record.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.WithdrawAccount;
import com.sysaza.app.page.base.iview.ISendCodeView;

public interface IWithdrawAccountBindView extends ISendCodeView{
    void onGetWithdrawAccountSuccess(WithdrawAccount record);
}
