/*
 * Adapter for a quick-adapter list of Topic items; each row is inflated from chat_topic_item_view
 * and shows only the topic's name in its topicName view.
 */
package com.renvovan.rainbowchat.logic.chat_group.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Topic;

public class ChatTopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> {
    public ChatTopicAdapter() {
        super(R.layout.chat_topic_item_view);
    }

    @Override
    protected void convert(BaseViewHolder helper, Topic item) {
        helper.setText(R.id.topicName,item.getName());
    }
}
