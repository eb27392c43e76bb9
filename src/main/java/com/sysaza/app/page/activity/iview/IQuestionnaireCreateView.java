/*
 * Callbacks delivering questionnaire options and signalling that publishing a questionnaire
 * finished.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireOption;

import java.util.List;

public interface IQuestionnaireCreateView{
    void onGetQuestionnaireOptionSuccess(List<QuestionnaireOption> data);
    void onPublishQuestionnaireSuccess();
}
