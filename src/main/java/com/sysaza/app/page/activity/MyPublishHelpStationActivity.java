/*
 * Displays the current user's published mutual-help posts in a paged list with pull-to-refresh,
 * deletion, editing, detail view and shelf toggling. getIntentData checks that user info exists,
 * initView connects the adapter callbacks, and loadData subscribes to EventBus and loads page 1.
 * Query results come back through onGetHelpSuccess, which uses pageNo to decide between replacing
 * and appending rows and to decide whether paging continues. onShelfOffSuccess flips one row's
 * status after the presenter reports success.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Help;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyPublishHelpStationView;
import com.sysaza.app.page.adapter.MyPublishHelpStationAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.MyPublishHelpStationPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyPublishHelpStationActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, MyPublishHelpStationPresenter> implements IMyPublishHelpStationView {

    /**
     * Holds the rows that every click branch and callback reads by adapter position; it is set up
     * in initView.
     */
    private MyPublishHelpStationAdapter helpStationAdapter;

    /**
     * One-based page index, reset by onRefresh and incremented by load-more.
     */
    private int pageNo = 1;
    /**
     * Replies shorter than this mark the end of paging.
     */
    private final int pageSize = 20;

    @Override
    protected boolean getIntentData(Intent intent) {
        // Returns false when no user info is held; selectMyPublishHelp later reads the zone id
        // from that object.
        return UserUtils.getInstance().getUserinfo() != null;
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        helpStationAdapter = new MyPublishHelpStationAdapter();
        // Positions are taken at tap time, and each branch reads that row from the adapter's data
        // list.
        helpStationAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete://删除
                    // Nothing is sent unless the user confirms; the list is not edited locally.
                    OperateConfirmDialog.build(mActivity, 0, "是否删除此互助信息？", null,
                            "取消", "删除", result -> {
                                if (result) {
                                    mPresenter.delete(helpStationAdapter.getData().get(position).getId());
                                }
                            });
                    break;
                case R.id.edit://编辑
                    // Unlike the other two publish lists, editing here passes only the row, with
                    // no flag.
                    HelpPublishActivity.goIntent(mActivity, helpStationAdapter.getData().get(position));
                    break;
                case R.id.itemView://点击整条item事件
                    HelpDetailActivity.goIntent(mActivity, helpStationAdapter.getData().get(position).getId());
                    break;
                case R.id.statusView://上下架
                    // Toggles the shelf state with no confirmation; the local status changes only
                    // in onShelfOffSuccess.
                    mPresenter.shelfOff(helpStationAdapter.getData().get(position).getId(), position);
                    break;
            }
        });

        // pageNo moves forward before the request, so the reply is appended as the next page.
        helpStationAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMyPublishHelp();
        });
        binding.recyclerView.setAdapter(helpStationAdapter);
        // Spacing of 12 dp converted to pixels; unlike the other two lists, lastLineVisible is
        // also set.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("我发布的互助站")
                .builder();
    }

    @Override
    protected MyPublishHelpStationPresenter getPresenter() {
        return new MyPublishHelpStationPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Additionally ends the pull-to-refresh animation.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // Page 1 signals onGetHelpSuccess to discard the current rows.
        pageNo = 1;
        selectMyPublishHelp();
    }

    /**
     * Sticky, so a help-publish success posted earlier still reaches this screen once loadData
     * registers it.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.PUBLISH_HELP_SUCCESS) {
            onRefresh();
        }
    }

    /**
     * 查询我的发布
     */
    @Override
    public void onGetHelpSuccess(List<Help> data) {
        // The direct clear skips adapter notification; notifyDataSetChanged at the end refreshes
        // the view.
        if (pageNo == 1){
            helpStationAdapter.getData().clear();
        }
        int count = 0;
        if (data != null) {
            count = data.size();
            helpStationAdapter.addData(data);
        }
        // Example: a full 20-row page calls loadMoreComplete; 5 rows, or null treated as 0, calls
        // loadMoreEnd.
        if (count < pageSize) {
            helpStationAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            helpStationAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Its button opens the help publish screen and closes this list.
        showEmptyView(helpStationAdapter, R.mipmap.ic_empty_family_rule, "暂未发布互助！", null, "快去发布一个", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(HelpPublishActivity.class);
                finish();
            }
        });
        helpStationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffSuccess(int position) {
        // Swaps 0 and 1; statuses outside these two are not changed, but the row is redrawn
        // anyway.
        switch (helpStationAdapter.getData().get(position).getStatus()) {
            case 0:
                helpStationAdapter.getData().get(position).setStatus(1);
                break;
            case 1:
                helpStationAdapter.getData().get(position).setStatus(0);
                break;
        }
        helpStationAdapter.notifyItemChanged(position);
    }

    private void selectMyPublishHelp() {

        Map<String, String> params = new HashMap<>();
        // Relies on the user info that getIntentData checked. Every parameter is a string, for
        // example pageNo "1" and pageSize "20" on refresh.
        params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));//用户id
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));//社区id
        params.put("pageNo", String.valueOf(pageNo));//页码
        params.put("pageSize", String.valueOf(pageSize));//每页条数

        mPresenter.selectMyPublishHelp(params);
    }
}
