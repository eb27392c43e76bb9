/*
 * Lists community help-station posts in a paged, pull-to-refresh list where each row can be opened
 * or, after confirmation, taken off the shelf. Requests go through the presenter and carry pageNo,
 * pageSize, the user's zoneId and an optional keyword. onGetHelpSuccess uses pageNo to decide
 * between replacing and appending. Load-more increments pageNo, while onRefresh (public here)
 * resets it to 1, as pull-to-refresh, loadData and a sticky EventBus event do. Successful
 * shelf-off removes the matching row locally without reloading.
 */
package com.sysaza.app.page.fragment;

import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Help;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.adapter.CommunityContentHelpStationAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityContentHelpiStationView;
import com.sysaza.app.page.presenter.CommunityContentHelpStationPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityContentHelpStationFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, CommunityContentHelpStationPresenter> implements ICommunityContentHelpiStationView {
    private CommunityContentHelpStationAdapter helpAdapter;

    /**
     * 1-based page index; when it equals 1, a reply replaces the list instead of extending it.
     */
    private int pageNo = 1;
    /**
     * Sent as the page size and used to spot the final page, which returns fewer items.
     */
    private final int pageSize = 20;
    /**
     * Optional filter text; null or empty leaves the keyword parameter out.
     */
    private String keyword;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        helpAdapter = new CommunityContentHelpStationAdapter();
        helpAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    HelpDetailActivity.goIntent(mActivity, helpAdapter.getData().get(position).getId());
                    break;
                case R.id.shelfOff:
                    // Confirmation gates the request; the list shrinks only when
                    // onShelfOffContentSuccess arrives with the id.
                    OperateConfirmDialog.build(mActivity, 0, "确认下架该内容？", null, "取消", "确定", o -> {
                        if (o) {
                            mPresenter.managerShelfOffContent(helpAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        helpAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Raising pageNo before the request makes the reply append.
            pageNo++;
            selectHelp();
        });
        binding.recyclerView.setAdapter(helpAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity,R.color.color_dddddd))
                .build());

    }

    @Override
    protected CommunityContentHelpStationPresenter getPresenter() {
        return new CommunityContentHelpStationPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration delivers the last sticky EventName right away, so a pending
        // REFRESH_COMMUNITY_CONTENT_MANAGE adds a second refresh.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        switch (name) {
            case REFRESH_COMMUNITY_CONTENT_MANAGE:
                onRefresh();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Hides the swipe spinner in addition to the base dismissal.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetHelpSuccess(List<Help> list) {
        // The clear sends no adapter notification; notifyDataSetChanged at the end covers it
        // together with the appended rows.
        if (pageNo == 1) {
            helpAdapter.getData().clear();
        }
        int dataSize = 0;
        if (list != null) {
            dataSize =list.size();
            helpAdapter.addData(list);
        }
        // With 30 posts, page 1 returns 20 and keeps load-more active, and page 2 returns 10 and
        // ends it; a null reply counts as 0 and ends it too.
        if (dataSize < pageSize) {
            helpAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            helpAdapter.getLoadMoreModule().loadMoreComplete();
        }

        showEmptyView(helpAdapter, R.mipmap.ic_empty_family_rule, "暂无互助！", null, null, null);
        helpAdapter.notifyDataSetChanged();
    }

    @Override
    public void onShelfOffContentSuccess(int id) {
        // Removes the first matching id only; if it is absent, the list stays as is.
        for (int i = 0; i < helpAdapter.getData().size(); i++) {
            if (helpAdapter.getData().get(i).getId() == id) {
                helpAdapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * Callable from outside, for example after setKeyword, to reload from page 1.
     */
    public void onRefresh() {
        pageNo = 1;
        selectHelp();
    }

    private void selectHelp() {
        Map<String, String> param = new HashMap<>();
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        // Each query is limited to the logged-in user's zone from UserUtils.
        param.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        if (!TextUtils.isEmpty(keyword)) {
            param.put("keyword", keyword);
        }
        mPresenter.selectHelp(param);
    }

    /**
     * Only records the keyword; call onRefresh to apply it from the first page.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
