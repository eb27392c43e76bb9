/*
 * Callbacks for a vote detail: the QuestionnaireVote record, one option, and a signal that
 * submitting the vote finished.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireOption;
import com.sysaza.app.bean.QuestionnaireVote;

public interface IVoteDetailView{
    void onSubmitVoteAnswerSuccess();
    void onGetVoteOptionSuccess(QuestionnaireOption option);
    void onGetVoteDetailSuccess(QuestionnaireVote record);
}
