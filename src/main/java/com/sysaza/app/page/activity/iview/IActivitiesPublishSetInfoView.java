/*
 * Declares one void callback that passes a single image path to the implementer as a String.
 */
package com.sysaza.app.page.activity.iview;

public interface IActivitiesPublishSetInfoView {
    void onGetImagePathSuccess(String imagePath);
}
