/*
 * Declares three void callbacks: a list of SystemDict, a list of image path strings, and one with
 * no arguments.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IFeedbackView {
    void onGetFeedbackTypeSuccess(List<SystemDict> list);

    void onGetImagePathSuccess(List<String> list);

    void onFeedbackSubmitSuccess();
}
