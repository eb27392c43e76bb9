/*
 * Sends the community resident list, removal and review requests through CommunityModel and routes
 * each reply back to CommunityResidentFragment. Each write method opens the view's progress
 * dialog, builds a parameter map, and on reply closes the dialog before branching on the result
 * code. TOKEN_INVALID goes to onTokenInvalid. SUCCESS shows a toast and posts EventBus refresh
 * events so that subscribers reload. Any other code is shown as a toast built from the whole
 * reply. The fragment and the model are fixed at construction and shared by every request.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityResidentFragment;
import com.sysaza.app.page.model.CommunityModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CommunityResidentFragmentPresenter extends BasePresenter {

    private final CommunityResidentFragment mView;
    private final CommunityModel communityModel;

    public CommunityResidentFragmentPresenter(CommunityResidentFragment mView) {
        this.mView = mView;
        communityModel = new CommunityModel();
    }

    /**
     * 查询社区居民列表
     *
     * @param params
     */
    public void selectCommunityResident(Map<String, String> params) {
        // The query opens no dialog of its own but still dismisses on reply, so the caller decides
        // whether a progress dialog was shown. Every code other than TOKEN_INVALID, failures
        // included, reaches the success handler with the reply's data as is.
        communityModel.selectCommunityResident(params, new JsonCallback<BaseData<List<CommunityResident>>>() {
            @Override
            public void onResponse(BaseData<List<CommunityResident>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetCommunityResidentSuccess(data.getData());
                }
            }
        });
    }

    /**
     * 移除居民
     *
     * @param id
     */
    public void removeResident(int id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        // Removal sends the single id under the key "id", unlike the review calls, which use
        // "ids".
        params.put("id", id);
        communityModel.removeResident(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    case RequestCode.SUCCESS:
                        mView.showToast("移除成功");
                        // Removal posts both the resident list and the community info refresh
                        // events, so subscribers to either one reload after a resident is removed.
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_RESIDENT);
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 居民审核拒绝
     *
     * @param id     communityResidentId
     * @param remark 拒绝理由
     */
    public void residentVerifyRefuse(String id, String remark) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        // The id string is sent unchanged under "ids", and the refusal reason goes under "remark".
        params.put("ids", id);
        params.put("remark", remark);
        communityModel.residentVerifyRefuse(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    case RequestCode.SUCCESS:
                        mView.showToast("操作成功");
                        // A refusal posts only the resident list refresh, while a pass also posts
                        // REFRESH_COMMUNITY_INFO.
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_RESIDENT);
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 居民审核通过
     *
     * @param id communityResidentId
     */
    public void residentVerifyPass(String id) {
        mView.showDialog();
        Map<String, Object> params = new HashMap<>();
        params.put("ids", id);
        communityModel.residentVerifyPass(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    case RequestCode.SUCCESS:
                        mView.showToast("操作成功");
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_RESIDENT);
                        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
                        break;
                    default:
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

}
