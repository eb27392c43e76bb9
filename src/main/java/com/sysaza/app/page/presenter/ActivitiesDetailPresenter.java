/*
 * Drives the activity detail screen: it loads the activity, lists and posts its comments, likes a
 * comment, and collects the activity. Each method sends one request and switches on the response
 * code. SUCCESS updates the view, TOKEN_INVALID calls onTokenInvalid, and other codes mostly show
 * the server response as a toast. The loading dialog opened by selectActivitiesDetail stays open
 * on success and is closed when a later response, such as the comment list, dismisses it. A
 * successful collect is posted on EventBus instead of going to the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.event.EventCollectActivities;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.ActivitiesModel;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ActivitiesDetailPresenter extends BasePresenter {
    private final ActivitiesModel activitiesModel;
    private final CommunityModel communityModel;
    private final ActivitiesDetailActivity mView;

    public ActivitiesDetailPresenter(ActivitiesDetailActivity mView) {
        this.mView = mView;
        activitiesModel = new ActivitiesModel();
        communityModel = new CommunityModel();
    }

    public void selectActivitiesDetail(int activitiesId) {
        // On SUCCESS this dialog is not dismissed, so it stays up until another response, for
        // example selectComment's, closes it.
        mView.showDialog();
        activitiesModel.selectActivitiesDetail(activitiesId, new JsonCallback<BaseData<Activities>>() {
            @Override
            public void onResponse(BaseData<Activities> response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.onGetActivitiesDetailSuccess(response.getData());
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        //Token失效
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    }
                    // Any other code shows the server message and closes the screen, because there
                    // is no detail to display.
                    default: {
                        mView.dismiss();
                        mView.showToast(response);
                        mView.finish();
                    }
                }
            }
        });
    }

    /**
     * Params go unchanged to the community comment list request.
     */
    public void selectComment(Map<String, String> params) {
        communityModel.selectCommunityCommentList(params, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> response) {
                // Dismissed before the switch, so this also closes the dialog left open by a
                // successful selectActivitiesDetail.
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetCommentSuccess(response.getData());
                        break;
                    case RequestCode.TOKEN_INVALID://Token失效
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }

    public void sendComment(Map<String, Object> params) {
        mView.showDialog();
        communityModel.publishCommunityComment(params, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> response) {
                mView.dismiss();
                switch (response.getCode()) {
                    case RequestCode.SUCCESS:
                    {
                        // A SUCCESS code with no comment data is treated as a failure and shows a
                        // local toast.
                        if (response.getData() != null) {
                            // Builds the author summary from the logged-in user's stored info and
                            // attaches it to the returned comment before handing it to the view.
                            // This needs getUserinfo() and its getChatStatus() to be non-null, or
                            // a NullPointerException is thrown.
                            UserSimpleVo userVo = new UserSimpleVo();
                            userVo.setAvatar(UserUtils.getInstance().getUserinfo().getAvatar());
                            userVo.setNickName(UserUtils.getInstance().getUserinfo().getNickName());
                            userVo.setRegion(UserUtils.getInstance().getUserinfo().getRegion());
                            userVo.setChatStatus(UserUtils.getInstance().getUserinfo().getChatStatus().getCode());
                            userVo.setId(UserUtils.getInstance().getUserinfo().getId());
                            userVo.setRainbowId(UserUtils.getInstance().getUserinfo().getRainbowId());
                            userVo.setSex(UserUtils.getInstance().getUserinfo().getSex());
                            userVo.setRoleType(UserUtils.getInstance().getUserinfo().getRoleType());
                            response.getData().setUser(userVo);
                            mView.onSendCommentSuccess(response.getData());
                        } else {
                            mView.showToast("评论发布失败");
                        }
                        break;
                    }
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(response);
                        break;
                }
            }
        });
    }

    /**
     * Sends the comment id and the activity id, under the key communityDynamicId, without a
     * loading dialog. On success the view gets back the same commentId it asked to like.
     */
    public void likeComment(int commentId, int activitiesId) {
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("communityDynamicId", activitiesId);
        communityModel.likeCommunityComment(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS: {
                        mView.onCommentLikeSuccess(commentId);
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: { //Token失效
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(response);
                        break;
                    }
                }
            }
        });
    }

    /**
     * Sends the activity id as tableId along with type 3. Success is not reported through the
     * view. Instead, an EventCollectActivities carrying the id is posted on the default EventBus
     * for its subscribers.
     */
    public void collectActivities(int activitiesId) {
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", activitiesId);
        params.put("type", 3);
        communityModel.collectCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()) {
                    case RequestCode.SUCCESS: {
                        EventBus.getDefault().post(new EventCollectActivities(activitiesId));
                        break;
                    }
                    case RequestCode.TOKEN_INVALID: {
                        mView.onTokenInvalid();
                        break;
                    }
                    default: {
                        mView.showToast(response);
                        break;
                    }
                }
            }
        });
    }
}
