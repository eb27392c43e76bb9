/*
 * Loads the letter list for the sent-letters fragment through FamilyModel.selectFamilyLetter,
 * which the received-letters presenter also calls. The query map built by the caller is the only
 * thing that sets the two requests apart. A TOKEN_INVALID response goes to onTokenInvalid. Any
 * other code forwards the FamilyMoment list to onGetFamilyLetterSuccess.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.fragment.FamilyLetterSendFragment;
import com.sysaza.app.page.model.FamilyModel;

import java.util.List;
import java.util.Map;

public class FamilyLetterSendPresenter extends BasePresenter {

    private final FamilyLetterSendFragment mView;
    private final FamilyModel familyModel;

    public FamilyLetterSendPresenter(FamilyLetterSendFragment fragment) {
        mView = fragment;
        familyModel = new FamilyModel();
    }

    /**
     * No dialog is opened before the request, but the callback calls dismiss() whatever the code.
     */
    public void selectMySendFamilyLetter(Map<String, String> paramsMap) {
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
