/*
 * Shows a paged, pull-to-refresh list of life information items for the current user's zone, with
 * an optional keyword, and lets each row be opened or taken off the shelf after confirmation.
 * Every fetch goes through selectLifeRealTimeInfoList to the presenter, which answers through the
 * view callbacks. pageNo is the shared cursor: onRefresh resets it to 1 and the load-more listener
 * advances it. onGetLifeRealTimeInfoSuccess replaces or appends rows depending on pageNo, and
 * onShelfOffContentSuccess removes a taken-down item locally instead of reloading.
 */
package com.sysaza.app.page.fragment;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.adapter.CommunityContentLifeRealTimeInfoAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityContentLifeRealTimeInfoView;
import com.sysaza.app.page.presenter.CommunityContentLifeRealTimeInfoPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentLifeRealTimeInfoFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CommunityContentLifeRealTimeInfoPresenter> implements ICommunityContentLifeRealTimeInfoView {

    /**
     * Page cursor sent with each request; 1 means the next response replaces the list, any higher
     * value means it is appended.
     */
    private int pageNo = 1;
    /**
     * Also the threshold for ending load-more: a response shorter than this is treated as the last
     * page.
     */
    private final int pageSize = 20;

    private CommunityContentLifeRealTimeInfoAdapter realTimeInfoAdapter;

    /**
     * Optional search filter, set from outside and read only when the next request is built.
     */
    private String keyword;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        realTimeInfoAdapter = new CommunityContentLifeRealTimeInfoAdapter();
        // The cursor is advanced before fetching so the following page is requested; since pageNo
        // is then above 1, the success callback appends instead of clearing.
        realTimeInfoAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectLifeRealTimeInfoList();
        });
        realTimeInfoAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.content:
                    // Opens the detail screen by the row's id, passing 2, the same type value the
                    // list request sends.
                    LifeRealTimeInfoDetailActivity.goIntent(mActivity, realTimeInfoAdapter.getData().get(position).getId(), 2);
                    break;
                case R.id.shelfOff:
                    // Taking content down needs explicit confirmation; the row is looked up by the
                    // captured position when the user confirms, and the list only changes once
                    // onShelfOffContentSuccess is called.
                    OperateConfirmDialog.build(mActivity, 0, "确认下架该内容？", null, "取消", "确定", confirm -> {
                        if (confirm) {
                            mPresenter.managerShelfOffContent(realTimeInfoAdapter.getData().get(position).getId());
                        }
                    });
                    break;
            }
        });
        binding.recyclerView.setAdapter(realTimeInfoAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f)).color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
    }

    @Override
    protected CommunityContentLifeRealTimeInfoPresenter getPresenter() {
        return new CommunityContentLifeRealTimeInfoPresenter(this);
    }

    @Override
    protected void loadData() {
        // The subscription is sticky, so on registration EventBus delivers an already-posted
        // sticky event at once, which can cause one more refresh beside the one below.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        // Only the community content refresh event reloads, and it restarts from page 1.
        if (name == EventName.REFRESH_COMMUNITY_CONTENT_MANAGE) {
            onRefresh();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Besides the base behaviour, stops the pull-to-refresh spinner so it does not keep
        // spinning once a request ends.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetLifeRealTimeInfoSuccess(List<LifeRealTimeInfo> result) {
        // Example with pageSize 20: page 1 clears old rows first; a response of 20 rows keeps
        // load-more enabled, while 7 rows, an empty list or null (size stays 0) mark the end of
        // data.
        if (pageNo == 1) {
            realTimeInfoAdapter.getData().clear();
        }
        int size = 0;
        if (result != null) {
            size = result.size();
            realTimeInfoAdapter.addData(result);
        }
        if (size < pageSize) {
            realTimeInfoAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            realTimeInfoAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Checked after every response so the placeholder appears whenever the list is still
        // empty.
        showEmptyView(realTimeInfoAdapter, R.mipmap.ic_empty_family_rule, "暂无生活资讯！",null, null, null);
        realTimeInfoAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffContentSuccess(int id) {
        // Matches by id rather than by position, since the list may have changed while the request
        // ran; only the first match is removed.
        for (int i = 0; i < realTimeInfoAdapter.getData().size(); i ++) {
            if (realTimeInfoAdapter.getData().get(i).getId() == id) {
                realTimeInfoAdapter.removeAt(i);
                break;
            }
        }
    }

    private void onRefresh() {
        // Resetting to 1 makes the next response clear the old rows.
        pageNo = 1;
        selectLifeRealTimeInfoList();
    }

    private void selectLifeRealTimeInfoList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", "2");
        // The zone is read from the current user info on every request, so a changed zone takes
        // effect on the next fetch.
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        // A null or empty keyword leaves the parameter out entirely rather than sending an empty
        // filter.
        if (!TextUtils.isEmpty(keyword)) {
            params.put("keyword", keyword);
        }
        mPresenter.selectLifeRealTimeInfoList(params);
    }

    /**
     * Does not fetch by itself; the new keyword applies from the next refresh or load-more.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
