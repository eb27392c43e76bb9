/*
 * Callbacks delivering classify entries as SystemDict items, a signal that publishing finished,
 * and image paths as a list of strings.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IHelpPublishView{
    void onGetClassifySuccess(List<SystemDict> data);
    void onHelpPublishSuccess();
    void onGetImagePathSuccess(List<String> data);
}
