/*
 * Shows the replies linked to one topic in one group as a paged list; the group id and topic name
 * both arrive as extras. selectTopicReply sends the group id, the current page and the topic name
 * as keyword to the presenter. onGetTopicReplySuccess updates the total, clears the list on page
 * 1, appends later pages, and closes load-more when a batch is shorter than the page size. The
 * load-more listener increments pageNo before each further request, and tapping an avatar opens
 * that replier's user page.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.TopicReply;
import com.sysaza.app.databinding.TopicDetailActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ITopicDetailView;
import com.sysaza.app.page.adapter.TopicReplyAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.TopicDetailPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 话题关联的评论页面
 */
public class TopicDetailActivity extends BaseActivity<TopicDetailActivityBinding, TopicDetailPresenter> implements ITopicDetailView {

    /**
     * Extra keys written by goIntent and read back in getIntentData; both values must be present.
     */
    private static final String EXTRA_GID = "extra_gid";
    private static final String EXTRA_TOPIC = "extra_topic";

    private TopicReplyAdapter replyAdapter;
    /**
     * 1-based page counter. Only the load-more listener changes it, and nothing in this screen
     * resets it to 1.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private String gid;
    private String topic;

    public static void goIntent(Context context, String gid, String topic) {
        Intent intent = new Intent(context, TopicDetailActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        intent.putExtra(EXTRA_TOPIC, topic);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        this.gid = intent.getStringExtra(EXTRA_GID);
        this.topic = intent.getStringExtra(EXTRA_TOPIC);
        // Fails when either the group id or the topic name is null or empty.
        return !TextUtils.isEmpty(gid) && !TextUtils.isEmpty(topic);
    }

    @Override
    protected void initView() {
        binding.topicName.setText(topic);

        binding.topicReplyRv.setLayoutManager(new LinearLayoutManager(this));
        replyAdapter = new TopicReplyAdapter();
        replyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar:
                    // Uses the user uid of the reply at the clicked position in the adapter's
                    // current data.
                    ChatUserMainActivity.goIntent(this, replyAdapter.getData().get(position).getUserUid());
                    break;
            }
        });
        replyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectTopicReply();
        });
        binding.topicReplyRv.setAdapter(replyAdapter);
        binding.topicReplyRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_f3f3f3))
                .thickness(DisplayUtils.dp2px(10f))
                .build());


        binding.back.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initTitle() {
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    protected TopicDetailPresenter getPresenter() {
        return new TopicDetailPresenter(this);
    }

    @Override
    protected void loadData() {
        // Starts from the current value of pageNo, which is 1 on the first load.
        selectTopicReply();
    }

    /**
     * 话题关联的评论
     */
    @Override
    public void onGetTopicReplySuccess(List<TopicReply> data, int total) {
        binding.count.setText("共" + total + "条回复");

        // Page 1 replaces the list; any later page appends to it.
        if (pageNo == 1) {
            replyAdapter.getData().clear();
        }
        int resultSize = 0;
        if (data != null) {
            resultSize = data.size();
            replyAdapter.addData(data);
        }
        // With pageSize 20, a batch of 12 (or a null list, counted as 0) ends load-more, while a
        // full batch of 20 leaves it open for page pageNo + 1.
        if (resultSize < pageSize) {
            // 数据全部加载完毕
            replyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            // 成功获取更多数据
            replyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(replyAdapter,
                R.mipmap.ic_empty_family_rule,
                "暂无回复！",
                null,
                null,
                null);
        replyAdapter.notifyDataSetChanged();
    }


    /**
     * 获取话题回复
     */
    private void selectTopicReply() {
        Map<String, String> param = new HashMap<>();
        param.put("groupId", gid);
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // The topic name is sent as the keyword parameter; this request carries no separate topic
        // id.
        param.put("keyword", topic);

        mPresenter.selectTopicReply(param);
    }

}
