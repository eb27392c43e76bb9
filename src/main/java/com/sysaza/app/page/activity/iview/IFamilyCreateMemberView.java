/*
 * Declares one void callback that passes the implementer a local avatar path as a String.
 */
package com.sysaza.app.page.activity.iview;

public interface IFamilyCreateMemberView {
    void onGetAvatarLocalPathSuccess(String path);
}
