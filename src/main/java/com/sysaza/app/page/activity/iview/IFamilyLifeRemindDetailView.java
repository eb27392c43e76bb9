/*
 * Declares four void callbacks, the comment set shared with IActivitiesDetailView, except that the
 * detail arrives as a FamilyMoment.
 */
package com.sysaza.app.page.activity.iview;

import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.FamilyMoment;

import java.util.List;

public interface IFamilyLifeRemindDetailView {
    void onGetFamilyLifeRemindDetailSuccess(FamilyMoment data);

    void onGetCommentSuccess(List<Comment> commentList);

    /**
     * Receives only an int position, so the implementer must map it to its own comment item.
     */
    void onCommentLikeSuccess(int position);

    void onSendCommentSuccess(Comment comment);
}
