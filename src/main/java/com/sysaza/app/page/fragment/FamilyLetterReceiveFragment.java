/*
 * Shows a paged, pull-to-refresh list of family letters received by the current user's home.
 * loadData registers for EventBus events and calls onRefresh, which resets pageNo to 1 and sends
 * the query through the presenter. Load-more raises pageNo and sends the same query again.
 * onGetFamilyLetterSuccess reads pageNo to decide whether to replace or append the list, and stops
 * load-more on a short page. A REFRESH_FAMILY_LETTER event restarts from page 1.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.adapter.FamilyLetterReceiveAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IFamilyLetterReceiveView;
import com.sysaza.app.page.presenter.FamilyLetterReceivePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyLetterReceiveFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, FamilyLetterReceivePresenter> implements IFamilyLetterReceiveView {

    private FamilyLetterReceiveAdapter letterAdapter;

    /**
     * 1-based page counter shared by the refresh, load-more and result paths; the result callback
     * reads it to choose between clearing and appending.
     */
    private int pageNo = 1;
    /**
     * Sent as the request size and also used as the threshold: a page with fewer than 20 items
     * means there is nothing more to load.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        letterAdapter = new FamilyLetterReceiveAdapter();
        // pageNo is raised before the request, so the callback sees a value above 1 and appends
        // instead of clearing.
        letterAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMyReceiveFamilyLetter();
        });
        binding.recyclerView.setAdapter(letterAdapter);
        // 12dp transparent gaps, including one above the first item and one below the last.
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(12))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected FamilyLetterReceivePresenter getPresenter() {
        return new FamilyLetterReceivePresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Also stops the swipe spinner that a pull-to-refresh started.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        switch (event) {
            case REFRESH_FAMILY_LETTER:
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetFamilyLetterSuccess(@Nullable List<FamilyMoment> familyFinanceList) {
        // Page 1 replaces the list, so a refresh never leaves stale or duplicated letters.
        if (pageNo == 1) {
            letterAdapter.getData().clear();
        }
        int size = 0;
        if (null != familyFinanceList) {
            size = familyFinanceList.size();
            letterAdapter.addData(familyFinanceList);
        }

        // For example, 7 letters returned makes size 7, below 20, so loading ends. A null list
        // counts as 0. Exactly 20 keeps load-more open, and the next page may come back empty.
        if (size < pageSize) {
            letterAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            letterAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(letterAdapter, R.mipmap.ic_empty_family_rule, "暂未收到家书！", null, null, null);
        letterAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectMyReceiveFamilyLetter();
    }

    private void selectMyReceiveFamilyLetter() {
        Map<String, String> map = new HashMap<>();
        map.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        // "0" is the only parameter that differs from the sent-letters query, which passes "1".
        map.put("isSelf", "0");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectMyReceiveFamilyLetter(map);
    }
}
