/*
 * Callbacks delivering published activities and the list position of one taken off the shelf.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Activities;

import java.util.List;

public interface IMyPublishActivitiesView{
    void onGetActivitiesSuccess(List<Activities> data);
    void onShelfOffSuccess(int position);
}
