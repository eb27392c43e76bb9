/*
 * Shows the family honor wall: a header with per-member honor counts and a member filter, above a
 * paged list of honor entries. Loading starts in loadData, which registers for EventBus and
 * requests statistics. Each statistics result rebuilds the counts strip and then reloads honors
 * from page 1, so a REFRESH_FAMILY_HONOR event refreshes both. The homeUserId filter and pageNo
 * are shared state read by selectFamilyHonor: picking a member resets to page 1, and load-more
 * moves to the next page. onGetFamilyHonorSuccess clears the list only for page 1, ends load-more
 * when a page comes back short, and shows an empty footer when nothing is listed.
 */
package com.sysaza.app.page.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.HonorStatistics;
import com.sysaza.app.databinding.EmptyViewBinding;
import com.sysaza.app.databinding.FamilyHonorHeaderViewBinding;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyHonorView;
import com.sysaza.app.page.adapter.FamilyHonorAdapter;
import com.sysaza.app.page.adapter.FamilyHonorTimesAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelDataPickerDialog;
import com.sysaza.app.page.presenter.FamilyHonorPresenter;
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
 * 荣誉墙
 */
public class FamilyHonorActivity extends BaseActivity<RecyclerViewPageBinding, FamilyHonorPresenter> implements IFamilyHonorView {

    //荣誉墙头部
    private FamilyHonorHeaderViewBinding headerViewBinding;
    //荣誉墙数据适配器
    private FamilyHonorAdapter honorAdapter;
    //家庭荣誉次数适配器
    private FamilyHonorTimesAdapter honorTimesAdapter;
    //无数据视图
    private EmptyViewBinding emptyViewBinding;
    /**
     * Member filter for the honor query; when null or empty the key is left out of the request.
     */
    private String homeUserId;

