/*
 * Backs the life-remind detail screen. It loads one entry through FamilyModel's moment-detail
 * call, lists its comments, posts new comments, likes a comment and deletes the entry, and each
 * call reports to FamilyLifeRemindDetailActivity. Most responses switch on the code: SUCCESS feeds
 * the view, TOKEN_INVALID goes to onTokenInvalid, and other codes go to the showToast overload
 * that takes the response. The detail load alone treats every code other than TOKEN_INVALID as
 * success. Posting a comment attaches an author built from the locally stored user, and deleting
 * posts a refresh event and finishes the activity.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FamilyLifeRemindDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FamilyModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FamilyLifeRemindDetailPresenter extends BasePresenter {

    private final FamilyLifeRemindDetailActivity mView;
    private final FamilyModel familyModel;

    public FamilyLifeRemindDetailPresenter(FamilyLifeRemindDetailActivity view) {
        mView = view;
        familyModel = new FamilyModel();
    }

    public void selectFamilyLifeRemindDetail(int id) {
        mView.showDialog();
        familyModel.selectFamilyMomentDetail(id, new JsonCallback<BaseData<FamilyMoment>>() {
            @Override
            public void onResponse(BaseData<FamilyMoment> data) {
                // The dialog is dismissed here only on TOKEN_INVALID. On any other code, the view
                // gets data.getData() while the dialog is still showing.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyLifeRemindDetailSuccess(data.getData());
                }
            }
        });
    }

    /**
     * The query map built by the caller is passed through unchanged, and comments reach
     * onGetCommentSuccess only on SUCCESS.
     */
    public void selectComment(Map<String, String> paramsMap) {
        mView.showDialog();
        familyModel.selectMomentCommentList(paramsMap, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetCommentSuccess(data.getData());
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void sendComment(Map<String, Object> paramsMap) {
        mView.showDialog();
        familyModel.publishMomentComment(paramsMap, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // A SUCCESS response with no Comment body is reported to the user as a
                        // failed post rather than a success.
                        if (data.getData() != null) {
                            // The author is filled in from UserUtils' current user info one field
                            // at a time, so the view can show the new comment with avatar, name
                            // and role without another request. getChatStatus() must be non-null,
                            // since its getCode() value is what gets stored.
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

                            mView.onSendCommentSuccess(data.getData());
                        } else {
                            mView.showToast("评论发布失败");
                        }
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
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
     * No dialog is used for a like. For example, id 5 on moment 9 sends {commentId=5,
     * dynamicId=9}.
     */
    public void likeComment(int id, int momentId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("commentId", id);
        paramsMap.put("dynamicId", momentId);
        familyModel.likeMomentComment(paramsMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // Only the comment id is handed back, which tells the view which comment
                        // the like belongs to.
                        mView.onCommentLikeSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    public void deleteFamilyLifeRemind(int id) {
        mView.showDialog();
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("id", id);
        familyModel.deleteFamilyMoment(paramsMap, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // 刷新列表
                        EventBus.getDefault().post(EventName.REFRESH_FAMILY_LIFE_REMIND);
                        mView.finish();
                        break;
                    case RequestCode.TOKEN_INVALID: // 用户令牌无效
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
