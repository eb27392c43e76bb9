/*
 * Declares two callbacks: one delivers a Friend list and the other delivers a single int count.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.Friend;

import java.util.List;

public interface IAddressBookView {
    void onGetFriendListSuccess(List<Friend> friendList);

    void onGetFriendApplyCountSuccess(int friendApplyCount);
}
