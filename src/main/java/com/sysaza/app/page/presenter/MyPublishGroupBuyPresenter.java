/*
 * Serves the user's published group buys in an activity. Listing goes through
 * GroupBuyModel.selectGroupBuy with the caller's params, and take-down and deletion go through
 * CommunityModel with the item id. Only the listing shows and dismisses the loading dialog. The
 * activity receives the list, the caller's position after a take-down, a toast and full reload
 * after a delete, or a token-invalid notice.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyPublishGroupBuyActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.GroupBuyModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishGroupBuyPresenter extends BasePresenter {

    private final MyPublishGroupBuyActivity mView;

    private final GroupBuyModel groupBuyModel;
    private final CommunityModel communityModel;

    public MyPublishGroupBuyPresenter(MyPublishGroupBuyActivity view) {
        mView = view;
        groupBuyModel = new GroupBuyModel();
        communityModel = new CommunityModel();
    }

    /**
     * 查询我发布的团购
     *
     * @param params
     */
    public void selectMyPublishGroupBuy(Map<String, String> params) {
        mView.showDialog();
        groupBuyModel.selectGroupBuy(params, new JsonCallback<BaseData<List<GroupBuy>>>() {
            @Override
            public void onResponse(BaseData<List<GroupBuy>> res) {
                mView.dismiss();
                if (res.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code other than TOKEN_INVALID, failed ones included, passes getData()
                    // on as the list.
                    mView.onGetGroupBuySuccess(res.getData());
                }
            }
        });
    }

    /**
     * 下架
     *
     * @param id
     */
    public void shelfOff(int id, final int position) {
        // No dialog is shown here. The final position rides along in the callback and comes back
        // on success so the activity can act on that one entry.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        communityModel.shelfOffCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffSuccess(position);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Other codes only show a toast for the response, leaving the list
                        // untouched.
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

    /**
     * 删除
     *
     * @param id
     */
    public void delete(int id) {
        // A delete sends only the id.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        communityModel.deleteCommunity(params, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple res) {
                switch (res.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // A delete reloads the whole list through onRefresh, so no position is
                        // needed.
                        mView.onRefresh();
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(res);
                        break;
                }
            }
        });
    }

}
