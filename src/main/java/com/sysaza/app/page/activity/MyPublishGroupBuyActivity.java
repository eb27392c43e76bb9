/*
 * Shows the current user's published group-buy posts in a paged, pull-to-refresh list, with
 * per-row actions for delete, edit, detail, join records, republish and shelf toggling. Row taps
 * go through the adapter's child-click listener to the presenter or to other screens. The
 * presenter reports back through onGetGroupBuySuccess and onShelfOffSuccess. pageNo is shared
 * between the refresh path, which sets it to 1, the load-more path, which increments it, and the
 * result handler, which uses it to decide between replacing and appending rows. A sticky EventBus
 * subscription registered in loadData reloads page 1 after a publish succeeds.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyPublishGroupBuyView;
import com.sysaza.app.page.adapter.MyPublishGroupBuyAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.MyPublishGroupBuyPresenter;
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

public class MyPublishGroupBuyActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, MyPublishGroupBuyPresenter> implements IMyPublishGroupBuyView {

    /**
     * Assigned in initView; every click branch and result callback indexes into its data list by
     * position.
     */
    private MyPublishGroupBuyAdapter groupBuyAdapter;

    /**
     * Current page, starting at 1; page 1 replies replace the list and later pages append to it.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for detecting the final page in onGetGroupBuySuccess.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        groupBuyAdapter = new MyPublishGroupBuyAdapter();
        // Each case resolves the row from the position captured when the child view was tapped.
        groupBuyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete://删除
                    // The delete request is sent only when the dialog returns true; rows are not
                    // removed locally here.
                    OperateConfirmDialog.build(mActivity, 0, "是否删除此拼一拼？", null,
                            "取消", "删除", result -> {
                                if (result) {
                                    mPresenter.delete(groupBuyAdapter.getData().get(position).getId());
                                }
                            });
                    break;
                case R.id.edit://编辑
                    // Same publish screen as sendAgain with the same row; the trailing flag is
                    // true here and false there.
                    GroupBuyPublishActivity.goIntent(this, groupBuyAdapter.getData().get(position), true);
                    break;
                case R.id.itemView:
                    GroupBuyDetailActivity.goIntent(this, groupBuyAdapter.getData().get(position).getId());
                    break;
                case R.id.previewOrder:
                    // Opens the join records with the whole GroupBuy row rather than only its id.
                    MyGroupBuyPublishJoinRecordActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position));
                    break;
                case R.id.sendAgain://再次发布
                    GroupBuyPublishActivity.goIntent(this, groupBuyAdapter.getData().get(position), false);
                    break;
                case R.id.statusView:
                    // Only a row with status 1 needs confirmation, because the dialog warns that
                    // users who have already joined will be disbanded; other statuses call
                    // shelfOff directly.
                    if (groupBuyAdapter.getData().get(position).getStatus() == 1) {
                        OperateConfirmDialog.build(mActivity, 0, "是否下架此拼一拼？下架后已参与拼团的用户将自动解散！", null,
                                "取消", "删除", result -> {
                                    if (result) {
                                        mPresenter.shelfOff(groupBuyAdapter.getData().get(position).getId(), position);
                                    }
                                });
                    } else {
                        mPresenter.shelfOff(groupBuyAdapter.getData().get(position).getId(), position);
                    }
                    break;
            }
        });

        // Incrementing first means the request asks for the next page, and the non-1 pageNo makes
        // the reply append.
        groupBuyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMyPublishGroupBuy();
        });
        binding.recyclerView.setAdapter(groupBuyAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(12))
                .color(Color.TRANSPARENT)
                .firstLineVisible(true)
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("我发布的拼一拼")
                .builder();
    }

    @Override
    protected MyPublishGroupBuyPresenter getPresenter() {
        return new MyPublishGroupBuyPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the refresh spinner in addition to the base dismiss.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // With pageNo back at 1, the next reply clears the list, so a refresh never duplicates
        // rows.
        pageNo = 1;
        selectMyPublishGroupBuy();
    }

    /**
     * Sticky delivery lets this receive a publish-success event that was posted before
     * registration in loadData.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.PUBLISH_GROUP_BUY_SUCCESS) {
            onRefresh();
        }
    }

    @Override
    public void onGetGroupBuySuccess(List<GroupBuy> data) {
        // Clearing the backing list bypasses adapter notifications; the notifyDataSetChanged below
        // makes the view match.
        if (pageNo == 1){
            groupBuyAdapter.getData().clear();
        }
        int count = 0;
        if (data != null) {
            count = data.size();
            groupBuyAdapter.addData(data);
        }
        // For example, 20 rows mean another page may exist, so loadMoreComplete; 13 rows or a null
        // reply (count 0) call loadMoreEnd.
        if (count < pageSize) {
            groupBuyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            groupBuyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty-view action jumps to the publish screen and finishes this one.
        showEmptyView(groupBuyAdapter, R.mipmap.ic_empty_family_rule, "暂未发布拼一拼！", null, "快去发布一个", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(GroupBuyPublishActivity.class);
                finish();
            }
        });
        groupBuyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffSuccess(int position) {
        // Mirrors the server-side toggle locally: 0 becomes 1 and 1 becomes 0; other statuses are
        // left as they are.
        switch (groupBuyAdapter.getData().get(position).getStatus()) {
            case 0:
                groupBuyAdapter.getData().get(position).setStatus(1);
                break;
            case 1:
                groupBuyAdapter.getData().get(position).setStatus(0);
                break;
        }
        groupBuyAdapter.notifyItemChanged(position);
    }

    private void selectMyPublishGroupBuy() {

        Map<String, String> params = new HashMap<>();
        // getUserinfo() is dereferenced for zoneId, so it must not be null. Page values are sent
        // as text, for example pageNo "2" with pageSize "20".
        params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));//用户id
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));//社区id
        params.put("pageNo", String.valueOf(pageNo));//页码
        params.put("pageSize", String.valueOf(pageSize));//每页条数

        mPresenter.selectMyPublishGroupBuy(params);
    }
}
