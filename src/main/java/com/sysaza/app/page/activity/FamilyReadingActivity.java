/*
 * Shows a paged list of family reading records below a header. The header holds a horizontal strip
 * of per-member reading statistics and a member filter. loadData requests the statistics first,
 * and each statistics success refills the strip, resets to page 1 and requests the list, so a
 * refresh event reloads both. List results replace the rows on page 1 and are appended on later
 * pages, which the load-more listener requests by advancing pageNo. Choosing a member in the
 * picker sets homeUserId from the strip's data and restarts from page 1.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.HonorStatistics;
import com.sysaza.app.databinding.EmptyViewBinding;
import com.sysaza.app.databinding.FamilyReadingHeaderViewBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyReadingView;
import com.sysaza.app.page.adapter.FamilyReadingAdapter;
import com.sysaza.app.page.adapter.FamilyReadingTimeLengthAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.FamilyReadingPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Description:
 * 家庭阅读
 */
public class FamilyReadingActivity extends BaseActivity<RecyclerViewPageBinding, FamilyReadingPresenter> implements IFamilyReadingView {
    /**
     * Adapter for the record list; the header and any empty-view footer are attached to it.
     */
    private FamilyReadingAdapter readingAdapter;
    private FamilyReadingHeaderViewBinding headerViewBinding;
    private EmptyViewBinding emptyViewBinding;
    /**
     * Holds the per-member statistics, which also supply the filter picker's names and ids.
     */
    private FamilyReadingTimeLengthAdapter timeLengthAdapter;

    /**
     * The selected member's id, or null for all members; when null it is left out of the request.
     */
    private String homeUserId;

    /**
     * The page to request, starting at 1. The filter, load-more and statistics callbacks all
     * change it, and onGetFamilyReadingSuccess reads it to decide between replacing and appending.
     */
    private int pageNo = 1;
    /**
     * Used both as the request size and as the end-of-data test in onGetFamilyReadingSuccess.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        headerViewBinding = FamilyReadingHeaderViewBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        headerViewBinding.visitUser.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Index 0 is "全部成员", and each strip entry follows in order, so picker id i maps to
                // strip item i-1. With two members, id 2 selects getData().get(1).
                List<String> userNameList = new ArrayList<>();
                userNameList.add("全部成员");
                for (int i = 0; i < timeLengthAdapter.getData().size(); i++) {
                    userNameList.add(timeLengthAdapter.getData().get(i).getNiceName());
                }
                WheelDataPickerDialog.build(mActivity, userNameList, (id, name) -> {
                    headerViewBinding.visitUserName.setText(name);
                    if (id == 0) {
                        homeUserId = null;
                    } else {
                        homeUserId = timeLengthAdapter.getData().get(id - 1).getUserHomeId();
                    }
                    // The page is reset before the request so that the response clears the old
                    // rows instead of appending to them.
                    pageNo = 1;
                    selectFamilyReading();
                });
            }
        });
        headerViewBinding.readingTimeRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        timeLengthAdapter = new FamilyReadingTimeLengthAdapter();
        headerViewBinding.readingTimeRv.setAdapter(timeLengthAdapter);
        // Puts transparent 15dp gaps between the strip items, including one before the first.
        headerViewBinding.readingTimeRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .mode(1)
                .thickness(DisplayUtils.dp2px(15))
                .color(Color.TRANSPARENT)
                .firstLineVisible(true)
                .build());

        readingAdapter = new FamilyReadingAdapter();
        // The header is attached to the adapter, so it scrolls together with the records.
        readingAdapter.setHeaderView(headerViewBinding.getRoot());
        // pageNo is advanced before the request, so the response is appended rather than clearing
        // the list.
        readingAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectFamilyReading();
        });
        readingAdapter.setOnItemClickListener((adapter, view, position) -> FamilyReadingDetailActivity.goIntent(mActivity, readingAdapter.getData().get(position)));
        binding.recyclerView.setAdapter(readingAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .paddingStart(DisplayUtils.dp2px(15))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("阅读")
                .builder();
        RelativeLayout titleView = (RelativeLayout) navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);
        titleView.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        titleView.findViewById(R.id.menu_text).setVisibility(View.GONE);
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), titleView, false);
        menuButtonBinding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // The title-bar button opens the screen for publishing a new reading record.
                startActivity(FamilyReadingPublishActivity.class);
            }
        });
        titleView.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected FamilyReadingPresenter getPresenter() {
        return new FamilyReadingPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens here, before the first statistics request, so refresh events from
        // other screens reach onEvent on the main thread.
        EventBus.getDefault().register(this);
        mPresenter.selectReadingStatistics();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        if (name == EventName.REFRESH_FAMILY_READING) {
            // Only the statistics are requested here; their success callback then reloads page 1
            // of the list.
            mPresenter.selectReadingStatistics();
        }
    }

    @Override
    public void onGetFamilyReadingStatisticsSuccess(List<HonorStatistics> list) {
        // The strip is emptied before refilling, so a null or empty result leaves it empty.
        // INVISIBLE hides it but keeps its layout space.
        timeLengthAdapter.getData().clear();
        if (ListUtils.isListNotEmpty(list)) {
            timeLengthAdapter.addData(list);
        }
        timeLengthAdapter.notifyDataSetChanged();
        if (timeLengthAdapter.getData().size() > 0) {
            headerViewBinding.readingTimeView.setVisibility(View.VISIBLE);
        } else {
            headerViewBinding.readingTimeView.setVisibility(View.INVISIBLE);
        }

        // Every statistics result reloads the list from page 1 with the current member filter.
        pageNo = 1;
        selectFamilyReading();
    }

    @Override
    public void onGetFamilyReadingSuccess(List<FamilyMoment> list) {
        // Page 1 replaces the rows; later pages append to them.
        if (pageNo == 1) {
            readingAdapter.getData().clear();
        }
        int size = 0;
        if (list != null) {
            size = list.size();
            readingAdapter.addData(list);
        }
        // A short page marks the end. With pageSize 20, 20 items keep load-more active, while 7
        // items or a null list (size 0) end it.
        if (size < pageSize) {
            readingAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            readingAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // The empty view is decided only after the new rows are added, so it reflects the final
        // count.
        showEmptyView();
        readingAdapter.notifyDataSetChanged();
    }

    /**
     * 查询家庭阅读分页
     */
    private void selectFamilyReading() {
        // homeId comes from the logged-in user's info, and every value is sent as a string.
        Map<String, String> params = new HashMap<>();
        params.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        if (!TextUtils.isEmpty(homeUserId)) {
            params.put("homeUserId", homeUserId);
        }
        mPresenter.selectFamilyReading(params);
    }

    private void showEmptyView() {
        // Any previous empty footer is removed first, so at most one is attached. A new one is
        // inflated each time the list ends up empty.
        if (emptyViewBinding != null) {
            readingAdapter.removeFooterView(emptyViewBinding.getRoot());
        }
        if (readingAdapter.getData().size() == 0) {
            emptyViewBinding = EmptyViewBinding.inflate(getLayoutInflater());
            emptyViewBinding.emptyIcon.setVisibility(View.VISIBLE);
            emptyViewBinding.emptyIcon.setImageResource(R.mipmap.ic_empty_family_rule);
            emptyViewBinding.tipTitle.setText("暂无阅读数据！");
            emptyViewBinding.emptyButton.setVisibility(View.INVISIBLE);
            readingAdapter.setFooterView(emptyViewBinding.getRoot());
        }
    }
}
