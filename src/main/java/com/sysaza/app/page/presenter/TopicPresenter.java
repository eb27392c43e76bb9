/*
 * Fetches the topic list for TopicActivity: selectTopic shows a dialog, sends the caller's map
 * through TopicModel and dismisses the dialog once the response arrives.
 */
package com.sysaza.app.page.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Topic;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.activity.TopicActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.model.TopicModel;

import java.util.List;
import java.util.Map;

public class TopicPresenter extends BasePresenter {
    private final TopicModel topicModel;
    private final TopicActivity mView;

    public TopicPresenter(TopicActivity mView) {
        this.mView = mView;
        topicModel = new TopicModel();
    }

    public void selectTopic(Map<String, String> map) {
        mView.showDialog();
        topicModel.selectTopic(map, new JsonCallback<BaseData<List<Topic>>>() {
            @Override
            public void onResponse(BaseData<List<Topic>> data) {
                mView.dismiss();
                // A token-invalid code goes to onTokenInvalid. Any other code passes the list and
                // the server's count to onGetTopicSuccess, with no separate error branch.
                if (data.getCode() == RequestCode.TOKEN_INVALID) {
                    mView.onTokenInvalid();
                } else {
                    mView.onGetTopicSuccess(data.getData(), data.getCount());
                }
            }
        });
    }
}
