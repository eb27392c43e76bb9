/*
 * Declares one callback that hands its implementer a list of Help entries.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Help;

import java.util.List;

public interface IHelpStationView {
    void onGetHelpSuccess(List<Help> helps);
}
