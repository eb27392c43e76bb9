/*
 * Backs the help detail screen: it loads a post, loads and sends comments, and likes either the
 * post or a comment, all through CommunityModel except the detail itself. A successful detail load
 * leaves the loading dialog open, and selectComment's callback dismisses it. A failed detail load
 * closes the screen. Liking the post is announced through the default EventBus as EventHelpLike,
 * while a comment like is reported to the view by its comment id. Responses with TOKEN_INVALID go
 * to onTokenInvalid, and other failure codes are shown as a toast.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.Help;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.event.EventHelpLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.HelpModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HelpDetailPresenter extends BasePresenter {

    private final HelpDetailActivity mView;

    private final HelpModel helpModel;
    private final CommunityModel communityModel;

    public HelpDetailPresenter(HelpDetailActivity mView) {
        this.mView = mView;
        this.helpModel = new HelpModel();
        this.communityModel = new CommunityModel();
    }

    /**
     * 查询互助详情
     */
    public void selectHelpDetail(int dynamicId) {
        mView.showDialog();
        helpModel.selectHelpDetail(dynamicId, new JsonCallback<BaseData<Help>>() {
            @Override
            public void onResponse(BaseData<Help> result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        // The dialog is not dismissed here; selectComment dismisses it whatever
                        // its response code.
                        mView.onGetHelpDetailSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(result);
                        // Any code other than SUCCESS or TOKEN_INVALID closes the screen after the
                        // toast.
                        mView.finish();
                        break;
                }
            }
        });
    }

    /**
     * 给互助点赞
     */
    public void likeHelp(int dynamicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("communityDynamicId", dynamicId);
        // Uses the same like endpoint as likeComment, but sends only communityDynamicId with no
        // commentId.
        communityModel.likeCommunityComment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        // Broadcasts the liked id instead of calling the view, so any EventBus
                        // subscriber can update its copy of the post.
                        EventBus.getDefault().post(new EventHelpLike(dynamicId));
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }

    /**
     * 查询评论列表
     */
    public void selectComment(Map<String, String> map) {
        // Shows no dialog of its own, but always dismisses, which closes the one left open by a
        // successful detail load.
        communityModel.selectCommunityCommentList(map, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetCommentSuccess(result.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }

    /**
     * 发布评论
     */
    public void sendComment(Map<String, Object> map) {
        mView.showDialog();
        communityModel.publishCommunityComment(map, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> result) {
                mView.dismiss();
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        // A SUCCESS response with null data is still treated as a failed post.
                        if (result.getData() != null) {
                            UserSimpleVo userSimpleVo = new UserSimpleVo();
                            // Attaches a UserSimpleVo built from the signed-in user's profile, so
                            // the new comment carries its author when the view receives it.
                            userSimpleVo.setAvatar(UserUtils.getInstance().getUserinfo().getAvatar());
                            userSimpleVo.setNickName(UserUtils.getInstance().getUserinfo().getNickName());
                            userSimpleVo.setRegion(UserUtils.getInstance().getUserinfo().getRegion());
                            // Only the code of the user's chat status is copied.
                            userSimpleVo.setChatStatus(UserUtils.getInstance().getUserinfo().getChatStatus().getCode());
                            userSimpleVo.setId(UserUtils.getInstance().getUserinfo().getId());
                            userSimpleVo.setRainbowId(UserUtils.getInstance().getUserinfo().getRainbowId());
                            userSimpleVo.setSex(UserUtils.getInstance().getUserinfo().getSex());
                            userSimpleVo.setRoleType(UserUtils.getInstance().getUserinfo().getRoleType());
                            result.getData().setUser(userSimpleVo);
                            mView.onSendCommentSuccess(result.getData());
                        } else {
                            mView.showToast("评论发布失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }

    /**
     * 给评论点赞
     */
    public void likeComment(int commentId, int dynamicId) {
        Map<String, Object> map = new HashMap<>();
        map.put("commentId", commentId);
        map.put("communityDynamicId", dynamicId);
        // Both ids are sent, so the same endpoint can tell a comment like from a post like.
        communityModel.likeCommunityComment(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple result) {
                switch (result.getCode()) {
                    case RequestCode.SUCCESS:
                        // Reports the comment id the caller passed in, not any data from the
                        // response.
                        mView.onCommentLikeSuccess(commentId);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(result);
                        break;
                }
            }
        });
    }
}
