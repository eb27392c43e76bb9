/*
 * Drives the comment-reply popup: each public method sends one request through a MomentModel and
 * turns the response code into a call on the IMomentCommentReplyView. The view and the model are
 * fixed at construction and shared by every request, and nothing is kept between calls. Results
 * reach the view only through the JsonCallback, so the methods themselves return nothing. In every
 * callback, TOKEN_INVALID goes to the view's onTokenInvalid before any other handling.
 */
package com.sysaza.app.page.presenter;

import android.text.TextUtils;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.MomentModel;
import com.sysaza.app.page.popup.iview.IMomentCommentReplyView;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MomentCommentReplyPresenter {
    private final IMomentCommentReplyView mView;
    /**
     * Created once in the constructor, and all three requests go through it.
     */
    private final MomentModel momentModel;

    public MomentCommentReplyPresenter(IMomentCommentReplyView view) {
        mView = view;
        momentModel = new MomentModel();
    }

    /**
     * The caller builds the whole query map, and nothing is added here.
     */
    public void selectCommentReply(Map<String, String> params) {
        momentModel.selectMomentCommentList(params, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> baseData) {
                // Only TOKEN_INVALID is singled out. Any other code, error codes included, reaches
                // the success callback with whatever getData returns.
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommentReplySuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * replayUser is not sent with params. It is attached locally to the returned comment as its
     * reply user.
     */
    public void sendComment(Map<String, Object> params, UserSimpleVo replayUser) {
        momentModel.publishMomentComment(params, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> baseData) {
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // A SUCCESS code with no comment body is still reported to the user as a
                        // failed publish.
                        if (baseData.getData() != null) {
                            // The author is built from the locally stored login user, not from the
                            // response, with each field read through a fresh UserUtils lookup. The
                            // chat status is stored as its code.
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
                            // Set after the author, so the view receives one comment carrying both
                            // the author and the user being answered.
                            baseData.getData().setReplyUser(replayUser);
                            mView.onSendCommentSuccess(baseData.getData());
                        } else {
                            mView.showToast("评论发布失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // TextUtils.isEmpty treats null and "" alike, so either one falls back to
                        // the fixed message.
                        mView.showToast(TextUtils.isEmpty(baseData.getMessage()) ? "发布失败" : baseData.getMessage());
                }
            }
        });
    }

    /**
     * The comment id and the moment id go under the keys commentId and dynamicId.
     */
    public void likeComment(int commentId, int momentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("dynamicId", momentId);
        momentModel.likeMomentComment(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        // The id comes from the method argument, not the response, so the view
                        // updates the comment it asked about.
                        mView.onCommentLikeSuccess(commentId);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(TextUtils.isEmpty(baseDataSimple.getMessage()) ? "操作失败" : baseDataSimple.getMessage());
                }
            }
        });
    }

}
