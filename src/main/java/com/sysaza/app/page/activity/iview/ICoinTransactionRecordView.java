/*
 * Declares one void callback that passes the implementer a list of TransitionRecord objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.TransitionRecord;

import java.util.List;

public interface ICoinTransactionRecordView {
    void onGetCoinRecordSuccess(List<TransitionRecord> data);
}
