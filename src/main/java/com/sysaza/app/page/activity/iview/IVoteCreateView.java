/*
 * Callbacks signalling that a vote was published and delivering one QuestionnaireOption record.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.QuestionnaireOption;

public interface IVoteCreateView{
    void onPublishVoteSuccess();
    void onGetVoteOptionSuccess(QuestionnaireOption record);
}
