/*
 * Declares three callbacks: two deliver lists of CMessage, and the third delivers two separate int
 * counts in one call.
 */
package com.sysaza.app.page.fragment.iview;

import com.sysaza.app.bean.CMessage;

import java.util.List;

public interface IMessageView {
    void onGetConversationListSuccess(List<CMessage> messageList);

    void onGetNoticeUnreadCountAndCircleUnreadCountSuccess(int noticeUnreadCount, int circleUnreadCount);

    void onGetMessageList(List<CMessage> messages);
}
