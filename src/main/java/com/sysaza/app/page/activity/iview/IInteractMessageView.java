/*
 * Callbacks delivering CommunityNotice items and the list position of a message marked read.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityNotice;

import java.util.List;

public interface IInteractMessageView{
    void onGetNoticeSuccess(List<CommunityNotice> data);
    void onReadMessageSuccess(int position);
}
