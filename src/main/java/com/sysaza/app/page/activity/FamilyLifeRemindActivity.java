/*
 * Shows a paged list of family life reminders, filtered by classify, filter type and month. The
 * filter state lives in the classify, filterType and month fields. Each change redraws the filter
 * bar through setFilterUI and calls onRefresh, which resets pageNo to 1 and sends the request
 * built in selectFamilyLifeRemind. The presenter answers in onGetFamilyLifeRemindSuccess, which
 * clears the list only for page 1 and appends otherwise, so pageNo must be set before each
 * request. Family info fetched at load decides isAdmin, which is handed to the classify popup;
 * EventBus events restart the list.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lxj.xpopup.XPopup;
import com.sysaza.app.R;
import com.sysaza.app.bean.FamilyInfo;
import com.sysaza.app.bean.FamilyMoment;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.FamilyLifeRemindActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFamilyLifeRemindView;
import com.sysaza.app.page.adapter.FamilyLifeRemindAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.WheelYearMonthPickerDialog;
import com.sysaza.app.page.popup.FamilyLifeRemindClassifyPopup;
import com.sysaza.app.page.popup.FamilyLifeRemindFilterPopup;
import com.sysaza.app.page.presenter.FamilyLifeRemindPresenter;
import com.sysaza.app.utils.DateUtils;
import com.sysaza.app.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 起居注：家庭生活提醒的时间线，可按分类、筛选类型（全部 / 我记录的 / 与我有关）和月份查看；管理员可编辑分类。
 */
public class FamilyLifeRemindActivity extends BaseActivity<FamilyLifeRemindActivityBinding, FamilyLifeRemindPresenter> implements IFamilyLifeRemindView {

    // 筛选类型 0、1、2 的名称（与 FamilyLifeRemindFilterPopup 的三项依次对应）
    private final String[] filterNames = new String[]{"全部", "我记录的", "与我有关"};

    private FamilyLifeRemindAdapter lifeRemindAdapter;
    /**
     * Set only by onGetFamilyInfoSuccess. It stays false until family info arrives, so a classify
     * popup opened before then is given false.
     */
    private boolean isAdmin;
    // 分类，id 为 0 时表示全部分类
    private SystemDict classify = new SystemDict("全部");
    /**
     * Used as an index into filterNames and sent as the type parameter. Its values come from the
     * filter popup.
     */
    private int filterType = 0;
    // 选中的月份，null 时不按月份筛选
    private Date month;

