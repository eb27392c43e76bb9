/*
 * Pages through the user's past feedback 20 at a time via FeedbackRecordPresenter. pageNo is the
 * shared cursor: load-more increments it, a REFRESH_FEEDBACK event resets it to 1, and
 * selectFeedbackList always sends its current value. onGetFeedbackListSuccess replaces the list
 * for page 1 and appends for later pages, then decides whether more can load. Tapping an item
 * opens FeedbackDetailActivity; a title button and the empty view both open FeedbackActivity.
 */
package com.sysaza.app.page.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Feedback;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.RecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IFeedbackRecordView;
import com.sysaza.app.page.adapter.FeedbackRecordAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.FeedbackRecordPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FeedbackRecordActivity extends BaseActivity<RecyclerViewPageBinding, FeedbackRecordPresenter> implements IFeedbackRecordView {

    /**
     * One-based; 1 means the next reply replaces the list instead of extending it.
     */
    private int pageNo = 1;
    private final int pageSize = 20;
    private FeedbackRecordAdapter recordAdapter;

    @Override
    protected void initView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordAdapter = new FeedbackRecordAdapter();
        recordAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Incremented before the request so that page is the one asked for.
            pageNo++;
            selectFeedbackList();
        });
        recordAdapter.setOnItemClickListener((adapter, view, position) -> {
            FeedbackDetailActivity.goIntent(mActivity, recordAdapter.getData().get(position));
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
        RelativeLayout toolbarContent;
        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("反馈记录")
                .showBottomShadow(0)
                .builder();
        toolbarContent = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);

        // The bar's default menu icon and text are hidden, and a "我要反馈" button is added in their
        // place.
        View menuIcon = toolbarContent.findViewById(R.id.menu_icon);
        menuIcon.setVisibility(View.GONE);
        View menuText = toolbarContent.findViewById(R.id.menu_text);
        menuText.setVisibility(View.GONE);

        NavigationBarMenuButtonBinding goFeedbackBtn = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), toolbarContent, false);
        goFeedbackBtn.getRoot().setText("我要反馈");
        goFeedbackBtn.getRoot().setOnClickListener(v -> {
            startActivity(FeedbackActivity.class);
        });
        toolbarContent.addView(goFeedbackBtn.getRoot());
    }

    @Override
    protected FeedbackRecordPresenter getPresenter() {
        return new FeedbackRecordPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registered before the first load, so a refresh posted from FeedbackActivity reaches this
        // screen.
        EventBus.getDefault().register(this);
        selectFeedbackList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName name) {
        if (name == EventName.REFRESH_FEEDBACK) {
            // Resetting to 1 makes the reply clear the old rows before adding the new first page.
            pageNo = 1;
            selectFeedbackList();
        }
    }

    @Override
    public void onGetFeedbackListSuccess(List<Feedback> pagingBean) {
        // The first page replaces the old rows; later pages append.
        if (pageNo == 1) {
            recordAdapter.getData().clear();
        }
        int curPageSize = 0;
        if (pagingBean != null) {
            curPageSize = pagingBean.size();
            recordAdapter.addData(pagingBean);
        }
        // A short page ends loading: 20 items calls loadMoreComplete and allows another request,
        // while 7 items or a null list calls loadMoreEnd. A last page of exactly 20 costs one more
        // request, which then comes back short.
        if (curPageSize < pageSize) {
            recordAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            recordAdapter.getLoadMoreModule().loadMoreComplete();
        }
        // Set after each reply, so an empty list shows the placeholder with a button leading to
        // FeedbackActivity.
        showEmptyView(recordAdapter, R.mipmap.ic_empty_family_rule, "暂无反馈记录", null, "我要反馈",
                new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        startActivity(FeedbackActivity.class);
                    }
                });
        recordAdapter.notifyDataSetChanged();
    }

    private void selectFeedbackList() {
        Map<String, String> param = new HashMap<>();
        // Both values are sent as strings.
        param.put("pageNo", String.valueOf(pageNo));
        param.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectFeedbackList(param);
    }

}
