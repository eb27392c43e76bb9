/*
 * Declares one void callback that passes the implementer one image path as a String.
 */
package com.sysaza.app.page.activity.iview;

public interface ICommunityNoticePublishView {
    void onGetImagePathSuccess(String path);
}
