/*
 * Declares four void callbacks for a detail screen: one delivers an Activities object, one a list
 * of Comment, one an int position after a like, and one a single new Comment.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.Comment;

import java.util.List;

public interface IActivitiesDetailView {
    void onGetActivitiesDetailSuccess(Activities activities);

    void onGetCommentSuccess(List<Comment> commentList);

    /**
     * Receives only an int position, so the implementer must map it back to its own item.
     */
    void onCommentLikeSuccess(int position);

    void onSendCommentSuccess(Comment comment);
}
