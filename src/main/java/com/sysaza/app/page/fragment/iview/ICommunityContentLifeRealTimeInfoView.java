/*
 * Declares two callbacks: one delivers a list of LifeRealTimeInfo entries and the other passes
 * back an int id.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.LifeRealTimeInfo;

import java.util.List;

public interface ICommunityContentLifeRealTimeInfoView {
    void onGetLifeRealTimeInfoSuccess(List<LifeRealTimeInfo> lifeRealTimeInfos);

    void onShelfOffContentSuccess(int id);
}
