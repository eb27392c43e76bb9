/*
 * Declares one void callback that passes the implementer a list of Friend objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Friend;

import java.util.List;

public interface IFriendApplyView {
    void onGetFriendApplySuccess(List<Friend> friendList);
}
