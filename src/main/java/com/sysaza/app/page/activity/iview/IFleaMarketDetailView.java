/*
 * Declares four void callbacks: the shared comment set plus a FleaMarketGood detail.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.FleaMarketGood;

import java.util.List;

public interface IFleaMarketDetailView {
    void onGetCommentSuccess(List<Comment> commentList);

    void onGetFleaMarketGoodDetailSuccess(FleaMarketGood data);

    /**
     * Receives only an int position, so the implementer must map it to its own comment item.
     */
    void onCommentLikeSuccess(int position);

    void onSendCommentSuccess(Comment comment);
}
