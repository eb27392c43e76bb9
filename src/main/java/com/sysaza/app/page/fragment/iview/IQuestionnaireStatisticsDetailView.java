/*
 * Declares one callback that delivers a whole list of QuestionnaireVoteStatisticsDetail entries
 * rather than a single detail object.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;

import java.util.List;

public interface IQuestionnaireStatisticsDetailView {
    void onGetQuestionnaireStatisticsDetailSuccess(List<QuestionnaireVoteStatisticsDetail> questionnaireVoteStatisticsDetails);
}
