/*
 * Declares one callback that delivers a list of QuestionnaireVote entries to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVote;

import java.util.List;

public interface IQuestionnaireListView {
    void onGetQuestionnaireSuccess(List<QuestionnaireVote> questionnaires);
}
