/*
 * Declares three void callbacks: one passes a SystemDict, and two take no arguments, named for
 * publish and sign-up.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SystemDict;

public interface IGroupBuySignUpView {
    void onGetGroupBuyEntryFeeSuccess(SystemDict entryFee);

    void onGroupBuyPublishSuccess();

    void onGroupBuySignUpSuccess();
}
