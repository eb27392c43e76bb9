/*
 * Shows a paged list of life real-time info entries of one type, optionally narrowed by a custom
 * tag, a sort type and a keyword. The type and tag come from the fragment arguments. onRefresh
 * requests page 1, and load-more requests the following pages. Both go through
 * selectLifeRealTimeInfoList, whose reply lands in onGetLifeRealTimeInfoSuccess, where rows are
 * replaced or appended and the end of paging is detected. Tapping a row opens the detail screen
 * with the row's id and this fragment's type.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.adapter.LifeRealTimeInfoAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.ILifeRealTimeInfoListView;
import com.sysaza.app.page.presenter.LifeRealTimeInfoListPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc：生活实时信息 - Fragment
 */
public class LifeRealTimeInfoFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, LifeRealTimeInfoListPresenter> implements ILifeRealTimeInfoListView {

    /**
     * Argument keys written by getInstance and read back in getIntentData.
     */
    private static final String EXTRA_TYPE = "extra_type"; //类型
    private static final String EXTRA_SYSTEM_DICT = "extra_system_dict";

    /**
     * Sent as the "type" parameter on every request and forwarded to the detail screen.
     */
    private int type; //类型
    private SystemDict dict; //自定义标签

    /**
     * 排序类型，-1 表示不传
     */
    private int sortType = -1;
    private String keyword;

    /**
     * 分页
     */
    private int pageNo = 1;
    private final int pageSize = 20;

    private LifeRealTimeInfoAdapter realTimeInfoAdapter;

    public LifeRealTimeInfoFragment() {
    }

    /**
     * Delegates with a null tag, which results in no dictId parameter.
     */
    public static LifeRealTimeInfoFragment getInstance(int type) {
        return getInstance(type, null);
    }

    public static LifeRealTimeInfoFragment getInstance(int type, SystemDict dict) {
        LifeRealTimeInfoFragment fragment = new LifeRealTimeInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        bundle.putSerializable(EXTRA_SYSTEM_DICT, dict);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        if (bundle != null) {
            // Bundle.getInt yields 0 when the key is absent.
            type = bundle.getInt(EXTRA_TYPE);
            dict = (SystemDict) bundle.getSerializable(EXTRA_SYSTEM_DICT);
        }
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        realTimeInfoAdapter = new LifeRealTimeInfoAdapter(true);
        realTimeInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Passes the tapped row's id together with this fragment's type.
            LifeRealTimeInfoDetailActivity.goIntent(mActivity, realTimeInfoAdapter.getData().get(position).getId(), type);
        });
        realTimeInfoAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // pageNo is incremented before the request so the response appends to the current
            // rows.
            pageNo++;
            selectLifeRealTimeInfoList();
        });
        binding.recyclerView.setAdapter(realTimeInfoAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
    }

    @Override
    protected LifeRealTimeInfoListPresenter getPresenter() {
        return new LifeRealTimeInfoListPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        // Registered before the first refresh so onEvent receives bus events from then on.
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the pull-to-refresh spinner after the base class handles the dismiss.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // The three listed events reload from page 1; any other value is ignored.
        switch (eventName) {
            case REFRESH_LIFE_REAL_TIME_INFO: //刷新生活实时信息列表
            case REFRESH_COMMUNITY_SEARCH: //小区搜索数据刷新
            case PUBLISH_LIFE_REAL_TIME_INFO_SUCCESS: //发布生活实时信息成功，刷新列表数据
                onRefresh();
                break;
        }
    }

    @Override
    public void onGetLifeRealTimeInfoSuccess(List<LifeRealTimeInfo> dataList) {
        //数据刷新
        if (pageNo == 1) {
            // Page 1 means a refresh, so existing rows are cleared before the new ones are added.
            realTimeInfoAdapter.getData().clear();
        }

        int count = 0;
        //数据添加
        if (dataList != null) {
            count = dataList.size();
            realTimeInfoAdapter.addData(dataList);
        }

        // For example, with pageSize 20, a full reply of 20 keeps load-more open, while 5 rows, or
        // a null list counted as 0, ends it.
        if (count < pageSize) {
            realTimeInfoAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            realTimeInfoAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Gives the adapter its empty-state image and message, to be shown when the list holds no
        // rows.
        showEmptyView(realTimeInfoAdapter, R.mipmap.ic_empty_family_rule, "\u6682\u65e0\u6570\u636e\uff01", null, null, null);
        realTimeInfoAdapter.notifyDataSetChanged();
    }

    public void onRefresh() {
        pageNo = 1;
        selectLifeRealTimeInfoList();
    }

    private void selectLifeRealTimeInfoList() {
        Map<String, String> params = new HashMap<>();
        // The zone id comes from the current user's info at request time; status is fixed at "1".
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId())); //小区ID
        params.put("status", "1");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        params.put("type", String.valueOf(type));
        // A null tag or tag id 0 sends no dictId, so results are not limited to one tag.
        if (dict != null && dict.getId() != 0) {
            params.put("dictId", String.valueOf(dict.getId())); //自定义标签（字典ID）
        }
        // For example, setSortType(2) sends "sortType"="2"; setting it back to -1 drops the
        // parameter again.
        if (sortType != -1)
            params.put("sortType", String.valueOf(sortType)); //排序类型
        // The keyword is sent only when StringUtils.isNoChars says it has characters; null leaves
        // it out.
        if (!StringUtils.isNoChars(keyword)) params.put("keyword", keyword);
        mPresenter.selectLifeRealTimeInfoList(params);
    }

    /**
     * The setters only store values; the next onRefresh or refresh event applies them to the list.
     */
    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

}
