/*
 * Declares two void callbacks, one passing a single SearchFriend and the other a list of
 * SystemDict entries.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SearchFriend;
import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IChatUserMainView {
    void onGetFriendUserinfoSuccess(SearchFriend friend);

    void onGetClassifySuccess(List<SystemDict> list);
}
