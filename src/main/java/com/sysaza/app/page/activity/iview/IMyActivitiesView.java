/*
 * Single callback delivering the banner adverts for the my-activities page.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Advert;

import java.util.List;

public interface IMyActivitiesView{
    void onGetBannerSuccess(List<Advert> data);
}
