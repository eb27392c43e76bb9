/*
 * Declares one void callback that passes the implementer a list of Advert objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Advert;

import java.util.List;

public interface IGroupBuyView {
    void onGetBannerSuccess(List<Advert> data);
}
