/*
 * Lists system notices in pages of twenty, with pull-to-refresh and load-more, and lets the user
 * delete a notice after confirming or open it. pageNo is the shared state: onRefresh resets it to
 * 1, the load-more listener increments it, and onGetNoticeSuccess clears the list before appending
 * only for page 1. Opening a notice asks the presenter to mark it read and starts the detail
 * screen at once. onReadMessageSuccess then updates that row and posts an event.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.iview.IInteractMessageView;
import com.sysaza.app.page.adapter.SystemNoticeAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.SystemNoticePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SystemNoticeActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, SystemNoticePresenter> implements IInteractMessageView {
    private SystemNoticeAdapter noticeAdapter;

    /**
     * One-based page index, sent as "pageNo".
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new SystemNoticeAdapter();
        noticeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            CommunityNotice systemNotice = noticeAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.delete:
                    OperateConfirmDialog.build(mActivity, 0,
                            "确定删除这条通知吗？", null, "取消", "确定",
                            confirmed -> {
                                if (confirmed) {
                                    mPresenter.deleteSystemNotice(systemNotice.getId());
                                }
                            });
                    break;
                case R.id.contentView:
                    // The row position goes with the request so onReadMessageSuccess can update
                    // that row; the detail screen opens without waiting for the result.
                    mPresenter.readSystemNotice(systemNotice.getId(), position);
                    //跳转到详情
                    NoticeDetailActivity.goIntent(this, systemNotice.getTitle(), systemNotice.getCreateDate(), systemNotice.getContent());
                    break;
            }
        });
        noticeAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page number advances before the request so that the next page is fetched.
            pageNo++;
            selectSystemNotice();
        });
        binding.recyclerView.setAdapter(noticeAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("系统通知")
                .showBottomShadow(View.GONE)
                .builder();
    }

    @Override
    protected SystemNoticePresenter getPresenter() {
        return new SystemNoticePresenter(this);
    }

    @Override
    protected void loadData() {
        // The first load is a refresh, so it starts at page 1.
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner whenever the base dismiss runs.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetNoticeSuccess(List<CommunityNotice> systemNoticeList) {
        if (pageNo == 1) {
            noticeAdapter.getData().clear();
        }
        int count = 0;
        if (systemNoticeList != null) {
            count = systemNoticeList.size();
            noticeAdapter.addData(systemNoticeList);
        }
        // A short page means no more data: 7 results against a page size of 20 end loading, while
        // a full 20 keeps load-more available. A null list counts as 0.
        if (count < pageSize) {
            noticeAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            noticeAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Runs after the data change so the empty view reflects the current list.
        showEmptyView(noticeAdapter, R.mipmap.ic_empty_family_rule, "暂无公告！", null, null, null);
        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onReadMessageSuccess(int position) {
        // Status 1 is set on the local row; the posted event tells other subscribers that a notice
        // was read.
        noticeAdapter.getData().get(position).setMessageStatus(1);
        noticeAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(EventName.READ_NOTICE_MESSAGE);
    }

    private void onRefresh() {
        pageNo = 1;
        selectSystemNotice();
    }

    private void selectSystemNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", "1");
        mPresenter.selectSystemNotice(params);
    }
}
