/*
 * Declares four void callbacks: the shared comment set plus a GroupBuy detail object.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.GroupBuy;

import java.util.List;

public interface IGroupBuyDetailView {
    void onGetCommentSuccess(List<Comment> commentList);

    void onGetGroupBuyDetailSuccess(GroupBuy data);

    /**
     * Receives only an int position, so the implementer must map it to its own comment item.
     */
    void onCommentLikeSuccess(int position);

    void onSendCommentSuccess(Comment comment);
}
