/*
 * Callbacks delivering the classify entries and the banner adverts for the life real-time info
 * page.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface ILifeRealTimeInfoView{
    void onGetClassifySuccess(List<SystemDict> data);
    void onGetLifeRealTimeBannerSuccess(List<Advert> data);
}
