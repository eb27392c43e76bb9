/*
 * Lists records of one type across a month range, paged 20 at a time, with two month pickers that
 * bound the range. loadData sets both ends to the current month and loads page 1. Each accepted
 * pick updates its field and label, keeps start no later than end, then reloads from page 1.
 * selectTransitionRecord sends the shared fields startDateStr, endDateStr, type and pageNo.
 * onGetTransitionRecordSuccess clears or appends depending on pageNo.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.TransitionRecord;
import com.sysaza.app.databinding.TransitionRecordFragmentBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.adapter.TransitionRecordAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.WheelDatePickerDialog;
import com.sysaza.app.page.fragment.iview.ITransitionRecordView;
import com.sysaza.app.page.presenter.TransitionRecordPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.DisplayUtils;

import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 记录列表
 */
public class TransitionRecordFragment extends BaseFragment<TransitionRecordFragmentBinding, TransitionRecordPresenter> implements ITransitionRecordView {

    /**
     * Bundle key written by getInstance and read back in getIntentData.
     */
    private static final String EXTRA_TYPE = "extra_type";

    private TransitionRecordAdapter recordAdapter;
    /**
     * 1-based page index. It is reset by onRefresh, advanced by load more and checked by the
     * result handler to decide between clearing and appending.
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    /**
     * Month strings in the form produced by DateUtils.yyyyMMDf. The code appends -01 to turn one
     * into the first day of that month for parsing and validation.
     */
    private String startDateStr;
    private String endDateStr;

    /**
     * Sent unchanged as the type request parameter. getInt yields 0 if the argument is missing.
     */
    private int type;

    public static TransitionRecordFragment getInstance(int type) {
        TransitionRecordFragment fragment = new TransitionRecordFragment();
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        type = bundle.getInt(EXTRA_TYPE);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.transitionRecordRv.setLayoutManager(new LinearLayoutManager(mActivity));
        recordAdapter = new TransitionRecordAdapter();
        // Load more advances the page and reuses the current month range.
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectTransitionRecord();
        });
        binding.transitionRecordRv.setAdapter(recordAdapter);
        // Thin divider inset 15dp from both edges.
        binding.transitionRecordRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .thickness(DisplayUtils.dp2px(0.6f))
                .paddingStart(DisplayUtils.dp2px(15))
                .paddingEnd(DisplayUtils.dp2px(15))
                .build()
        );
        // Both month labels share one listener that branches on the view id.
        binding.startView.setOnClickListener(onClick);
        binding.endView.setOnClickListener(onClick);
    }
    
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            int id = v.getId();
            if (id == R.id.startView) {
                // The picker opens at the shown start month with -01 appended, or with null when
                // the label is empty.
                WheelDatePickerDialog.build(mActivity, false,
                                TextUtils.isEmpty(binding.startDate.getText()) ? null : (binding.startDate.getText().toString() + "-01"),
                                date -> {
                                    // 验证日期是否是将来月份
                                    if (!DateUtils.isPassDate(date + "-01")) {  // 补全为当月1日
                                        // A future month is rejected with a toast, and nothing
                                        // changes, so the previous range and list stay.
                                        showToast("不能选择将来月份");
                                        return;
                                    }
                                    startDateStr = date;
                                    binding.startDate.setText(startDateStr);

                                    try {
                                        // Both ends are compared as timestamps of the first day of
                                        // their month. If start is now later than end, end is
                                        // moved up to match, so the range never runs backwards.
                                        long startDateTimestamp = DateUtils.yyyyMMddDf.parse(startDateStr + "-01").getTime();
                                        long endDateTimestamp = DateUtils.yyyyMMddDf.parse(endDateStr + "-01").getTime();
                                        if (startDateTimestamp > endDateTimestamp) {  // 开始时间 > 结束时间 -> 修改结束时间 = 开始时间
                                            endDateStr = startDateStr;
                                            binding.endDate.setText(endDateStr);
                                        }
                                    } catch (ParseException e) {
                                        // On a parse failure the range stays as picked, and the
                                        // list still reloads below.
                                        e.printStackTrace();
                                    }
                                    
                                    // Any accepted pick restarts paging from page 1 with the new
                                    // range.
                                    onRefresh();
                                });
            } else if (id == R.id.endView) {
                WheelDatePickerDialog.build(mActivity, false,
                                TextUtils.isEmpty(binding.endDate.getText()) ? null : (binding.endDate.getText().toString() + "-01"),
                                date -> {
                                    // 验证日期是否是将来月份
                                    if (!DateUtils.isPassDate(date + "-01")) {  // 补全为当月1日
                                        showToast("不能选择将来月份");
                                        return;
                                    }
                                    endDateStr = date;
                                    binding.endDate.setText(endDateStr);

                                    try {
                                        long endDateTimestamp = DateUtils.yyyyMMddDf.parse(endDateStr + "-01").getTime();
                                        long startDateTimestamp = DateUtils.yyyyMMddDf.parse(startDateStr + "-01").getTime();
                                        // Mirror of the start case: an end earlier than start
                                        // pulls start back to the same month.
                                        if (endDateTimestamp < startDateTimestamp) {  // 结束时间 < 开始时间 -> 修改开始时间 = 结束时间
                                            startDateStr = endDateStr;
                                            binding.startDate.setText(startDateStr);
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                    
                                    onRefresh();
                                });
            }
        }
    };

    @Override
    protected TransitionRecordPresenter getPresenter() {
        return new TransitionRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        Date nowDate = new Date();
        // Both ends start at the current month, giving a one-month range before any pick.
        startDateStr = endDateStr = DateUtils.yyyyMMDf.format(nowDate);
        binding.startDate.setText(startDateStr);
        binding.endDate.setText(endDateStr);

        onRefresh();
    }

    private void onRefresh() {
        pageNo = 1;
        selectTransitionRecord();
    }

    @Override
    public void onGetTransitionRecordSuccess(List<TransitionRecord> transitionRecordList) {
        // Only page 1 clears, so a reload after a range change replaces the list while load more
        // appends.
        if (pageNo == 1) {
            recordAdapter.getData().clear();
        }

        int size = transitionRecordList == null ? 0 : transitionRecordList.size();
        if (transitionRecordList != null) {
            recordAdapter.addData(transitionRecordList);
        }

        // With pageSize 20, a page of 20 keeps load more open, while 7 items ends it.
        if (size < pageSize) {
            recordAdapter.getLoadMoreModule().loadMoreEnd(false); //没有更多数据
        } else {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // This runs after every page, so the empty view follows the final list content.
        showEmptyView(recordAdapter, R.mipmap.ic_empty_family_rule, "暂无记录！", null, null, null);
        recordAdapter.notifyDataSetChanged();
    }

    private void selectTransitionRecord() {
        Map<String, String> map = new HashMap<>();
        // The map is built fresh from the fields on each call, so every page after a range change
        // uses the new range.
        map.put("start", startDateStr);
        map.put("end", endDateStr);
        map.put("type", String.valueOf(type));
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectTransitionRecord(map);
    }

}
