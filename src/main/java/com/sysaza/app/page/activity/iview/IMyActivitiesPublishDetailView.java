/*
 * Single callback delivering the participant list for a published activity.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Participant;

import java.util.List;

public interface IMyActivitiesPublishDetailView{
    void onGetActivitiesModelParticipantSuccess(List<Participant> data);
}
