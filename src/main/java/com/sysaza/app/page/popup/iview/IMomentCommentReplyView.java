/*
 * Callbacks a comment-reply screen implements so its presenter can report a toast, an expired
 * token, a sent comment, a loaded reply list, or a liked comment id.
 */
package com.sysaza.app.page.popup.iview;

import com.sysaza.app.bean.Comment;

import java.util.List;

public interface IMomentCommentReplyView {

    void showToast(String tip);

    void onTokenInvalid();

    void onSendCommentSuccess(Comment comment);

    void onGetCommentReplySuccess(List<Comment> data);

    void onCommentLikeSuccess(int commentId);
}
