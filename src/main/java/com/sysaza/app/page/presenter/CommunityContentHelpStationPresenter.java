/*
 * Backs the help-station tab of the community content screen. It lists help posts through
 * HelpModel and takes one off the shelf through CommunityModel. Results go to the fragment. The
 * shelf-off call opens the fragment's dialog, and both callbacks close it before branching on the
 * response code.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.bean.Help;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.CommunityContentHelpStationFragment;
import com.sysaza.app.page.model.CommunityModel;
import com.sysaza.app.page.model.HelpModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunityContentHelpStationPresenter extends BasePresenter {

    private final CommunityContentHelpStationFragment mView;
    private final HelpModel helpModel;
    private final CommunityModel communityModel;

    public CommunityContentHelpStationPresenter(CommunityContentHelpStationFragment view) {
        mView = view;
        helpModel = new HelpModel();
        communityModel = new CommunityModel();
    }

    /**
     * The query map is forwarded as is. The callback closes the dialog whatever the outcome.
     */
    public void selectHelp(Map<String, String> data) {
        helpModel.selectHelp(data, new JsonCallback<BaseData<List<Help>>>() {
            @Override
            public void onResponse(BaseData<List<Help>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    // Every response that is not TOKEN_INVALID ends up here, with getData() as the
                    // list of help posts.
                    mView.onGetHelpSuccess(baseData.getData());
                }
            }
        });
    }

    /**
     * Taking a post down sends only its id. The final id is returned to the fragment on success.
     */
    public void managerShelfOffContent(final int id) {
        mView.showDialog();
        Map<String, Object> data = new HashMap<>();
        data.put("id", id);
        communityModel.managerShelfOffContent(data, new JsonCallback<BaseDataSimple>() {

            @Override
            public void onResponse(BaseDataSimple baseDataSimple) {
                mView.dismiss();
                switch (baseDataSimple.getCode()) {
                    case RequestCode.SUCCESS:
                        // The fragment learns which post was removed from this id, not from the
                        // response body.
                        mView.onShelfOffContentSuccess(id);
                        break;
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    default:
                        mView.showToast(baseDataSimple);
                        // Other codes pass the whole response to showToast.
                        break;
                }
            }
        });
    }
}
