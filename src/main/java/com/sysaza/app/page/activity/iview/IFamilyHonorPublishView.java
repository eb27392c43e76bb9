/*
 * Declares one void callback that passes the implementer one image path as a String.
 */
package com.sysaza.app.page.activity.iview;

public interface IFamilyHonorPublishView {
    void onGetImageSuccess(String imagePath);
}
