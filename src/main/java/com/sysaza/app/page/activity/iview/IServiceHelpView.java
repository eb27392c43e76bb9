/*
 * Callbacks delivering common questions and the phone work hours as start and end time strings.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommonQuestion;

import java.util.List;

public interface IServiceHelpView{
    void onGetCommonQuestionSuccess(List<CommonQuestion> data);
    void onGetPhoneWorkTimeSuccess(String startTime, String endTime);
}
