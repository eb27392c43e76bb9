/*
 * Declares one void callback that passes the implementer a list of Feedback objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Feedback;

import java.util.List;

public interface IFeedbackRecordView {
    void onGetFeedbackListSuccess(List<Feedback> feedbackList);
}
