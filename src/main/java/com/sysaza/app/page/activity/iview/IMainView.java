/*
 * Callbacks delivering three int counts: friend applications, conversations and unread messages.
 */
package com.sysaza.app.page.activity.iview;

public interface IMainView{
    void onGetFriendApplyCountSuccess(int data);
    void onGetConversationCountSuccess(int data);
    void onGetMessageUnreadCountSuccess(int data);
}
