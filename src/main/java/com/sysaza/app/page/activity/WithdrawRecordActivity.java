/*
 * Paged list of the user's withdrawal records. Each request built by selectWithdrawRecord sends
 * pageNo and pageSize. The adapter's load-more callback advances pageNo and requests the next
 * page, and onGetWithdrawRecordSuccess merges each returned page into the adapter and sets the
 * load-more state. Tapping a row opens WithdrawDetailActivity with that row's record.
 */
package com.sysaza.app.page.activity;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.WithdrawRecord;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.IWithdrawRecordView;
import com.sysaza.app.page.adapter.WithdrawRecordAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.WithdrawRecordPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WithdrawRecordActivity extends BaseActivity<RecyclerViewPageBinding, WithdrawRecordPresenter> implements IWithdrawRecordView {

    /**
     * One-based page index. Apart from its initial value, it only changes through the load-more
     * callback, which increments it.
     */
    private int pageNo = 1;
    /**
     * Sent with every request, and also the threshold that decides whether another page may exist.
     */
    private final int pageSize = 20;
    private WithdrawRecordAdapter recordAdapter;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new WithdrawRecordAdapter();
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The index is incremented before the request, so the result handler sees the page
            // number that was actually fetched.
            pageNo++;
            selectWithdrawRecord();
        });
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data list, which holds every page loaded
            // so far.
            WithdrawDetailActivity.goIntent(mActivity, recordAdapter.getData().get(position));
        });
        binding.recyclerView.setAdapter(recordAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("提现记录")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected WithdrawRecordPresenter getPresenter() {
        return new WithdrawRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        selectWithdrawRecord();
    }

    @Override
    public void onGetWithdrawRecordSuccess(List<WithdrawRecord> results) {
        // Page 1 replaces the list, and later pages append to it.
        if (pageNo == 1) {
            recordAdapter.getData().clear();
        }

        // A null result is treated as an empty page.
        int resultsSize = results != null ? results.size() : 0;
        if (results != null) {
            recordAdapter.addData(results);
        }

        // A short page ends loading. With 45 records, the pages return 20, 20 and 5, and the third
        // page ends it. A page of exactly 20 keeps load-more active, so with 40 records the end is
        // only reached on a third, empty page.
        if (resultsSize < pageSize) {
            recordAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Called after every page with the empty-state icon and message for this list.
        showEmptyView(recordAdapter, R.mipmap.ic_empty_family_rule, "暂无提现记录！", null, null, null);
        recordAdapter.notifyDataSetChanged();
    }

    private void selectWithdrawRecord() {
        // Both values are sent as strings; page 3 with the fixed size sends pageNo "3" and
        // pageSize "20".
        Map<String, String> map = new HashMap<>();
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectWithdrawRecord(map);
    }
}
