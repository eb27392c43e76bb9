/*
 * Callbacks delivering published life real-time info entries and the list position of one taken
 * off the shelf.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.LifeRealTimeInfo;

import java.util.List;

public interface IMyPublishLifeRealTimeInfoView{
    void onGetLifeRealTimeInfoSuccess(List<LifeRealTimeInfo> data);
    void onShelfOffSuccess(int position);
}
