/*
 * Declares two callbacks: one delivers a single CommunityData object and the other delivers a list
 * of Advert entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.CommunityData;

import java.util.List;

public interface ICommunityView {
    void onGetCommunityDataSuccess(CommunityData communityData);

    void onGetCommunityBannerSuccess(List<Advert> adverts);
}
