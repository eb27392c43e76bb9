/*
 * Declares one callback that delivers a single QuestionnaireVoteStatisticsDetail object, not a
 * list of them.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVoteStatisticsDetail;

public interface IVoteStatisticsDetailView {
    void onGetVoteStatisticsDetailSuccess(QuestionnaireVoteStatisticsDetail questionnaireVoteStatisticsDetail);
}
