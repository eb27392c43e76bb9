/*
 * Single callback delivering the banner adverts for the group-buy page.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Advert;

import java.util.List;

public interface IMyGroupBuyView{
    void onGetBannerSuccess(List<Advert> data);
}
