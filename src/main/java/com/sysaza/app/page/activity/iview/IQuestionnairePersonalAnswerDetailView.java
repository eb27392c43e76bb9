/*
 * Single callback delivering one participant's answers as a list of option-choice details for a
 * questionnaire.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireVoteOptionChooseDetail;

import java.util.List;

public interface IQuestionnairePersonalAnswerDetailView{
    void onGetQuestionnaireParticipantAnswerDetailSuccess(List<QuestionnaireVoteOptionChooseDetail> data);
}
