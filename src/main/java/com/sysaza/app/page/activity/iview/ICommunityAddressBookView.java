/*
 * Declares one void callback that passes the implementer a list of UserSimpleAddressVo objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.UserSimpleAddressVo;

import java.util.List;

public interface ICommunityAddressBookView {
    void onGetCommunityAddressBookSuccess(List<UserSimpleAddressVo> data);
}
