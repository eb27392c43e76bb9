/*
 * Declares two callbacks: one delivers a QuestionnaireVote list and the other passes an int
 * position.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVote;

import java.util.List;

public interface IMyPublishQuestionnaireVoteView {
    void onGetQuestionnaireVoteSuccess(List<QuestionnaireVote> questionnaires);

    void onShelfOffSuccess(int position);
}
