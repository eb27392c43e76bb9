/*
 * Lists the current user's published second-hand goods page by page, and lets them delete, edit,
 * view, republish or toggle the shelf state of each one. initView wires the adapter's child-click
 * and load-more callbacks to the presenter, and loadData registers with EventBus and fetches page
 * 1. The presenter answers through onGetFleaMarketGoodSuccess, which replaces or appends rows
 * depending on pageNo, and through onShelfOffSuccess, which flips the status of one row. pageNo is
 * the shared cursor: onRefresh resets it to 1, and each load-more increments it before
 * selectMyPublishFleaMarketGood sends it.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.MyPublishFleaMarketGood;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyPublishFleaMarketView;
import com.sysaza.app.page.adapter.MyPublishFleaMarketGoodAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.MyPublishFleaMarketPresenter;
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

public class MyPublishFleaMarketActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, MyPublishFleaMarketPresenter> implements IMyPublishFleaMarketView {

    /**
     * Created in initView; the click handlers and both result callbacks look up rows in its data
     * list by adapter position.
     */
    private MyPublishFleaMarketGoodAdapter fleaMarketGoodAdapter;

    /**
     * One-based page cursor sent with each query; it also tells onGetFleaMarketGoodSuccess whether
     * to replace the rows (page 1) or append to them.
     */
    private int pageNo = 1;
    /**
     * A reply with fewer rows than this is treated as the last page.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        fleaMarketGoodAdapter = new MyPublishFleaMarketGoodAdapter();
        // Each branch looks up the tapped row by its position at the moment of the click.
        fleaMarketGoodAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete://删除
                    // Deletion is requested only after the user confirms in the dialog; the
                    // adapter's rows are not touched here.
                    OperateConfirmDialog.build(mActivity, 0, "是否删除此商品？", null,
                            "取消", "删除", result -> {
                                if (result) {
                                    mPresenter.delete(fleaMarketGoodAdapter.getData().get(position).getId());
                                }
                            });
                    break;
                case R.id.edit://编辑
                    // Edit and republish open the same publish screen with the same row; only the
                    // boolean argument differs (true here, false under sendAgain).
                    FleaMarketPublishActivity.goIntent(this, fleaMarketGoodAdapter.getData().get(position), true);
                    break;
                case R.id.itemView:
                    FleaMarketDetailActivity.goIntent(this, fleaMarketGoodAdapter.getData().get(position).getId());
                    break;
                // Opens the sale detail by the row's order id, not by the good's own id as
                // itemView does.
                case R.id.previewOrder:
                    //查看订单
                    MySaleDetailActivity.goIntent(mActivity, fleaMarketGoodAdapter.getData().get(position).getOrderId());
                    break;
                case R.id.sendAgain://再次发布
                    FleaMarketPublishActivity.goIntent(this, fleaMarketGoodAdapter.getData().get(position), false);
                    break;
                case R.id.statusView:
                    // Sent without a confirmation dialog; the new status is applied locally only
                    // when the presenter calls onShelfOffSuccess.
                    mPresenter.shelfOff(fleaMarketGoodAdapter.getData().get(position).getId(), position);
                    break;
            }
        });

        // The cursor is advanced before querying, so the reply arrives as page 2, 3 and so on and
        // is appended rather than replacing the list.
        fleaMarketGoodAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMyPublishFleaMarketGood();
        });
        binding.recyclerView.setAdapter(fleaMarketGoodAdapter);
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
                .setTitle("我发布的二手")
                .builder();
    }

    @Override
    protected MyPublishFleaMarketPresenter getPresenter() {
        return new MyPublishFleaMarketPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner, which the base dismiss does not do here.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        // Resetting to 1 makes the next reply clear the existing rows before adding new ones.
        pageNo = 1;
        selectMyPublishFleaMarketGood();
    }

    /**
     * Because the subscription is sticky, a publish-success event posted before registration is
     * still delivered when loadData registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.PUBLISH_FLEA_MARKET_GOOD_SUCCESS) {
            onRefresh();
        }
    }

    /**
     * 查询我的二手
     */
    @Override
    public void onGetFleaMarketGoodSuccess(List<MyPublishFleaMarketGood> data) {
        // Clearing the backing list directly does not notify the adapter; the notifyDataSetChanged
        // at the end redraws everything.
        if (pageNo == 1){
            fleaMarketGoodAdapter.getData().clear();
        }
        int count = 0;
        if (data != null) {
            count = data.size();
            fleaMarketGoodAdapter.addData(data);
        }
        // Worked example: a reply of 20 rows keeps load-more enabled; a reply of 7 rows, or a null
        // list counted as 0, ends paging.
        if (count < pageSize) {
            fleaMarketGoodAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            fleaMarketGoodAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty-state button opens the publish screen and closes this list.
        showEmptyView(fleaMarketGoodAdapter, R.mipmap.ic_empty_family_rule, "暂未发布二手商品！", null, "快去发布一个", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(FleaMarketPublishActivity.class);
                finish();
            }
        });
        fleaMarketGoodAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffSuccess(int position) {
        // Flips status 0 to 1 and 1 to 0; any other value is left unchanged, though the row is
        // still redrawn.
        switch (fleaMarketGoodAdapter.getData().get(position).getStatus()) {
            case 0:
                fleaMarketGoodAdapter.getData().get(position).setStatus(1);
                break;
            case 1:
                fleaMarketGoodAdapter.getData().get(position).setStatus(0);
                break;
        }
        fleaMarketGoodAdapter.notifyItemChanged(position);
    }

    private void selectMyPublishFleaMarketGood() {

        Map<String, String> params = new HashMap<>();
        // The user info must be non-null here, because its zone id is read. All values go out as
        // strings, so for the third page pageNo is "3" and pageSize is "20".
        params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));//用户id
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));//社区id
        params.put("pageNo", String.valueOf(pageNo));//页码
        params.put("pageSize", String.valueOf(pageSize));//每页条数

        mPresenter.selectMyPublishFleaMarketGood(params);
    }
}
