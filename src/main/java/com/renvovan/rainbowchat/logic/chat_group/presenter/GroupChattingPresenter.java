/*
 * Presenter for the group chat screen that loads and posts group topics through TopicModel and
 * hands the results back to the activity. Saving a topic leads into a reload, so the view then
 * receives the refreshed first page.
 */
package com.renvovan.rainbowchat.logic.chat_group.presenter;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.Topic;
import com.sysaza.app.network.RequestCode;
import com.sysaza.app.network.callback.JsonCallback;
import com.sysaza.app.page.model.TopicModel;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupChattingPresenter {

    private final GroupChattingActivity mView;
    private final TopicModel topicModel;

    public GroupChattingPresenter(GroupChattingActivity view) {
        this.mView = view;
        topicModel = new TopicModel();
    }

    /**
     * Always requests page 1 with 10 items. The activity is called only when the returned list is
     * non-empty, so an empty or missing result leaves the view as it was.
     */
    public void selectTopic(String gid) {
        Map<String, String> map = new HashMap<>();
        map.put("groupId", gid);
        map.put("pageNo", "1");
        map.put("pageSize", "10");
        topicModel.selectTopic(map, new JsonCallback<BaseData<List<Topic>>>() {
            @Override
            public void onResponse(BaseData<List<Topic>> baseData) {
                if (ListUtils.isListNotEmpty(baseData.getData())) {
                    mView.onGetGroupTopicSuccess(baseData.getData());
                }
            }
        });
    }

    public void saveTopic(String content, String gid) {
        Map<String, Object> map = new HashMap<>();
        map.put("content", content);
        map.put("groupId", gid);
        map.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        topicModel.saveTopic(map, new JsonCallback<BaseData>() {
            @SuppressWarnings("rawtypes")
            @Override
            public void onResponse(BaseData baseData) {
                // Only a SUCCESS code triggers the reload. Any other code is dropped without
                // informing the view.
                if (baseData.code == RequestCode.SUCCESS) {
                    selectTopic(gid);
                }
            }
        });
    }

}
