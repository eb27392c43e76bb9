/*
 * Drives the comment-reply popup. It loads comments, posts a new comment or reply, and likes a
 * comment, all through one CommunityModel, and reports back through the IMomentCommentReplyView
 * interface. Unlike the content presenters, it does not extend BasePresenter and never shows or
 * dismisses a loading dialog. Each callback sends TOKEN_INVALID to onTokenInvalid and otherwise
 * either updates the view or shows a toast.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.popup.iview.IMomentCommentReplyView;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityCommentReplyPresenter {

    private final IMomentCommentReplyView mView;
    private final CommunityModel communityModel;

    public CommunityCommentReplyPresenter(IMomentCommentReplyView view) {
        this.mView = view;
        communityModel = new CommunityModel();
    }

    /**
     * The caller's query map is sent unchanged. Any code other than TOKEN_INVALID delivers
     * getData() to the view as the reply list.
     */
    public void selectCommentReply(Map<String, String> data) {
        communityModel.selectCommunityCommentList(data, new JsonCallback<BaseData<List<Comment>>>() {

            @Override
            public void onResponse(BaseData<List<Comment>> baseData) {
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommentReplySuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * replayToUser is not put into the request. It is only attached to the returned comment, so
     * the view can show whom the comment answers.
     */
    public void sendComment(Map<String, Object> data, final UserSimpleVo replayToUser) {
        communityModel.publishCommunityComment(data, new JsonCallback<BaseData<Comment>>() {

            @Override
            public void onResponse(BaseData<Comment> baseData) {
                switch (baseData.getCode()){
                    case RequestCode.SUCCESS:
                        // A success code with no comment body is still reported to the user as a
                        // failure toast.
                        if (baseData.getData() != null){
                            // The server's comment is completed locally with an author built from
                            // the logged-in user's profile, copied field by field. Chat status is
                            // stored as its code. This lets the view render the new comment
                            // without another request.
                            UserSimpleVo user = new UserSimpleVo();
                            user.setAvatar(UserUtils.getInstance().getUserinfo().getAvatar());
                            user.setNickName(UserUtils.getInstance().getUserinfo().getNickName());
                            user.setRegion(UserUtils.getInstance().getUserinfo().getRegion());
                            user.setChatStatus(UserUtils.getInstance().getUserinfo().getChatStatus().getCode());
                            user.setId(UserUtils.getInstance().getUserinfo().getId());
                            user.setRainbowId(UserUtils.getInstance().getUserinfo().getRainbowId());
                            user.setSex(UserUtils.getInstance().getUserinfo().getSex());
                            user.setRoleType(UserUtils.getInstance().getUserinfo().getRoleType());
                            baseData.getData().setUser(user);
                            // The reply target is set after the author, so both are in place
                            // before the view receives the comment.
                            baseData.getData().setReplyUser(replayToUser);
                            mView.onSendCommentSuccess(baseData.getData());
                        }else {
                            mView.showToast("评论发布失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // TextUtils.isEmpty treats null and "" alike. In either case the fixed
                        // fallback text is shown; otherwise the server message is shown.
                        mView.showToast(TextUtils.isEmpty(baseData.getMessage())?"发布失败": baseData.getMessage());
                        break;

                }
            }
        });
    }


    // 评论点赞
    public void likeComment(int commentId, int vitDynamicId) {
        // The keys must match what the like endpoint reads: the comment id and the id of the
        // dynamic that owns it, both boxed as Integer.
        Map<String, Object> data = new HashMap<>();
        data.put("commentId", commentId);
        data.put("communityDynamicId", vitDynamicId);
        communityModel.likeCommunityComment(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                switch (baseDataSimple.getCode()){
                    case RequestCode.SUCCESS:
                        // Only the liked comment's id goes back, so the view must find that
                        // comment and update its like state itself.
                        mView.onCommentLikeSuccess(commentId);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // This follows the same fallback rule as sendComment: an empty or null
                        // server message gives way to the fixed text.
                        mView.showToast(TextUtils.isEmpty(baseDataSimple.getMessage())?"操作失败": baseDataSimple.getMessage());
                        break;
                }
            }
        });
    }
}
