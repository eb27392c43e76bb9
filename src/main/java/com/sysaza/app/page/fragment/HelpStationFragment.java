/*
 * Lists help posts for the current user's zone, optionally limited to one category passed in
 * through the fragment arguments and to a search keyword. Requests are paged: onRefresh starts at
 * page 1, and load-more advances the page. onGetHelpSuccess either replaces or extends the adapter
 * data. Sticky bus events trigger reloads, and like and comment events patch one row in place,
 * which avoids refetching. Child clicks open the poster's page or the detail screen, or send a
 * like request through the presenter.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Help;
import com.sysaza.app.bean.SystemDict;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventHelpComment;
import com.sysaza.app.event.EventHelpLike;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.HelpStationAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IHelpStationView;
import com.sysaza.app.page.presenter.HelpStationPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Desc：互助站
 */
public class HelpStationFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, HelpStationPresenter> implements IHelpStationView {

    /**
     * Argument key shared by getInstance, which writes the category, and getIntentData, which
     * reads it back.
     */
    private static final String EXTRA_CLASSIFY = "extra_classify";
    private SystemDict classify; //分类

    private String keyword;

    private HelpStationAdapter helpAdapter;
    private int pageNo = 1;
    private final int pageSize = 20;

    public HelpStationFragment() {
    }

    /**
     * Stores the category in the argument Bundle so it survives fragment recreation and reaches
     * getIntentData; passing null means no category filter is sent.
     */
    public static HelpStationFragment getInstance(SystemDict classify) {
        HelpStationFragment fragment = new HelpStationFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_CLASSIFY, classify);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // A missing Bundle leaves classify null; the return value is left to the superclass.
        if (bundle != null) {
            classify = (SystemDict) bundle.getSerializable(EXTRA_CLASSIFY);
        }
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        helpAdapter = new HelpStationAdapter();
        // pageNo is incremented before the request so onGetHelpSuccess appends instead of
        // clearing.
        helpAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectHelp();
        });
        helpAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.avatar: //头像
                    PersonalHomePageActivity.goIntent(mActivity, helpAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.itemView:
                    HelpDetailActivity.goIntent(mActivity, helpAdapter.getData().get(position).getId());
                    break;
                case R.id.likeView: //点赞
                    // Only sends the like request for the row's id; the row's like state and count
                    // change in onHelpLikeEvent when an EventHelpLike arrives.
                    mPresenter.likeHelp(helpAdapter.getData().get(position).getId());
                    break;
            }
        });
        helpAdapter.setOnItemClickListener((adapter, view, position) -> startActivity(HelpDetailActivity.class));
        binding.recyclerView.setAdapter(helpAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
    }

    @Override
    protected HelpStationPresenter getPresenter() {
        return new HelpStationPresenter(this);
    }

    @Override
    protected void loadData() {
        // Because the handlers below are sticky, registering also delivers the most recent sticky
        // event of each subscribed type, so an earlier REFRESH_HELP_STATION post can cause an
        // extra refresh here.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the pull-to-refresh spinner after the base class handles the dismiss.
        binding.refreshLayout.setRefreshing(false);
    }

    public void onRefresh() {
        pageNo = 1;
        selectHelp();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        // The three listed events reload from page 1; other values are ignored.
        switch (eventName) {
            case REFRESH_HELP_STATION: //刷新互助站列表
            case REFRESH_COMMUNITY_SEARCH: //小区搜索数据刷新
            case PUBLISH_HELP_SUCCESS: //发布互助信息成功
                onRefresh();
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHelpLikeEvent(EventHelpLike event) {
        for (int i = 0; i < helpAdapter.getData().size(); i++) {
            if (helpAdapter.getData().get(i).getId() != event.getId()) continue;

            if (helpAdapter.getData().get(i).getIsLike() == 1) {
                helpAdapter.getData().get(i).setIsLike(0);
                helpAdapter.getData().get(i).setLikeCount(helpAdapter.getData().get(i).getLikeCount() - 1);
            } else {
                helpAdapter.getData().get(i).setIsLike(1);
                helpAdapter.getData().get(i).setLikeCount(helpAdapter.getData().get(i).getLikeCount() + 1);
            }
            helpAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onHelpCommentEvent(EventHelpComment event) {
        for (int i = 0; i < helpAdapter.getData().size(); i++) {
            if (helpAdapter.getData().get(i).getId() != event.getHelpId()) continue;

            helpAdapter.getData().get(i).setCommentCount(helpAdapter.getData().get(i).getCommentCount() + 1);
            helpAdapter.notifyItemChanged(i);
            break;
        }
    }

    @Override
    public void onGetHelpSuccess(List<Help> dataList) {
        //数据刷新
        if (pageNo == 1) {
            // Page 1 means a refresh, so old rows are dropped before the new ones are added.
            helpAdapter.getData().clear();
        }

        int count = 0;
        //数据添加
        if (dataList != null) {
            count = dataList.size();
            helpAdapter.addData(dataList);
        }

        // For example, with pageSize 20, a reply of 20 rows keeps load-more open, while 8 rows, or
        // a null list counted as 0, ends it.
        if (count < pageSize) {
            helpAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            helpAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Gives the adapter its empty-state image and message, to be shown when no rows remain
        // after the update.
        showEmptyView(helpAdapter, R.mipmap.ic_empty_family_rule, "\u8be5\u5206\u7c7b\u4e0b\u6682\u65e0\u4e92\u52a9\uff01", null, null, null);
        helpAdapter.notifyDataSetChanged();
    }

    private void selectHelp() {
        Map<String, String> params = new HashMap<>();
        // The zone id comes from the current user's info on each request; status is fixed at "1".
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId())); //小区ID
        params.put("status", "1");
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // A null category or one with id 0 sends no dictId, so the list is not narrowed by
        // category.
        if (classify != null && classify.getId() != 0) {
            params.put("dictId", String.valueOf(classify.getId())); //帮助类型（字典ID）
        }
        // TextUtils.isEmpty omits null and "" only; a keyword made of spaces is still sent.
        if (!TextUtils.isEmpty(keyword)) params.put("keyword", keyword);
        mPresenter.selectHelp(params);
    }

    /**
     * Only stores the keyword; call onRefresh afterwards for it to affect the list.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
