/*
 * Declares one callback that delivers a list of QuestionnaireVoteParticipant entries to its
 * implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVoteParticipant;

import java.util.List;

public interface IVoteStatisticsDataView {
    void onGetVoteParticipantSuccess(List<QuestionnaireVoteParticipant> participants);
}
