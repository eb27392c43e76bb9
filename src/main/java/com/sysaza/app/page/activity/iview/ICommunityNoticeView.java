/*
 * Declares two void callbacks: one passes a list of CommunityNotice objects, the other an int
 * position after deletion.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.CommunityNotice;

import java.util.List;

public interface ICommunityNoticeView {
    void onGetCommunityNoticeSuccess(List<CommunityNotice> communityNoticeList);

    /**
     * Only the int position is passed, so the implementer removes its own entry at that index.
     */
    void onDeleteCommunityNoticeSuccess(int position);
}
