/*
 * Single callback delivering one image as a String value.
 */
package com.sysaza.app.page.activity.iview;

public interface IScanView{
    void onGetImageSuccess(String data);
}
