/*
 * Declares one callback that delivers a list of QuestionnaireVoteParticipant entries to whatever
 * class implements it.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVoteParticipant;

import java.util.List;

public interface IQuestionnaireStatisticsDataView {
    void onGetQuestionnaireParticipantSuccess(List<QuestionnaireVoteParticipant> participants);
}
