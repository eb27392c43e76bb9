/*
 * Callbacks through which an implementer receives a help record, its comment list, a newly sent
 * comment, and the position of a liked comment.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.Help;

import java.util.List;

public interface IHelpDetailView{
    void onGetCommentSuccess(List<Comment> data);
    void onGetHelpDetailSuccess(Help record);
    void onSendCommentSuccess(Comment comment);
    void onCommentLikeSuccess(int position);
}
