/*
 * Lists the current user's own posts of one kind, chosen by the non-zero type in the launch
 * intent, as a paged list with pull-to-refresh and load-more. Type 1 switches titles, prompts and
 * publishing rules to the community-culture variant, and any other value uses the life-info
 * variant. Every fetch goes through selectMyPublishLifeRealTimeInfo, which sends the shared pageNo
 * along with the user, zone and type to the presenter. The presenter answers through
 * onGetLifeRealTimeInfoSuccess and onShelfOffSuccess. onRefresh resets pageNo to 1 and load-more
 * increments it, so the result handler clears the list only for page 1, and a publish-success
 * event on the EventBus triggers a reload.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IMyPublishLifeRealTimeInfoView;
import com.sysaza.app.page.adapter.MyPublishLifeRealTimeInfoAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.MyPublishLifeRealTimeInfoPresenter;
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

public class MyPublishLifeRealTimeInfoActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, MyPublishLifeRealTimeInfoPresenter> implements IMyPublishLifeRealTimeInfoView {
    /**
     * Intent key written by goIntent and read back in getIntentData.
     */
    private static final String EXTRA_TYPE = "extra_type";

    /**
     * 1-based page counter: onRefresh resets it and load-more increments it, and the result
     * handler reads it to choose between replacing and appending rows.
     */
    private int pageNo = 1;
    /**
     * Sent as the request's page size and also used as the threshold: a reply shorter than this is
     * treated as the last page.
     */
    private final int pageSize = 20;
    private MyPublishLifeRealTimeInfoAdapter realTimeInfoAdapter;
    /**
     * Post kind taken from the intent; also decides whether residents may publish from the empty
     * view.
     */
    private int type;

    /**
     * Callers must pass a non-zero type, otherwise getIntentData reports the intent as unusable.
     */
    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, MyPublishLifeRealTimeInfoActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        // A missing extra falls back to 0, so both an absent and a zero type return false to the
        // base class.
        return type != 0;
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setBackgroundResource(R.color.color_f3f3f3);
        // Pull-to-refresh restarts from page 1 through onRefresh.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        realTimeInfoAdapter = new MyPublishLifeRealTimeInfoAdapter();
        // Dispatches on the clicked child view's id; position is the row index at click time and
        // is used to look up the row in the adapter's data.
        realTimeInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete: // 删除
                    // The delete request is sent only when the user confirms; the row id is read
                    // from the adapter when the dialog answers, not when it opens.
                    OperateConfirmDialog.build(mActivity, 0, type == 1 ? "是否删除此社区文化？" : "是否删除此生活资讯？", null, "取消", "删除", isConfirm -> {
                        if (isConfirm) {
                            mPresenter.delete(realTimeInfoAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                case R.id.edit: //编辑
                    // Hands over the whole row object so the publish screen can edit it, along
                    // with the type so it stays the same kind.
                    LifeRealTimeInfoPublishActivity.goIntent(mActivity, type, realTimeInfoAdapter.getData().get(position));
                    break;
                case R.id.itemView:
                    LifeRealTimeInfoDetailActivity.goIntent(mActivity, realTimeInfoAdapter.getData().get(position).getId(), type);
                    break;
                case R.id.statusView:
                    // The position travels with the request so onShelfOffSuccess can update that
                    // one row without reloading the list.
                    mPresenter.shelfOff(realTimeInfoAdapter.getData().get(position).getId(), position);
                    break;
            }
        });
        // Increments before fetching so the request asks for the next page; because pageNo is then
        // above 1, the result is appended rather than replacing rows.
        realTimeInfoAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMyPublishLifeRealTimeInfo();
        });
        binding.recyclerView.setAdapter(realTimeInfoAdapter);
        // Adds 12dp transparent gaps between rows, including one above the first row and one below
        // the last.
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
                .setTitle(type == 1 ? "我发布的社区文化" : "我发布的生活资讯")
                .builder();
    }

    @Override
    protected MyPublishLifeRealTimeInfoPresenter getPresenter() {
        return new MyPublishLifeRealTimeInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // Subscribes onEvent to the default EventBus, then loads the first page.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the pull-to-refresh spinner whenever the base class dismisses its loading
        // state.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            // A successful publish reloads from page 1 so the new post appears; other event names
            // are ignored.
            case PUBLISH_LIFE_REAL_TIME_INFO_SUCCESS: // 发布成功
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetLifeRealTimeInfoSuccess(List<LifeRealTimeInfo> lifeRealTimeInfoList) {
        // Page 1 replaces the current rows, and later pages are appended after them.
        if (pageNo == 1) {
            realTimeInfoAdapter.getData().clear();
        }
        int count = 0;
        // A null reply counts as zero rows, which ends load-more below.
        if (lifeRealTimeInfoList != null) {
            count = lifeRealTimeInfoList.size();
            realTimeInfoAdapter.addData(lifeRealTimeInfoList);
        }
        // With pageSize 20, a reply of 20 rows calls loadMoreComplete so scrolling can request the
        // next page, while 7 or 0 rows calls loadMoreEnd and no further pages are requested.
        if (count < pageSize) {
            realTimeInfoAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            realTimeInfoAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Sets up the empty state, whose action button leads to publishing a first post.
        showEmptyView(realTimeInfoAdapter, R.mipmap.ic_empty_family_rule, type == 1 ? "暂未发布社区文化！" : "暂未发布生活资讯！", null, "快去发布一个", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Residents may not publish type 1 and only see a notice; everyone else opens the
                // publish screen, and this list closes.
                if (type == 1 && UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.RESIDENT.getCode()) {
                    OperateConfirmDialog.build(mActivity, 0, "只有社委会成员可以发布社区文化，您没有权限！", null, null, "知道了", null);
                } else {
                    LifeRealTimeInfoPublishActivity.goIntent(mActivity, type);
                    finish();
                }
            }
        });
        // Needed because clearing getData() directly on page 1 does not notify the adapter by
        // itself.
        realTimeInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffSuccess(int position) {
        // Flips the row's status locally between 0 and 1 after the server call succeeds; any other
        // status is left as it is, but the row is still redrawn.
        switch (realTimeInfoAdapter.getData().get(position).getStatus()) {
            case 0:
                realTimeInfoAdapter.getData().get(position).setStatus(1);
                break;
            case 1:
                realTimeInfoAdapter.getData().get(position).setStatus(0);
                break;
        }
        realTimeInfoAdapter.notifyItemChanged(position);
    }

    public void onRefresh() {
        pageNo = 1;
        selectMyPublishLifeRealTimeInfo();
    }

    private void selectMyPublishLifeRealTimeInfo() {
        // Every parameter is sent as a string, with userId and zoneId read from the stored user
        // info.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
        map.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        map.put("type", String.valueOf(type));
        mPresenter.selectMyPublishLifeRealTimeInfo(map);
    }

}
