/*
 * Backs the screen listing the user's own help posts: it loads that list through HelpModel, and
 * takes posts down or deletes them through CommunityModel. Each public method builds its request
 * and passes an anonymous JsonCallback that sends the response code to the matching method on the
 * activity held in mView. A TOKEN_INVALID code goes to onTokenInvalid in every callback. Only the
 * list query opens and closes a loading dialog.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Help;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.MyPublishHelpStationActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.HelpModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyPublishHelpStationPresenter extends BasePresenter {

    private final HelpModel helpModel;
    private final CommunityModel communityModel;
    private final MyPublishHelpStationActivity mView;

    public MyPublishHelpStationPresenter(MyPublishHelpStationActivity mView) {

        this.mView = mView;
        helpModel = new HelpModel();
        communityModel = new CommunityModel();
    }

    /**
     * 查询求助信息列表
     */
    public void selectMyPublishHelp(Map<String, String> map) {

        // The dialog opened here is closed first thing in onResponse, before the code is checked,
        // so it closes on any response code.
        mView.showDialog();
        helpModel.selectHelp(map, new JsonCallback<BaseData<List<Help>>>() {
            @Override
            public void onResponse(BaseData<List<Help>> data) {

                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every code other than TOKEN_INVALID, not only SUCCESS, hands data.getData()
                    // to the view, so onGetHelpSuccess also receives the payload of a non-success
                    // response.
                    mView.onGetHelpSuccess(data.getData());
                }
            }
        });
    }

    /**
     * 下架求助信息
     *
     * @param id       求助id
     * @param position 求助位置
     */
    public void shelfOff(int id, int position) {

        // The request body carries only the post id. The callback keeps position so the view can
        // update that single row without reloading the list.
        Map<String, Object> map = new HashMap<>();
        map.put("id", id);
        communityModel.shelfOffCommunity(map, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {

                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        mView.onShelfOffSuccess(position);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        // Any other code is passed whole to showToast, which lets the view build
                        // the message from the response.
                        mView.showToast(data);
                        break;
                }
            }
        });
    }

    /**
     * 删除求助信息
     *
     * @param id 求助id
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
                        // After a delete the list is reloaded through onRefresh instead of
                        // removing one row, which is why delete takes no position.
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
