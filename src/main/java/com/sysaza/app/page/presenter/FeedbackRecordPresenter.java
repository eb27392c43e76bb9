/*
 * Loads the user's feedback history for FeedbackRecordActivity. It shows the dialog and calls the
 * model with the caller's params; every response closes the dialog. An invalid token goes to token
 * handling, and anything else passes the data to the view.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Feedback;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.FeedbackRecordActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.FeedbackModel;

import java.util.List;
import java.util.Map;

public class FeedbackRecordPresenter extends BasePresenter {

    private final FeedbackRecordActivity mView;

    private final FeedbackModel feedbackModel;

    public FeedbackRecordPresenter(FeedbackRecordActivity view) {
        this.mView = view;

        feedbackModel = new FeedbackModel();
    }

    /**
     * 查询意见反馈记录
     */
    public void selectFeedbackList(Map<String, String> params) {
        // The caller supplies the filter and paging values in params.
        mView.showDialog();
        feedbackModel.selectFeedbackList(params, new JsonCallback<BaseData<List<Feedback>>>() {
            @Override
            public void onResponse(BaseData<List<Feedback>> data) {
                mView.dismiss();
                switch (data.getCode()) {
                    case RequestCode.TOKEN_INVALID:
                        mView.onTokenInvalid();
                        break;
                    // Every code other than TOKEN_INVALID, failures included, hands data.getData()
                    // to the view.
                    default:
                        mView.onGetFeedbackListSuccess(data.getData());
                        break;
                }
            }
        });
    }
}
