/*
 * Single callback delivering the participants who joined a published group buy.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Participant;

import java.util.List;

public interface IMyGroupBuyPublishJoinRecordView{
    void onGetGroupBuyParticipantSuccess(List<Participant> data);
}
