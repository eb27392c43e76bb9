/*
 * Declares one callback that delivers a list of LifeRealTimeInfo entries to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.LifeRealTimeInfo;

import java.util.List;

public interface ILifeRealTimeInfoListView {
    void onGetLifeRealTimeInfoSuccess(List<LifeRealTimeInfo> lifeRealTimeInfos);
}
