/*
 * Callbacks delivering classify entries, a publish signal, and one image path as a single String
 * rather than a list.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface ILifeRealTimeInfoPublishView{
    void onGetClassifySuccess(List<SystemDict> data);
    void onLifeRealTimeInfoPublishSuccess();
    void onGetImagePathSuccess(String data);
}
