/*
 * Declares two callbacks: one delivers an Activities list and the other passes back an int id.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Activities;

import java.util.List;

public interface ICommunityContentActivitiesView {
    void onGetActivitiesSuccess(List<Activities> activities);

    void onShelfOffContentSuccess(int id);
}
