/*
 * Callbacks for a questionnaire detail: the QuestionnaireVote record, its option list, and a
 * signal that submitting answers finished.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireVote;

import java.util.List;

public interface IQuestionnaireDetailView{
    void onSubmitQuestionnaireAnswerSuccess();
    void onGetQuestionnaireOptionSuccess(List<QuestionnaireOption> data);
    void onGetQuestionnaireDetailSuccess(QuestionnaireVote record);
}
