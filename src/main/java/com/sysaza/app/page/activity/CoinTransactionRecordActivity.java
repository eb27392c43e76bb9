/*
 * Shows one paged list of coin transactions, income or spending, chosen by the int type passed
 * through goIntent. Each request sends type, pageNo and pageSize to
 * CoinTransactionRecordPresenter. onGetCoinRecordSuccess merges the returned page into the adapter
 * and tells the load-more module whether more pages remain. Reaching the end of the list
 * increments pageNo and requests the next page.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.page.activity.iview.ICoinTransactionRecordView;
import com.sysaza.app.page.adapter.CoinTransactionRecordAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CoinTransactionRecordPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CoinTransactionRecordActivity extends BaseActivity<RecyclerViewPageBinding, CoinTransactionRecordPresenter> implements ICoinTransactionRecordView {
    private static final String EXTRA_TYPE = "EXTRA_TYPE";

    /**
     * The page counter starts at 1 and only ever goes up, so page 1 is requested only from
     * loadData.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    private int type;
    private CoinTransactionRecordAdapter recordAdapter;

    public static void goIntent(Context context, int type) {
        Intent intent = new Intent(context, CoinTransactionRecordActivity.class);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra reads as 0, which is reported as invalid intent data.
        type = intent.getIntExtra(EXTRA_TYPE, 0);
        return type != 0;
    }

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new CoinTransactionRecordAdapter();
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectCoinRecord();
        });
        binding.recyclerView.setAdapter(recordAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .paddingEnd(DisplayUtils.dp2px(15))
                .paddingStart(DisplayUtils.dp2px(15))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        String title;
        // Type 1 gets the income title; any other value, such as the 2 used for spending, gets the
        // spending title.
        if (type == 1) {
            title = "阡币收入明细";
        } else {
            title = "阡币支出明细";
        }
        new NavigationBar.Builder(this).setTitle(title).showBottomShadow(0).builder();
    }

    @Override
    protected CoinTransactionRecordPresenter getPresenter() {
        return new CoinTransactionRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        selectCoinRecord();
    }

    @Override
    public void onGetCoinRecordSuccess(List<TransitionRecord> result) {
        // Page 1 replaces the list and later pages are appended.
        if (pageNo == 1) {
            recordAdapter.getData().clear();
        }
        int dataSize = 0;
        if (result != null) {
            dataSize = result.size();
            recordAdapter.addData(result);
        }
        // A short page marks the end of the data. With pageSize 20, a page of 20 keeps load-more
        // active, while a page of 7, or a null result counted as 0, ends it.
        if (dataSize < pageSize) {
            recordAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(recordAdapter, R.mipmap.ic_empty_family_rule, "暂无阡币记录！", null, null, null);

        // Called after the clear and the add, so that rows dropped when page 1 replaced the list
        // also disappear from the view.
        recordAdapter.notifyDataSetChanged();
    }

    private void selectCoinRecord() {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectCoinRecord(map);
    }
}
