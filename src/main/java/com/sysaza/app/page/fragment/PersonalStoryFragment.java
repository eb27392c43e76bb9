/*
 * Shows a paged, pull-to-refresh list of story moments in one of two modes, picked by the type
 * argument. A pull-down refresh, the first load and a moment-deletion event all reset pageNo to 1.
 * Load-more raises pageNo by one. Each of these paths then calls selectStory, which builds the
 * request parameters for the current mode and hands them to the presenter. The presenter answers
 * through onGetStorySuccess, which replaces the list on page 1 and appends on later pages. pageNo
 * is shared state, so a response is read against whatever page was last requested.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.databinding.PersonalStoryFragmentBinding;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.PersonalStoryAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IPersonalStoryView;
import com.sysaza.app.page.presenter.PersonalStoryPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PersonalStoryFragment extends BaseFragment<PersonalStoryFragmentBinding, PersonalStoryPresenter> implements IPersonalStoryView {

    private static final String EXTRA_TYPE = "extra_type";
    /**
     * Mode from the arguments: 1 lists the current user's stories, 2 calls the "with me" query,
     * and any other value sends no request.
     */
    private int type;
    /**
     * One-based page index shared by refresh and load-more.
     */
    private int pageNo = 1;
    /**
     * Page size sent to the server, and also the cut-off for deciding that no more pages exist.
     */
    private final int pageSize = 20;
    private PersonalStoryAdapter storyAdapter;

    /**
     * The type travels in the fragment arguments, so it is still available when the system
     * recreates the fragment.
     */
    public static PersonalStoryFragment getInstance(int type) {
        PersonalStoryFragment fragment = new PersonalStoryFragment();
        //传参
        Bundle args = new Bundle();
        args.putInt(EXTRA_TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt yields 0 for a missing key, and selectStory then sends nothing.
        type = bundle.getInt(EXTRA_TYPE);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.storyRv.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter is built with the mode so it can render rows for that mode.
        storyAdapter = new PersonalStoryAdapter(type);
        storyAdapter.setOnVisitUserClickListener(user -> PersonalHomePageActivity.goIntent(mActivity, user.getId()));
        // The position indexes the adapter's own data list, and that moment's id opens its detail
        // screen.
        storyAdapter.setOnItemClickListener((adapter, view, position) -> MomentDetailActivity.goIntent(mActivity, storyAdapter.getData().get(position).getId()));
        // The page number goes up before the request. For example, after a full first page of 20,
        // this asks for page 2.
        storyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            ++pageNo;
            selectStory();
        });
        binding.storyRv.setAdapter(storyAdapter);
        binding.storyRv.addItemDecoration(new SpacesItemDecoration.Builder(PersonalStoryFragment.this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .paddingStart(DisplayUtils.dp2px(15))
                .build());
    }

    @Override
    protected PersonalStoryPresenter getPresenter() {
        return new PersonalStoryPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers for the deletion event handled in onMomentDeleteEvent.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Besides the base behaviour, stops the swipe-refresh spinner so it doesn't keep spinning
        // after a reply.
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetStorySuccess(List<Moment> data) {
        // Page 1 replaces the list; later pages are appended to it.
        if (pageNo == 1) {
            storyAdapter.getData().clear();
        }
        int loadSize = 0;
        if (data != null) {
            loadSize = data.size();
            storyAdapter.addData(data);
        }
        // A short page ends paging. For example, 7 items or a null list give loadSize below 20 and
        // call loadMoreEnd, while exactly 20 calls loadMoreComplete and leaves load-more open for
        // the next page.
        if (loadSize < pageSize) {
            //加载完成并显示已加载全部流程
            storyAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            //加载完成
            storyAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Hands the adapter to the base helper with the image and text for the no-story state.
        showEmptyView(storyAdapter, R.mipmap.ic_empty_family_rule, "暂无故事数据！", null, null, null);
        // Redraws every row, because clear() changes the data list directly, without adapter
        // notifications.
        storyAdapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread and reloads from page 1, so a deleted moment drops out of the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDeleteEvent(EventMomentDelete event) {
        onRefresh();
    }

    private void onRefresh() {
        pageNo = 1;
        selectStory();
    }

    private void selectStory() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // Mode 1 adds type "2" and the current user's id to the paging fields. Mode 2 sends only
        // pageNo and pageSize.
        if (type == 1) {
            params.put("type", "2");
            //动态查询用户Id
            params.put("userId", String.valueOf(UserUtils.getInstance().getUserId()));
            mPresenter.selectUserStoryList(params);
        } else if (type == 2) {
            mPresenter.selectWithMeStoryList(params);
        }
    }
}
