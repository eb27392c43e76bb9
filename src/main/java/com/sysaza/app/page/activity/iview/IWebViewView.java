/*
 * Single callback delivering an Agreement record as the page's web data.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Agreement;

public interface IWebViewView{
    void onGetWebDataSuccess(Agreement record);
}
