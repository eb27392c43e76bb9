/*
 * Loads help entries for the fragment and sends likes for them, through two models created once
 * per presenter. Each request answers asynchronously through a JsonCallback, and a token-invalid
 * response code goes to the view's token handler before anything else is done.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Help;
import com.sysaza.app.event.EventHelpLike;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.HelpStationFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.HelpModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class HelpStationPresenter extends BasePresenter {
    private final HelpStationFragment mView;

    private final HelpModel helpModel;
    private final CommunityModel communityModel;

    public HelpStationPresenter(HelpStationFragment mView) {
        this.mView = mView;

        helpModel = new HelpModel();
        communityModel = new CommunityModel();
    }

    /**
     * The response dismisses the view's loading dialog even though this method never shows one.
     * Every code other than token-invalid, errors included, passes data.getData() to
     * onGetHelpSuccess.
     */
    public void selectHelp(Map<String ,String> param) {
        helpModel.selectHelp(param, new JsonCallback<BaseData<List<Help>>>() {
            @Override
            public void onResponse(BaseData<List<Help>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID)
                    mView.onTokenInvalid();
                else
                    mView.onGetHelpSuccess(data.getData());
            }
        });
    }

    public void likeHelp(int id) {
        Map<String ,Object> param = new HashMap<>();
        param.put("communityDynamicId" ,id);
        communityModel.likeCommunityComment(param, new JsonCallback<BaseDataSimple>() {
            @Override
            public void onResponse(BaseDataSimple data) {
                switch (data.getCode()) {
                    case RequestCode.SUCCESS:
                        // A successful like is posted on the default EventBus as an EventHelpLike
                        // carrying the id, instead of being reported to mView. Any registered
                        // subscriber can then update its copy of that entry.
                        EventBus.getDefault().post(new EventHelpLike(id));
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(data);
                }
            }
        });
    }
}
