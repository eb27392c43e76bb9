/*
 * Single callback, named without the Success suffix the others use, delivering a list of
 * short-answer details.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireShortAnswerDetail;

import java.util.List;

public interface IQuestionnaireShortAnswerDetailView{
    void onGetQuestionnaireShortAnswerDetail(List<QuestionnaireShortAnswerDetail> data);
}
