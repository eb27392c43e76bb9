/*
 * Declares one callback that hands its implementer a list of QuestionnaireVote entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.QuestionnaireVote;

import java.util.List;

public interface IVoteListView {
    void onGetVoteSuccess(List<QuestionnaireVote> votes);
}
