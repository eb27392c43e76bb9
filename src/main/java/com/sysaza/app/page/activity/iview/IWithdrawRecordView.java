/*
 * Single callback delivering the list of withdraw records.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.WithdrawRecord;

import java.util.List;

public interface IWithdrawRecordView{
    void onGetWithdrawRecordSuccess(List<WithdrawRecord> data);
}
