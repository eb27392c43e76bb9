/*
 * Runs the detail screen for one flea-market good. Each public method sends one request through
 * FleaMarketModel or CommunityModel, then calls back into FleaMarketDetailActivity from the
 * JsonCallback according to the response code. On SUCCESS the data goes to a view callback,
 * TOKEN_INVALID goes to onTokenInvalid, and any other code is shown as a toast. Loading the detail
 * and sending a comment open a blocking dialog first; listing, liking and collecting do not. A
 * successful collect is reported on EventBus instead of to the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Comment;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.UserSimpleVo;
import com.sysaza.app.event.EventCollectFleaMarketGood;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.FleaMarketModel;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FleaMarketDetailPresenter extends BasePresenter {
    private final FleaMarketModel fleaMarketModel;
    private final FleaMarketDetailActivity mView;
    private final CommunityModel communityModel;
    
    /**
     * Each presenter creates its own model instances, so nothing is shared between screens through
     * these fields.
     */
    public FleaMarketDetailPresenter(FleaMarketDetailActivity view){
        this.mView = view;
        this.fleaMarketModel = new FleaMarketModel();
        this.communityModel = new CommunityModel();
    }
    
    /**
     * On success with data, this callback leaves the dialog open. Every other branch closes it.
     */
    public void selectGoodDetail(int goodId){
        mView.showDialog();
        fleaMarketModel.selectGoodDetail(goodId, new JsonCallback<BaseData<FleaMarketGood>>() {
            @Override
            public void onResponse(BaseData<FleaMarketGood> response) {
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        // A SUCCESS code with null data is treated as a good that can no longer be
                        // shown. The user gets a toast and the screen closes.
                        if(response.getData() != null){
                            mView.onGetFleaMarketGoodDetailSuccess(response.getData());
                        }else{
                            mView.dismiss();
                            mView.showToast("已过期或被删除");
                            mView.finish();
                        }
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.dismiss();
                        mView.onTokenInvalid();
                        break;
                    // Any code that is neither SUCCESS nor TOKEN_INVALID also closes the activity.
                    // The detail page is never left open without data.
                    default:
                        mView.dismiss();
                        mView.showToast(response);
                        mView.finish();
                        break;
                }
            }
        });
    }
    
    /**
     * The caller's query map is forwarded unchanged. No dialog is opened here, yet each response
     * dismisses one, which closes any dialog the view still shows.
     */
    public void selectComment(Map<String, String> params){
        communityModel.selectCommunityCommentList(params, new JsonCallback<BaseData<List<Comment>>>() {
            @Override
            public void onResponse(BaseData<List<Comment>> response) {
                // Dismissing before the switch means every branch, failures included, ends with
                // the dialog closed.
                mView.dismiss();
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        mView.onGetCommentSuccess(response.getData());
                        break;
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
    
    public void sendComment(Map<String, Object> params){
        mView.showDialog();
        communityModel.publishCommunityComment(params, new JsonCallback<BaseData<Comment>>() {
            @Override
            public void onResponse(BaseData<Comment> response) {
                mView.dismiss();
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        // The presenter attaches the logged-in user from UserUtils as the
                        // comment's author before handing it on, so the view can show the new
                        // comment right away.
                        if(response.getData() != null){
                            UserSimpleVo userSimpleVo = new UserSimpleVo();
                            userSimpleVo.setAvatar(UserUtils.getInstance().getUserinfo().getAvatar());
                            userSimpleVo.setNickName(UserUtils.getInstance().getUserinfo().getNickName());
                            userSimpleVo.setRegion(UserUtils.getInstance().getUserinfo().getRegion());
                            // Chat status is stored as its code, not as the object returned by
                            // getChatStatus().
                            userSimpleVo.setChatStatus(UserUtils.getInstance().getUserinfo().getChatStatus().getCode());
                            userSimpleVo.setId(UserUtils.getInstance().getUserinfo().getId());
                            userSimpleVo.setRainbowId(UserUtils.getInstance().getUserinfo().getRainbowId());
                            userSimpleVo.setSex(UserUtils.getInstance().getUserinfo().getSex());
                            userSimpleVo.setRoleType(UserUtils.getInstance().getUserinfo().getRoleType());
                            response.getData().setUser(userSimpleVo);
                            mView.onSendCommentSuccess(response.getData());
                        }else{
                            mView.showToast("评论发布失败");
                        }
                        break;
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
     * The good id is sent under the key communityDynamicId, because the like goes through
     * CommunityModel's community-comment call.
     */
    public void likeComment(int commentId, int goodId){
        Map<String, Object> params = new HashMap<>();
        params.put("commentId", commentId);
        params.put("communityDynamicId", goodId);
        communityModel.likeCommunityComment(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        // Only the comment id goes back, so the view updates that single comment
                        // without reloading the list.
                        mView.onCommentLikeSuccess(commentId);
                        break;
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
     * tableId carries the good id, and type is fixed at 2 for every collect from this screen.
     */
    public void collectFleaMarketGood(int goodId){
        Map<String, Object> params = new HashMap<>();
        params.put("tableId", goodId);
        params.put("type", 2);
        communityModel.collectCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple response) {
                switch (response.getCode()){
                    case RequestCode.SUCCESS:
                        // Success is posted on the default EventBus with the good id, and the view
                        // gets no direct callback. Any subscriber to EventCollectFleaMarketGood
                        // sees the change.
                        EventBus.getDefault().post(new EventCollectFleaMarketGood(goodId));
                        break;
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
}
