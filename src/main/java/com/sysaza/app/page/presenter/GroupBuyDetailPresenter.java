/*
 * Backs the group-buy detail screen: it loads one group buy through GroupBuyModel and handles its
 * comments, comment likes and favouriting through CommunityModel. Responses are split by code into
 * success, TOKEN_INVALID (sent to onTokenInvalid) and anything else (shown as a toast from the
 * response). Only selectGroupBuyDetail and sendComment show the progress dialog. selectComment
 * dismisses the dialog without showing it, and the detail load leaves it up on success. A new
 * comment gets the logged-in user's profile attached locally before it reaches the view, and a
 * successful favourite is broadcast on EventBus rather than returned to the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.event.EventCollectGroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.GroupBuyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupBuyDetailPresenter extends BasePresenter {
    private final GroupBuyDetailActivity mView;
    private final GroupBuyModel groupBuyModel;
    private final CommunityModel communityModel;

    public GroupBuyDetailPresenter(GroupBuyDetailActivity view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
        communityModel = new CommunityModel();
    }

    /**
     * Loads the detail for id i. A non-token error closes the activity as well as toasting. The
     * success branch does not dismiss the dialog shown above.
     */
    public void selectGroupBuyDetail(int i) {
        mView.showDialog();
        groupBuyModel.selectGroupBuyDetail(i, new JsonCallback<BaseData<GroupBuy>>() {
            @Override
            public void onResponse(BaseData<GroupBuy> baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.dismiss();
                        mView.showToast(baseData);
                        mView.finish();
                        return;
                    }
                    mView.dismiss();
                    mView.onTokenInvalid();
                    return;
                }
                mView.onGetGroupBuyDetailSuccess(baseData.getData());
            }
        });
    }

    /**
     * Loads comments, passing the caller's query map through unchanged. The callback dismisses the
     * dialog without having shown one, so it also closes a dialog left open by a successful
     * selectGroupBuyDetail if that ran first.
     */
    public void selectComment(Map<String, String> map) {
        communityModel.selectCommunityCommentList(map, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> baseData) {
                mView.dismiss();
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.showToast(baseData);
                    } else {
                        mView.onTokenInvalid();
                    }
                } else {
                    mView.onGetCommentSuccess(baseData.getData());
                }
            }
        });
    }

    public void sendComment(Map<String, Object> map) {
        mView.showDialog();
        communityModel.publishCommunityComment(map, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> baseData) {
                mView.dismiss();
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.showToast(baseData);
                        return;
                    } else {
                        mView.onTokenInvalid();
                        return;
                    }
                }
                // A SUCCESS code with null data is treated as a failure. Otherwise the comment's
                // user is replaced by a UserSimpleVo copied field by field from UserUtils' cached
                // user info. The chat status is stored as its code rather than the object. This
                // lets the view show the new comment with the poster's details without another
                // request.
                if (baseData.getData() != null) {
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
                    mView.onSendCommentSuccess(baseData.getData());
                } else {
                    mView.showToast("评论发布失败");
                }
            }
        });
    }

    /**
     * Both ids go into the request, but only commentId is passed back to onCommentLikeSuccess so
     * the view can update that one comment. No dialog is shown.
     */
    public void likeComment(int commentId, int dynamicId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("commentId", Integer.valueOf(commentId));
        hashMap.put("communityDynamicId", Integer.valueOf(dynamicId));
        communityModel.likeCommunityComment(hashMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.showToast(baseData);
                    } else {
                        mView.onTokenInvalid();
                    }
                } else {
                    mView.onCommentLikeSuccess(commentId);
                }
            }
        });
    }

    /**
     * The group buy id goes under "tableId" with a fixed "type" of 1. Success is not reported to
     * the view directly: it posts an EventCollectGroupBuy carrying the id, so any subscriber,
     * which may include this screen, learns of it through EventBus.
     */
    public void collectGroupBuy(int groupBuyId) {
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put("tableId", Integer.valueOf(groupBuyId));
        hashMap.put("type", 1);
        communityModel.collectCommunity(hashMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseData) {
                int code = baseData.getCode();
                if (code != RequestCode.SUCCESS) {
                    if (code != RequestCode.TOKEN_INVALID) {
                        mView.showToast(baseData);
                    } else {
                        mView.onTokenInvalid();
                    }
                } else {
                    EventBus.getDefault().post(new EventCollectGroupBuy(groupBuyId));
                }
            }
        });
    }
}
