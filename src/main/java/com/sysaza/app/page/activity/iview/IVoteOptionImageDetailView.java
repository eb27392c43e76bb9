/*
 * Single callback signalling that submitting a vote answer finished.
 */
package com.sysaza.app.page.activity.iview;

public interface IVoteOptionImageDetailView{
    void onSubmitVoteAnswerSuccess();
}
