/*
 * Drives the screen of the user's own real-time life information posts. The list is queried
 * through LifeRealTimeInfoModel, while take-down and delete go through the same CommunityModel
 * calls used for other post types. Results are handed back to the activity in mView. In each
 * callback TOKEN_INVALID is checked before anything else reaches the view, and it always ends in
 * onTokenInvalid. Take-down and delete run without a loading dialog; only the list query shows
 * one.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyPublishLifeRealTimeInfoActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.LifeRealTimeInfoModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishLifeRealTimeInfoPresenter extends BasePresenter {

    private final CommunityModel communityModel;
    private final LifeRealTimeInfoModel lifeRealTimeInfoModel;
    private final MyPublishLifeRealTimeInfoActivity mView;

    public MyPublishLifeRealTimeInfoPresenter(MyPublishLifeRealTimeInfoActivity mView) {

        this.mView = mView;
        lifeRealTimeInfoModel = new LifeRealTimeInfoModel();
        communityModel = new CommunityModel();
    }

    /**
     * 查询生活实时资讯列表
     *
     * @param map 参数
     */
    public void selectMyPublishLifeRealTimeInfo(Map<String, String> map) {

        // The loading dialog opened here is closed at the top of the callback, before the code is
        // checked.
        mView.showDialog();
        lifeRealTimeInfoModel.selectMyPublishLifeRealTimeInfo(map, new JsonCallback<BaseData<List<LifeRealTimeInfo>>>() {
            @Override
            public void onResponse(BaseData<List<LifeRealTimeInfo>> data) {

                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Any code except TOKEN_INVALID reaches this success handler with whatever
                    // data.getData() holds, so failed queries arrive here too.
                    mView.onGetLifeRealTimeInfoSuccess(data.getData());
                }
            }
        });
    }

    /**
     * 下架生活实时资讯
     *
     * @param id       生活实时资讯id
     * @param position 生活实时资讯位置
     */
    public void shelfOff(int id, int position) {

        // Only the id is sent; position is captured by the callback below so the view can act on
        // that list entry once the server confirms.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        communityModel.shelfOffCommunity(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // A successful take-down is reported per row through position, leaving the
                        // rest of the list as it is.
                        mView.onShelfOffSuccess(position);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Codes other than SUCCESS and TOKEN_INVALID are shown as a toast built
                        // from the response.
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 删除生活实时资讯
     *
     * @param id 生活实时资讯id
     */
    public void delete(int id) {

        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        communityModel.deleteCommunity(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.showToast("删除成功");
                        // Unlike take-down, a successful delete triggers a full reload through
                        // onRefresh, so the removed entry drops out on the next query.
                        mView.onRefresh();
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
