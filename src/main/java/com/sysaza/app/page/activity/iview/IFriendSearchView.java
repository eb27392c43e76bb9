/*
 * Declares one void callback that passes the implementer a single SearchFriend object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.SearchFriend;

public interface IFriendSearchView {
    void onGetSearchFriendSuccess(SearchFriend searchFriend);
}
