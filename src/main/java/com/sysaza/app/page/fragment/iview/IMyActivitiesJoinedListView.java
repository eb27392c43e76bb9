/*
 * Declares two callbacks: one delivers an Activities list, and the other takes no arguments at
 * all.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Activities;

import java.util.List;

public interface IMyActivitiesJoinedListView {
    void onGetActivitiesSuccess(List<Activities> activities);

    void onCancelActivitiesSuccess();
}
