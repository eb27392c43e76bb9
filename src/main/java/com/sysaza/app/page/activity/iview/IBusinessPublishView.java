/*
 * Declares two void callbacks: one passes a list of image path strings and one a list of
 * SystemDict entries.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IBusinessPublishView {
    void onGetImagePathSuccess(List<String> list);

    void onGetBusinessClassifySuccess(List<SystemDict> list);
}
