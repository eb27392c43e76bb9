/*
 * Loads topic replies for TopicDetailActivity: selectTopicReply shows a dialog, passes the
 * caller's query map to TopicModel and dismisses the dialog when the response arrives.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.TopicReply;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.TopicDetailActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.TopicModel;

import java.util.List;
import java.util.Map;

public class TopicDetailPresenter extends BasePresenter {
    private final TopicModel topicModel;
    private final TopicDetailActivity mView;

    public TopicDetailPresenter(TopicDetailActivity mView) {
        this.mView = mView;
        topicModel = new TopicModel();
    }

    public void selectTopicReply(Map<String, String> map) {
        mView.showDialog();
        topicModel.selectTopicReply(map, new JsonCallback<BaseData<List<TopicReply>>>() {
            @Override
            public void onResponse(BaseData<List<TopicReply>> data) {
                mView.dismiss();
                // Only the token-invalid code is singled out. Every other code, success or not,
                // hands the reply list and the server's count straight to the view.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetTopicReplySuccess(data.getData(), data.getCount());
                }
            }
        });
    }
}
