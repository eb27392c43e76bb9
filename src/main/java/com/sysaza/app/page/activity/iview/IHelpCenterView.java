/*
 * Declares two void callbacks, one passing a list of SystemDict and the other a list of Advert,
 * the banner callback IGroupBuyView declares.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IHelpCenterView {
    void onGetClassifySuccess(List<SystemDict> dictList);

    void onGetBannerSuccess(List<Advert> data);
}
