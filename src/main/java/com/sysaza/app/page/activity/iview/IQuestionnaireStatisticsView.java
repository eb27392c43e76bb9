/*
 * Single callback delivering the statistics record for a questionnaire.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireVoteStatistics;

public interface IQuestionnaireStatisticsView{
    void onGetQuestionnaireStatisticsSuccess(QuestionnaireVoteStatistics record);
}
