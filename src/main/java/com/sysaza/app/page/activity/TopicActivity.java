/*
 * Lists the topics of one group, chosen by the gid extra, with keyword search and paged loading,
 * and lets the user pick a topic or open its replies. pageNo is the shared paging state: onRefresh
 * resets it to 1, the load-more listener increments it, and selectTopic sends it with the fixed
 * page size to the presenter. onGetTopicSuccess then replaces or appends results depending on
 * whether pageNo is 1, and uses the batch size to decide whether more pages remain. Picking a
 * topic name posts that name on the EventBus as an EventTopic and closes the screen.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Topic;
import com.sysaza.app.databinding.TopicActivityBinding;
import com.sysaza.app.event.EventTopic;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ITopicView;
import com.sysaza.app.page.adapter.TopicAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.TopicPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 话题页面
 */
public class TopicActivity extends BaseActivity<TopicActivityBinding, TopicPresenter> implements ITopicView {


    /**
     * Key shared by goIntent and getIntentData.
     */
    private static final String EXTRA_GID = "extra_gid";

    private TopicAdapter topicAdapter;
    /**
     * 1-based page index. It is 1 for the first request and after every search, and grows by one
     * with each load-more.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private String gid;

    public static void goIntent(Context context, String gid) {
        Intent intent = new Intent(context, TopicActivity.class);
        intent.putExtra(EXTRA_GID, gid);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // Read as a serializable extra and cast to the String that goIntent puts. A missing or
        // empty gid makes this method return false.
        this.gid = (String) intent.getSerializableExtra(EXTRA_GID);
        return !TextUtils.isEmpty(gid);
    }

    @Override
    protected void initView() {
        binding.genderImage.setImageResource(UserUtils.getInstance().getCommunityChatGroupHeaderImage(gid));

        // Only the search action triggers a refresh, but true is returned for every action, so
        // every editor action is consumed here.
        binding.keyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onRefresh();
            }
            return true;
        });

        binding.topicRv.setLayoutManager(new LinearLayoutManager(this));
        topicAdapter = new TopicAdapter();
        topicAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.topicName:
                    // 返回话题名称
                    EventBus.getDefault().post(new EventTopic(topicAdapter.getData().get(position).getName()));
                    finish();
                    break;
                case R.id.total:
                    TopicDetailActivity.goIntent(this, gid, topicAdapter.getData().get(position).getName());
                    break;
            }
        });
        // The page number is advanced before the request, so the response is appended to the list
        // rather than replacing it.
        topicAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectTopic();
        });
        binding.topicRv.setAdapter(topicAdapter);
        binding.topicRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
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
                .init();
    }

    @Override
    protected TopicPresenter getPresenter() {
        return new TopicPresenter(this);
    }

    @Override
    protected void loadData() {
        onRefresh();
    }

    @Override
    public void onGetTopicSuccess(List<Topic> data, int total) {
        binding.count.setText("(" + total + "个话题)");

        // The first page replaces the list and later pages append. The check reads pageNo as it
        // stands when the response arrives.
        if (pageNo == 1) {
            topicAdapter.getData().clear();
        }
        int resultSize = 0;
        if (data != null) {
            resultSize = data.size();
            topicAdapter.addData(data);
        }
        // A short batch means the end of the data. With pageSize 20, a batch of 7 (or a null list,
        // counted as 0) ends load-more, while exactly 20 keeps it open and the next scroll asks
        // for page 2.
        if (resultSize < pageSize) {
            // 数据全部加载完毕
            topicAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            // 成功获取更多数据
            topicAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(topicAdapter,
                R.mipmap.ic_empty_family_rule,
                "暂无话题！",
                null,
                null,
                null);
        topicAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectTopic();
    }

    /**
     * 获取话题列表
     */
    private void selectTopic() {
        Map<String, String> param = new HashMap<>();
        param.put("groupId", gid);
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // An empty search box leaves keyword out of the request entirely instead of sending an
        // empty string.
        if (!TextUtils.isEmpty(binding.keyword.getText())) {
            param.put("keyword", binding.keyword.getText().toString());
        }

        mPresenter.selectTopic(param);
    }

}
