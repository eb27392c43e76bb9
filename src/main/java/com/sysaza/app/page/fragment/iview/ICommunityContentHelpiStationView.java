/*
 * Declares two callbacks: one delivers a Help list and the other passes an int id.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Help;

import java.util.List;

public interface ICommunityContentHelpiStationView {
    void onGetHelpSuccess(List<Help> helps);

    void onShelfOffContentSuccess(int id);
}
