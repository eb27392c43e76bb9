/*
 * Single callback delivering the statistics record for a vote.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireVoteStatistics;

public interface IVoteStatisticsView{
    void onGetVoteStatisticsSuccess(QuestionnaireVoteStatistics record);
}
