/*
 * Runs the detail screen for one real-time info item: it loads the item and its comments, posts
 * and likes comments, and sends friend requests, using three models. Each request answers
 * asynchronously through a JsonCallback and branches on the response code. Every one of them sends
 * token-invalid to onTokenInvalid. The dialog opened by the detail request is left open on success
 * and is closed by a later response that dismisses, such as selectComment's.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.FriendModel;
import com.sysaza.app.page.model.LifeRealTimeInfoModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LifeRealTimeInfoDetailPresenter extends BasePresenter {
    private final LifeRealTimeInfoDetailActivity mView;

    private final LifeRealTimeInfoModel lifeRealTimeInfoModel;
    private final CommunityModel communityModel;
    private final FriendModel friendModel;

    public LifeRealTimeInfoDetailPresenter(LifeRealTimeInfoDetailActivity mView) {
        this.mView = mView;

        lifeRealTimeInfoModel = new LifeRealTimeInfoModel();
        communityModel = new CommunityModel();
        friendModel = new FriendModel();
    }

    public void selectLifeRealTimeInfoDetail(int id) {
        mView.showDialog();
        lifeRealTimeInfoModel.selectLifeRealTimeInfoDetail(id, new JsonCallback<BaseData<LifeRealTimeInfo>>() {
            @Override
            public void onResponse(BaseData<LifeRealTimeInfo> data) {
                // A successful load leaves the dialog open, while token-invalid and error
                // responses dismiss it. An error also shows the server message and finishes the
                // activity, so the screen never shows without its item.
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetLifeRealTimeInfoDetailSuccess(data.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.dismiss();
                        mView.showToast(data);
                        mView.finish();
                        break;
                }
            }
        });
    }

    /**
     * No dialog is shown here, yet the response always dismisses. That also closes the dialog left
     * open by a successful detail load.
     */
    public void selectComment(Map<String ,String> param) {
        communityModel.selectCommunityCommentList(param, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetCommentSuccess(data.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void sendComment(Map<String ,Object> param) {
        mView.showDialog();
        communityModel.publishCommunityComment(param, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // A success code that comes with no comment body is treated as a failure
                        // and shows the fixed failure toast.
                        if (data.getData() != null) {
                            // The returned comment gets a user built from the locally cached user
                            // info. Avatar, nickname, region, chat status code, id, rainbow id,
                            // sex and role type are copied, so the view can show the new comment
                            // as the current user's without another request.
                            UserSimpleVo me = new UserSimpleVo();
                            me.setAvatar(UserUtils.getInstance().getUserinfo().getAvatar());
                            me.setNickName(UserUtils.getInstance().getUserinfo().getNickName());
                            me.setRegion(UserUtils.getInstance().getUserinfo().getRegion());
                            me.setChatStatus(UserUtils.getInstance().getUserinfo().getChatStatus().getCode());
                            me.setId(UserUtils.getInstance().getUserinfo().getId());
                            me.setRainbowId(UserUtils.getInstance().getUserinfo().getRainbowId());
                            me.setSex(UserUtils.getInstance().getUserinfo().getSex());
                            me.setRoleType(UserUtils.getInstance().getUserinfo().getRoleType());
                            data.getData().setUser(me);
                            mView.onSendCommentSuccess(data.getData());
                        }
                        else
                            mView.showToast("评论发布失败");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * Sends both the comment id and the dynamic id. On success the view is told which comment by
     * the commentId argument captured here, not by anything in the response.
     */
    public void likeComment(int commentId, int communityDynamicId) {
        Map<String ,Object> param = new HashMap<>();
        param.put("commentId", commentId);
        param.put("communityDynamicId", communityDynamicId);
        communityModel.likeCommunityComment(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onCommentLikeSuccess(commentId);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * Runs under the loading dialog. Success shows only a fixed toast saying the request was sent
     * and awaits the other user's approval, and no view callback is made.
     */
    public void addFriend(int userId) {
        mView.showDialog();
        Map<String ,Object> param = new HashMap<>();
        param.put("userId", userId);
        friendModel.addFriend(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("好友添加申请发送成功\n等待对方同意");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }
}
