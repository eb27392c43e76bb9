/*
 * Declares one callback that delivers a single PersonalHomePageData object to its implementer.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.PersonalHomePageData;

public interface IPersonalHomeView {
    void onGetPersonalHomeDataSuccess(PersonalHomePageData personalHomePageData);
}
