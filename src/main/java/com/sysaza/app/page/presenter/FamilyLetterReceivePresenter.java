/*
 * Loads the letter list for the received-letters fragment. It calls FamilyModel.selectFamilyLetter
 * with a query map built by the caller and passes the FamilyMoment list to the fragment.
 * TOKEN_INVALID goes to onTokenInvalid, and every other code forwards data.getData() to
 * onGetFamilyLetterSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FamilyLetterReceiveFragment;
import com.sysaza.app.page.model.FamilyModel;

import java.util.List;
import java.util.Map;

public class FamilyLetterReceivePresenter extends BasePresenter {

    private final FamilyLetterReceiveFragment mView;
    private final FamilyModel familyModel;

    public FamilyLetterReceivePresenter(FamilyLetterReceiveFragment fragment) {
        mView = fragment;
        familyModel = new FamilyModel();
    }

    /**
     * The sent-letters presenter makes the same model call, so only the caller's paramsMap decides
     * which letters come back. No dialog is shown here, yet dismiss() still runs on every
     * response.
     */
    public void selectMyReceiveFamilyLetter(Map<String, String> paramsMap) {
        familyModel.selectFamilyLetter(paramsMap, new JsonCallback<BaseData<List<FamilyMoment>>>() {
            @Override
            public void onResponse(BaseData<List<FamilyMoment>> data) {
                mView.dismiss();
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetFamilyLetterSuccess(data.getData());
                }
            }
        });
    }

}
