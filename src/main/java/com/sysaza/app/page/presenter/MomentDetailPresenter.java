/*
 * Backs the moment detail screen: it loads the moment and its comments, publishes and likes
 * comments, likes and deletes the moment, and reports users, using three models and calling back
 * into MomentDetailActivity. Most methods open the activity's loading dialog before the request
 * and close it in the callback. selectMomentDetail closes it only on TOKEN_INVALID, while
 * selectComment closes it on every response, so running them in that order ends the dialog opened
 * by the detail load. Liking and deleting the moment report success through EventBus events rather
 * than direct view calls. The callbacks that switch on the code pass other error responses to
 * showToast as whole objects.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.enums.SystemDictCode;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FeedbackModel;
import com.sysaza.app.page.model.MomentModel;
import com.sysaza.app.page.model.SystemModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 家圈详情
 */
public class MomentDetailPresenter extends BasePresenter {
    /**
     * Each model is created once in the constructor and reused by every request of its kind.
     */
    private final MomentModel momentModel;
    private final SystemModel systemModel;
    private final FeedbackModel feedbackModel;
    /**
     * Typed as the concrete activity, so the presenter calls its dialog and toast helpers as well
     * as the screen's result callbacks.
     */
    private final MomentDetailActivity mView;

    public MomentDetailPresenter(MomentDetailActivity view) {
        mView = view;
        momentModel = new MomentModel();
        systemModel = new SystemModel();
        feedbackModel = new FeedbackModel();
    }

    /**
     * This method does not close the dialog it opens on any code except TOKEN_INVALID.
     */
    public void selectMomentDetail(int momentId) {
        mView.showDialog();
        momentModel.selectMomentDetail(momentId, new JsonCallback<BaseData<Moment>>() {
            @Override
            public void onResponse(BaseData<Moment> baseData) {
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    // Any code other than TOKEN_INVALID, error codes included, passes getData to
                    // the success callback unchanged.
                    mView.onGetMomentDetailSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * Opens no dialog but always closes it before looking at the code, which also ends a dialog
     * left open by selectMomentDetail.
     */
    public void selectComment(Map<String, String> params) {
        momentModel.selectMomentCommentList(params, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onGetCommentSuccess(baseData.getData());
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseData);
                }
            }
        });
    }

    /**
     * Unlike the reply presenter's version, no reply user is attached here, and the comment gets
     * only its author.
     */
    public void sendComment(Map<String, Object> params) {
        mView.showDialog();
        momentModel.publishMomentComment(params, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> baseData) {
                mView.dismiss();
                switch (baseData.getCode()) {
                    case RequestCode.SUCCESS:
                        // A SUCCESS code with no comment body is shown as a publish failure.
                        if (baseData.getData() != null) {
                            // The author is filled from the stored login user, one UserUtils
                            // lookup per field, so the new comment carries its author without
                            // another request.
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
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // The response object, not a string, is passed to showToast, and no
                        // fallback text is supplied here.
                        mView.showToast(baseData);
                }
            }
        });
    }

    /**
     * Likes open no loading dialog.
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
                        // The id comes from the argument: for commentId 42 the call is
                        // onCommentLikeSuccess(42), whatever the response holds.
                        mView.onCommentLikeSuccess(commentId);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }

    /**
     * Uses the same likeMomentComment call as likeComment, but the map holds only dynamicId and no
     * commentId key.
     */
    public void likeMoment(int id) {
        Map<String, Object> params = new HashMap<>();
        params.put("dynamicId", id);
        momentModel.likeMomentComment(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        // Success is announced only as an EventMomentLike on the default EventBus,
                        // with no direct view call.
                        EventBus.getDefault().post(new EventMomentLike(id));
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }

    /**
     * Requests the dictionary entries under SystemDictCode.WARN_TYPE.
     */
    public void selectReportClassify() {
        mView.showDialog();
        systemModel.selectSystemDict(SystemDictCode.WARN_TYPE, new JsonCallback<BaseData<List<SystemDict>>>() {
            @Override
            public void onResponse(BaseData<List<SystemDict>> baseData) {
                // The code is not checked: the dialog is closed and getData is handed over on
                // every reply, TOKEN_INVALID included.
                mView.dismiss();
                mView.onGetClassifySuccess(baseData.getData());
            }
        });
    }

    /**
     * warnUserId and warnType are sent as given. Nothing here ties warnType to the entries from
     * selectReportClassify.
     */
    public void reportUser(int warnUserId, int warnType) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("warnUserId", warnUserId);
        params.put("warnType", warnType);
        feedbackModel.reportUser(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("举报成功");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }

    /**
     * The moment id goes under the key id here, not dynamicId as in the like requests.
     */
    public void momentDelete(int id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        momentModel.momentDelete(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        // Other subscribers learn of the deletion only through EventMomentDelete,
                        // and the activity itself gets just the toast.
                        EventBus.getDefault().post(new EventMomentDelete(id));
                        mView.showToast("删除成功");
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                }
            }
        });
    }
}
