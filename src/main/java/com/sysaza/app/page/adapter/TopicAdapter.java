/*
 * Binds paged topics, each showing its name and a "共N条信息" count label. The name and count views
 * are registered as child-click targets, so taps on either reach the host's child click listener,
 * and LoadMoreModule with BaseLoadMoreModule provides paging.
 */
package com.sysaza.app.page.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.sysaza.app.R;
import com.sysaza.app.bean.Topic;

public class TopicAdapter extends BaseQuickAdapter<Topic, BaseViewHolder> implements LoadMoreModule {

    public TopicAdapter() {
        super(R.layout.topic_item_view);
        addChildClickViewIds(R.id.topicName, R.id.total);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Topic item) {
        helper.setText(R.id.topicName, item.getName());
        // The count is concatenated straight into the label, so 12 renders as "共12条信息".
        helper.setText(R.id.total, "共" + item.getCount() + "条信息");
    }

    @NonNull
    @Override
    public BaseLoadMoreModule addLoadMoreModule(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
