/*
 * Single callback delivering the ActivitiesJoinDetail record for one joined activity.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.ActivitiesJoinDetail;

public interface IMyActivitiesJoinedDetailView{
    void onGetActivitiesJoinedDetailSuccess(ActivitiesJoinDetail record);
}
