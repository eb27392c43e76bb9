/*
 * Callbacks delivering published help posts and the list position of one taken off the shelf.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Help;

import java.util.List;

public interface IMyPublishHelpStationView{
    void onGetHelpSuccess(List<Help> data);
    void onShelfOffSuccess(int position);
}
