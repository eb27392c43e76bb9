/*
 * Loads, posts and likes replies under a moment comment for a popup view, turning each server
 * response into one view callback. All three methods send a request through FamilyModel and branch
 * on the response code, and token-invalid goes to onTokenInvalid in each. When a reply is posted,
 * the presenter sets the comment's author from the locally stored user info, replacing any user in
 * the response. It also attaches the replied-to user before handing the comment to the view.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.page.popup.iview.IMomentCommentReplyView;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyCommentReplyPresenter {

    private final IMomentCommentReplyView mView;

    private final FamilyModel familyModel;

    public FamilyCommentReplyPresenter(IMomentCommentReplyView mView) {
        this.mView = mView;
        familyModel = new FamilyModel();
    }

    /**
     * Every code other than token-invalid, failures included, passes data.getData() straight
     * through. So onGetCommentReplySuccess gets whatever the response carried, which may be null.
     */
    public void selectCommentReply(Map<String, String> map) {
        familyModel.selectMomentCommentList(map, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> data) {
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommentReplySuccess(data.getData());
                }
            }
        });
    }

    /**
     * replyUser is attached to the new comment unchanged, so the view can show whom the reply
     * answers.
     */
    public void sendComment(Map<String, Object> map, UserSimpleVo replyUser) {
        familyModel.publishMomentComment(map, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // A success code with no body is treated as a failure and shows a fixed
                        // toast.
                        if (data.getData() != null) {
                            // The author is built from the cached login user rather than from the
                            // response. getChatStatus() is dereferenced, so the stored user info
                            // must have a chat status set.
                            UserSimpleVo user = new UserSimpleVo();
                            user.setAvatar(UserUtils.getInstance().getUserinfo().getAvatar());
                            user.setNickName(UserUtils.getInstance().getUserinfo().getNickName());
                            user.setRegion(UserUtils.getInstance().getUserinfo().getRegion());
                            user.setChatStatus(UserUtils.getInstance().getUserinfo().getChatStatus().getCode());
                            user.setId(UserUtils.getInstance().getUserinfo().getId());
                            user.setRainbowId(UserUtils.getInstance().getUserinfo().getRainbowId());
                            user.setSex(UserUtils.getInstance().getUserinfo().getSex());
                            user.setRoleType(UserUtils.getInstance().getUserinfo().getRoleType());
                            data.getData().setUser(user);
                            data.getData().setReplyUser(replyUser);
                            mView.onSendCommentSuccess(data.getData());
                        } else {
                            mView.showToast("评论发布失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Shows the server message when present, otherwise a fixed fallback text.
                        mView.showToast(TextUtils.isEmpty(data.getMessage()) ? "发布失败" : data.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * id is the comment and dynamicId its moment, and the request map is built here so callers
     * pass only ids. On success the view receives just the comment id to update that comment's
     * like state.
     */
    public void likeComment(int id, int dynamicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", id);
        map.put("dynamicId", dynamicId);
        familyModel.likeMomentComment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onCommentLikeSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Same message-or-fallback rule as for sending a comment.
                        mView.showToast(TextUtils.isEmpty(data.getMessage()) ? "操作失败" : data.getMessage());
                        break;
                }
            }
        });
    }
}
