/*
 * Shows a paged, pull-to-refresh list of family letters sent from the current user's home. The
 * flow matches the received-letters list. loadData registers for EventBus events and calls
 * onRefresh, which sets pageNo to 1 before querying through the presenter. Load-more raises pageNo
 * and queries again. onGetFamilyLetterSuccess clears the list on page 1 and appends otherwise,
 * ends load-more on a short page, and sets an empty view whose button opens the letter-publishing
 * screen. A REFRESH_FAMILY_LETTER event restarts paging.
 */
package com.sysaza.app.page.fragment;

import android.graphics.Color;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.FamilyLetterPublishActivity;
import com.sysaza.app.page.adapter.FamilyLetterSendAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IFamilyLetterSendView;
import com.sysaza.app.page.presenter.FamilyLetterSendPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FamilyLetterSendFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, FamilyLetterSendPresenter> implements IFamilyLetterSendView {

    private FamilyLetterSendAdapter letterAdapter;

    /**
     * Current 1-based page. onRefresh resets it, load-more raises it, and the result callback
     * reads it.
     */
    private int pageNo = 1;
    /**
     * Used both as the requested page size and as the cutoff for detecting the last page.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        letterAdapter = new FamilyLetterSendAdapter();
        // The increment happens before the request, so the result is appended rather than
        // replacing the list.
        letterAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectMySendFamilyLetter();
        });
        binding.recyclerView.setAdapter(letterAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(Color.TRANSPARENT)
                .thickness(DisplayUtils.dp2px(12))
                .firstLineVisible(true)
                .lastLineVisible(true)
                .build());
    }

    @Override
    protected FamilyLetterSendPresenter getPresenter() {
        return new FamilyLetterSendPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Clears the pull-to-refresh indicator along with the base class behaviour.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        switch (event) {
            case REFRESH_FAMILY_LETTER:
                // Lets other screens trigger a reload from page 1.
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetFamilyLetterSuccess(@Nullable List<FamilyMoment> familyFinanceList) {
        // A fresh first page replaces existing items, so a refresh does not stack duplicates.
        if (pageNo == 1) {
            letterAdapter.getData().clear();
        }
        int size = 0;
        if (null != familyFinanceList) {
            size = familyFinanceList.size();
            letterAdapter.addData(familyFinanceList);
        }

        // For example, 20 items returned keeps load-more available, while 5 or a null list (size
        // 0) ends it.
        if (size < pageSize) {
            letterAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            letterAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Unlike the received list, this empty view carries a button that opens
        // FamilyLetterPublishActivity so the user can write a letter.
        showEmptyView(letterAdapter, R.mipmap.ic_empty_family_rule, "暂未发布家书！", null, "去写家书", new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(FamilyLetterPublishActivity.class);
            }
        });
        letterAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectMySendFamilyLetter();
    }

    private void selectMySendFamilyLetter() {
        Map<String, String> map = new HashMap<>();
        map.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        // "1" selects the sent letters; the received-letters query passes "0" with otherwise
        // identical keys.
        map.put("isSelf", "1");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectMySendFamilyLetter(map);
    }
}
