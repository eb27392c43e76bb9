/*
 * Callbacks for a moment detail: the moment record, its comment list, classify entries, a newly
 * sent comment, and the position of a liked comment.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.SystemDict;

import java.util.List;

public interface IMomentDetailView{
    void onGetMomentDetailSuccess(Moment record);
    void onGetCommentSuccess(List<Comment> data);
    void onGetClassifySuccess(List<SystemDict> data);
    void onSendCommentSuccess(Comment comment);
    void onCommentLikeSuccess(int position);
}