    //页码，第1页
    private int pageNo = 1;
    //单页数目
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        headerViewBinding = FamilyHonorHeaderViewBinding.inflate(getLayoutInflater(), binding.recyclerView, false);
        headerViewBinding.visitUser.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // Picker labels follow honorTimesAdapter's data order, so the picked index maps
                // straight back to an entry; entries without a user home id, such as the total
                // row, are labelled as all members.
                List<String> honorNameData = new ArrayList<>();
                for (int i = 0; i < honorTimesAdapter.getData().size(); i++) {
                    if (TextUtils.isEmpty(honorTimesAdapter.getData().get(i).getUserHomeId()))
                        honorNameData.add("全部成员");
                    else
                        honorNameData.add(honorTimesAdapter.getData().get(i).getNiceName());
                }
                WheelDataPickerDialog.build(mActivity, honorNameData, new WheelDataPickerDialog.OnCheckedListener() {
                    @Override
                    public void onChecked(int index, String data) {
                        headerViewBinding.visitUserName.setText(data);
                        // Choosing the total row yields an empty id, which clears the filter on
                        // the next query.
                        homeUserId = honorTimesAdapter.getData().get(index).getUserHomeId();
                        pageNo = 1;
                        selectFamilyHonor();
                    }
                });
            }
        });
        headerViewBinding.honerTimesRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        honorTimesAdapter = new FamilyHonorTimesAdapter();
        headerViewBinding.honerTimesRv.setAdapter(honorTimesAdapter);
        headerViewBinding.honerTimesRv.addItemDecoration(new SpacesItemDecoration.Builder(this).mode(1).thickness(DisplayUtils.dp2px(15)).color(0).firstLineVisible(true).lastLineVisible(true).build());

        honorAdapter = new FamilyHonorAdapter();
        // The header is added to the adapter, so it scrolls together with the honor list.
        honorAdapter.setHeaderView(headerViewBinding.getRoot());
        //加载更多
        honorAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The next page keeps the current filter, and its results are appended because pageNo
            // is no longer 1.
            pageNo++;
            selectFamilyHonor();
        });
        //荣誉点击
        honorAdapter.setOnItemClickListener((adapter, view, position) -> FamilyHonorDetailActivity.goIntent(mActivity, honorAdapter.getData().get(position)));

        binding.recyclerView.setAdapter(honorAdapter);

        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this).thickness(DisplayUtils.dp2px(0.6f)).color(ContextCompat.getColor(this, R.color.color_dddddd)).paddingStart(DisplayUtils.dp2px(15)).build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();

        NavigationBar naTitle = new NavigationBar.Builder(this)
                .setTitle("荣誉墙").builder();

        // Hides the default menu icon and text in the toolbar and adds a custom menu button that
        // opens the publish screen.
        RelativeLayout layout = naTitle.getNavigationBarView().findViewById(R.id.toolbar_content);
        layout.findViewById(R.id.menu_icon).setVisibility(View.GONE);
        layout.findViewById(R.id.menu_text).setVisibility(View.GONE);

        // This local binding shadows the page binding field inside this method.
        NavigationBarMenuButtonBinding binding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), layout, false);
        binding.getRoot().setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                startActivity(FamilyHonorPublishActivity.class);
            }
        });
        layout.addView(binding.getRoot());
    }

    @Override
    protected FamilyHonorPresenter getPresenter() {
        return new FamilyHonorPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens here, so EventBus events are handled only after loadData has run.
        EventBus.getDefault().register(this);
        mPresenter.selectHonorStatistics();
    }

    /**
     * EventBus事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        //刷新家庭荣誉
        if (eventName == EventName.REFRESH_FAMILY_HONOR) {
            // Reloading statistics also reloads the honor list from page 1, through
            // onGetFamilyHonorStatisticsSuccess.
            mPresenter.selectHonorStatistics();
        }
    }

    @Override
    public void onGetFamilyHonorStatisticsSuccess(List<HonorStatistics> data) {
        // The strip is rebuilt from scratch, starting with a 荣誉总数 row whose count sums every
        // member's readTime; for example, counts 3 and 5 give a total row of 8 followed by the two
        // member rows.
        honorTimesAdapter.getData().clear();
        int number = 0;
        if (ListUtils.isListNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                number += data.get(i).getReadTime();
            }
        }
        HonorStatistics honorStatistics = new HonorStatistics();
        honorStatistics.setNiceName("荣誉总数");
        honorStatistics.setReadTime(number);
        honorTimesAdapter.addData(honorStatistics);
        if (ListUtils.isListNotEmpty(data))
            honorTimesAdapter.addData(data);
        honorTimesAdapter.notifyDataSetChanged();

        if (honorTimesAdapter.getData().size() > 0) {
            headerViewBinding.honerTimesView.setVisibility(View.VISIBLE);
        } else {
            headerViewBinding.honerTimesView.setVisibility(View.GONE);
        }

        // Every statistics load restarts the honor list at page 1 with the current filter.
        pageNo = 1;
        selectFamilyHonor();
    }

    @Override
    public void onGetFamilyHonorSuccess(List<FamilyMoment> data) {
        // Page 1 replaces the list, and later pages append to it.
        if (pageNo == 1) {
            honorAdapter.getData().clear();
        }

        int number = 0;
        if (data != null) {
            number = data.size();
            honorAdapter.addData(data);
        }
        // A page shorter than pageSize marks the end: 12 items with pageSize 20 end load-more,
        // while exactly 20 leave it open for another request; null data counts as 0.
        if (number < pageSize) {
            //完全加载完毕，数据与分页数据不一致
            honorAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            //可能还有更多，默认实现为仅隐藏加载更多view
            honorAdapter.getLoadMoreModule().loadMoreComplete();
        }
        //显示无数据视图
        showEmptyView();

        honorAdapter.notifyDataSetChanged();
    }

    private void selectFamilyHonor() {
        Map<String, String> params = new HashMap<>();
        // Every value is sent as a string, and homeUserId is added only when a specific member is
        // selected.
        params.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize",String.valueOf(pageSize));
        if (!TextUtils.isEmpty(homeUserId)) params.put("homeUserId", homeUserId);
        mPresenter.selectFamilyHonor(params);
    }


    private void showEmptyView() {
        // The previous empty footer is removed before deciding again, so this code never stacks
        // two empty footers.
        if (emptyViewBinding != null)
            honorAdapter.removeFooterView(emptyViewBinding.getRoot());
        if (honorAdapter.getData().size() == 0) {
            emptyViewBinding = EmptyViewBinding.inflate(getLayoutInflater());
            emptyViewBinding.emptyIcon.setVisibility(View.VISIBLE);
            emptyViewBinding.emptyIcon.setImageResource(R.mipmap.ic_empty_family_rule);
            emptyViewBinding.tipTitle.setText("暂无荣誉数据！");
            // INVISIBLE hides the button but keeps its space in the layout.
            emptyViewBinding.emptyButton.setVisibility(View.INVISIBLE);
            honorAdapter.setFooterView(emptyViewBinding.getRoot());
        }
    }
}
