/*
 * Builds the banner list for the questionnaire-vote screen from two advert queries run one after
 * the other. selectQuestionnaireBanner clears advertList, opens the dialog and requests adverts
 * with argument 10. Its callback appends the results and chains into selectVoteBanner, which
 * requests argument 11, appends those results, closes the dialog and hands the combined list to
 * the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.QuestionnaireVoteActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.SystemModel;

import java.util.ArrayList;
import java.util.List;

public class QuestionnaireVotePresenter extends BasePresenter {
    private final QuestionnaireVoteActivity mView;
    private final SystemModel systemModel;
    /**
     * Shared by both callbacks and cleared only at the start of selectQuestionnaireBanner, so the
     * view receives this same List instance on every call.
     */
    private final List<Advert> advertList = new ArrayList<>();

    public QuestionnaireVotePresenter(QuestionnaireVoteActivity view) {
        mView = view;
        systemModel = new SystemModel();
    }

    public void selectQuestionnaireBanner() {
        mView.showDialog();
        advertList.clear();
        systemModel.getAdvert(10, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> baseData) {
                // An expired token ends the chain here, so the second query never runs; that is
                // why this path closes the dialog itself.
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.dismiss();
                    mView.onTokenInvalid();
                } else {
                    // Null data is skipped rather than added, and the second query still runs, so
                    // the list holds the first query's entries followed by the second's.
                    if (baseData.getData() != null) {
                        advertList.addAll(baseData.getData());
                    }
                    selectVoteBanner();
                }
            }
        });
    }

    private void selectVoteBanner() {
        systemModel.getAdvert(11, new JsonCallback<BaseData<List<Advert>>>() {
            @Override
            public void onResponse(BaseData<List<Advert>> baseData) {
                mView.dismiss();
                if (baseData.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    if (baseData.getData() != null) {
                        advertList.addAll(baseData.getData());
                    }
                    mView.onGetBannerSuccess(advertList);
                }
            }
        });
    }
}
