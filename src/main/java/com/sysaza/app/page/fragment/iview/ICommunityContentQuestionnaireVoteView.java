/*
 * Declares two callbacks: one delivers a QuestionnaireVote list and the other passes back an int
 * id.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVote;

import java.util.List;

public interface ICommunityContentQuestionnaireVoteView {
    void onGetQuestionnaireSuccess(List<QuestionnaireVote> questionnaires);

    void onShelfOffContentSuccess(int id);
}