    /**
     * The page to request next. The load-more listener increments it, onRefresh resets it to 1,
     * and the success handler compares it with 1 to choose between replacing and appending.
     */
    private int pageNo = 1;
    /**
     * Any page shorter than this is taken as the last one.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.lifeRemindRv.setLayoutManager(new LinearLayoutManager(this));
        lifeRemindAdapter = new FamilyLifeRemindAdapter();
        // Load more asks for the next page with the same filters. For example, after pages 1 and 2
        // have loaded, pageNo becomes 3.
        lifeRemindAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectFamilyLifeRemind();
        });
        lifeRemindAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Only a tap on the content child opens the detail screen, passing that item's id.
            if (view.getId() == R.id.content) {
                FamilyLifeRemindDetailActivity.goIntent(mActivity, lifeRemindAdapter.getData().get(position).getId());
            }
        });
        binding.lifeRemindRv.setAdapter(lifeRemindAdapter);

        binding.back.setOnClickListener(onClick);
        binding.typeView.setOnClickListener(onClick);
        binding.filter.setOnClickListener(onClick);
        binding.date.setOnClickListener(onClick);
        binding.publish.setOnClickListener(onClick);
        // Draws the starting labels: classify 全部, filter 0 and no month.
        setFilterUI();
    }

    @Override
    protected FamilyLifeRemindPresenter getPresenter() {
        return new FamilyLifeRemindPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers so onEvent can receive refresh events. Family info and the first page are then
        // requested together, the page going out with the default filters.
        EventBus.getDefault().register(this);
        mPresenter.selectFamilyInfo();
        selectFamilyLifeRemind();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.back:
                    finish();
                    break;
                case R.id.typeView:
                    // 每次都重新取分类（分类下的条数会变）
                    mPresenter.selectClassify();
                    break;
                case R.id.filter:
                    new XPopup.Builder(mActivity)
                            .isDestroyOnDismiss(true)
                            .atView(binding.filter)
                            .hasShadowBg(false)
                            .asCustom(new FamilyLifeRemindFilterPopup(mActivity).setOnFilterTypeClickListener(type -> {
                                // The chosen type replaces the current one and the list restarts
                                // from page 1. This keeps rows from different filter types from
                                // being mixed in one list.
                                filterType = type;
                                setFilterUI();
                                onRefresh();
                            }))
                            .show();
                    break;
                case R.id.date:
                    // The picker opens at the selected month, or at the current month when none is
                    // set. Calendar months count from 0, hence the +1 passed to the picker.
                    Calendar calendar = Calendar.getInstance();
                    if (month != null) calendar.setTime(month);
                    WheelYearMonthPickerDialog.build(mActivity, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, "全部", new WheelYearMonthPickerDialog.OnCheckedListener() {
                        @Override
                        public void onChecked(Date date) {
                            month = date;
                            setFilterUI();
                            onRefresh();
                        }

                        @Override
                        public void onResetClick() {
                            // Clearing the month means selectFamilyLifeRemind sends no dateStr at
                            // all.
                            month = null;
                            setFilterUI();
                            onRefresh();
                        }
                    });
                    break;
                case R.id.publish:
                    FamilyLifeRemindPublishActivity.goIntent(mActivity, null);
                    break;
            }
        }
    };

    private void setFilterUI() {
        binding.typeView.setText(classify.getName());
        binding.filterType.setText(filterNames[filterType]);
        // The label and the dateStr parameter use two different DateUtils formats. The label reads
        // 全部 when month is null.
        binding.date.setText(month == null ? "全部" : DateUtils.yyyyMMCNDf.format(month));
    }

    private void onRefresh() {
        // Going back to page 1 makes the success handler clear the old rows before adding the new
        // ones.
        pageNo = 1;
        selectFamilyLifeRemind();
    }

    private void selectFamilyLifeRemind() {
        Map<String, String> params = new HashMap<>();
        // homeId comes from the cached user info. Every value in this map is sent as a string.
        params.put("homeId", String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId()));
        params.put("type", String.valueOf(filterType));
        // A classify with id 0, such as the 全部 entry, sends no homeDynamicType, so reminders of
        // every classify are listed.
        if (classify.getId() != 0) params.put("homeDynamicType", String.valueOf(classify.getId()));
        if (month != null) params.put("dateStr", DateUtils.yyyyMMDf.format(month));
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectFamilyLifeRemindList(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case REFRESH_FAMILY_LIFE_REMIND:
                onRefresh();
                break;
            case REFRESH_FAMILY_LIFE_REMIND_CLASSIFY:
                // 分类可能被改名或删除，回到全部分类
                classify = new SystemDict("全部");
                setFilterUI();
                onRefresh();
                break;
            default:
                break;
        }
    }

    @Override
    public void onGetFamilyInfoSuccess(FamilyInfo info) {
        // The user is admin only when family info is present and its isAdmin value equals 1.
        isAdmin = info != null && info.getIsAdmin() == 1;
    }

    @Override
    public void onGetFamilyClassifySuccess(List<SystemDict> dictList) {
        // A 全部 entry is put first so the user can return to all classifies. The server list
        // follows it, and a null list leaves only 全部.
        List<SystemDict> list = new ArrayList<>();
        list.add(new SystemDict("全部"));
        if (dictList != null) list.addAll(dictList);
        new XPopup.Builder(mActivity)
                .isDestroyOnDismiss(true)
                .atView(binding.line)
                .asCustom(new FamilyLifeRemindClassifyPopup(mActivity, isAdmin, list, new FamilyLifeRemindClassifyPopup.OnCheckedChangeListener() {
                    @Override
                    public void onChecked(SystemDict systemDict) {
                        classify = systemDict;
                        setFilterUI();
                        onRefresh();
                    }

                    @Override
                    public void onEdit() {
                        startActivity(FamilyLifeRemindClassifyEditActivity.class);
                    }
                }))
                .show();
    }

    @Override
    public void onGetFamilyLifeRemindSuccess(List<FamilyMoment> dataList) {
        if (pageNo == 1) {
            // Page 1 replaces the list; every later page is appended to it.
            lifeRemindAdapter.getData().clear();
        }
        int number = 0;
        if (dataList != null) {
            number = dataList.size();
            lifeRemindAdapter.addData(dataList);
        }
        // With pageSize 20, a page of 12 items ends loading more. A page of exactly 20 allows
        // another request, which may come back empty and then end it.
        if (number < pageSize) {
            lifeRemindAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            lifeRemindAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Notifies for the whole list, which also covers the rows removed through
        // getData().clear() on page 1.
        lifeRemindAdapter.notifyDataSetChanged();
        // Runs after every page, so the empty view always matches the current data.
        showEmptyView(lifeRemindAdapter, R.mipmap.ic_empty_family_rule, "暂无起居注", null, null, null);
    }
}
