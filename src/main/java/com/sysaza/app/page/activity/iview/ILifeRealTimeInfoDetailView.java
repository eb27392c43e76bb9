/*
 * Callbacks for a life real-time info detail: the record, its comment list, a newly sent comment,
 * and the position of a liked comment.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.LifeRealTimeInfo;

import java.util.List;

public interface ILifeRealTimeInfoDetailView{
    void onGetLifeRealTimeInfoDetailSuccess(LifeRealTimeInfo record);
    void onCommentLikeSuccess(int position);
    void onGetCommentSuccess(List<Comment> data);
    void onSendCommentSuccess(Comment comment);
}
