/*
 * Declares one void callback that passes two lists at once, Friend objects and rainbowchat
 * GroupEntity objects.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Friend;
import com.renvovan.rainbowchat.http.logic.dto.GroupEntity;

import java.util.List;

public interface IContactsGroupSearchView {
    void onSearchFriendGroupListSuccess(List<Friend> searchFriend, List<GroupEntity> searchGroup);
}
