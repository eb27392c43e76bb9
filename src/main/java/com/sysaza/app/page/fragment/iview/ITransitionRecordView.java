/*
 * Declares one callback that delivers a list of TransitionRecord entries to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.TransitionRecord;

import java.util.List;

public interface ITransitionRecordView {
    void onGetTransitionRecordSuccess(List<TransitionRecord> transitionRecords);
}
