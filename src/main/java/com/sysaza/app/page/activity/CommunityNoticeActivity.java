/*
 * Shows a paged, pull-to-refresh list of community notices for the user's zone and lets the user
 * open or delete them. A refresh resets the page to 1, and the load-more callback increments it;
 * both then send a request with the current page, page size and zone id. The success callback
 * replaces the list on page 1 and appends on later pages, then uses the batch size to decide
 * whether more pages exist. A deletion removes the matching row locally and posts an event, and
 * incoming REFRESH_COMMUNITY_NOTICE events reload from page 1.
 */
package com.sysaza.app.page.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.databinding.NavigationBarMenuButtonBinding;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.iview.ICommunityNoticeView;
import com.sysaza.app.page.adapter.CommunityNoticeAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.CommunityNoticePresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityNoticeActivity extends BaseActivity<SwipeRefreshRecyclerViewPageBinding, CommunityNoticePresenter> implements ICommunityNoticeView {

    private CommunityNoticeAdapter noticeAdapter;

    @Override
    protected CommunityNoticePresenter getPresenter() {
        return new CommunityNoticePresenter(this);
    }

    @Override
    protected void initView() {
        // A pull gesture resets paging to the first page instead of appending.
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new CommunityNoticeAdapter();
        noticeAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.contentView:
                    // Passes the notice's title, creation date and content straight to the detail
                    // screen.
                    NoticeDetailActivity.goIntent(this, noticeAdapter.getData().get(position).getTitle(), noticeAdapter.getData().get(position).getCreateDate(), noticeAdapter.getData().get(position).getContent());
                    break;
                case R.id.delete:
                    OperateConfirmDialog.build(this, 0, "确定删除此公告吗？", null, "取消", "确定", isConfirm -> {
                        if (isConfirm) {
                            // The notice is deleted only after the user confirms.
                            mPresenter.deleteCommunityNotice(noticeAdapter.getData().get(position).getId());
                        }
                    });
                    break;
                default:
                    break;
            }
        });
        noticeAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // Increments pageNo before fetching; onGetCommunityNoticeSuccess reads pageNo to
            // decide whether to clear or append.
            pageNo++;
            selectCommunityNotice();
        });
        binding.recyclerView.setAdapter(noticeAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(this, R.color.color_dddddd))
                .build());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        NavigationBar navigationBar = new NavigationBar.Builder(this)
                .setTitle("社区公告")
                .showBottomShadow(0)
                .builder();

        // Hides the bar's stock icon and text menu and adds an inflated "publish" button in their
        // place.
        RelativeLayout mToolbarContent = navigationBar.getNavigationBarView().findViewById(R.id.toolbar_content);

        ImageView menuIcon = mToolbarContent.findViewById(R.id.menu_icon);
        menuIcon.setVisibility(View.GONE);

        TextView menuText = mToolbarContent.findViewById(R.id.menu_text);
        menuText.setVisibility(View.GONE);

        // Inflated without attaching so that it can be added explicitly to the toolbar content
        // below.
        NavigationBarMenuButtonBinding menuButtonBinding = NavigationBarMenuButtonBinding.inflate(getLayoutInflater(), mToolbarContent, false);
        menuButtonBinding.getRoot().setText("发布公告");
        menuButtonBinding.getRoot().setOnClickListener(v -> {
            startActivity(CommunityNoticePublishActivity.class);
        });
        mToolbarContent.addView(menuButtonBinding.getRoot());
    }

    @Override
    protected void loadData() {
        // Registers before the first fetch so refresh events are received from the start.
        EventBus.getDefault().register(this);
        onRefresh();
    }


    @Override
    public void dismiss() {
        super.dismiss();
        // Whenever dismiss runs, the pull-to-refresh spinner is stopped as well.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.REFRESH_COMMUNITY_NOTICE) {
            onRefresh();
        }
    }

    @Override
    public void onGetCommunityNoticeSuccess(List<CommunityNotice> notices) {
        // Only the first page replaces existing rows; later pages are appended.
        if (pageNo == 1) {
            noticeAdapter.getData().clear();
        }
        int size = 0;

        if (notices != null) {
            size = notices.size();
            noticeAdapter.addData(notices);
        }
        // With pageSize 20, a batch of 12 ends loading more, while a full batch of 20 lets another
        // page load; a null batch counts as 0.
        if (size < pageSize) {
            noticeAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            noticeAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(noticeAdapter, R.mipmap.ic_empty_family_rule, "暂未发布社区公告！", null, null, null);

        noticeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDeleteCommunityNoticeSuccess(int communityNoticeId) {
        // Lets other subscribers refresh community info after a deletion.
        EventBus.getDefault().post(EventName.REFRESH_COMMUNITY_INFO);
        for (int i = 0; i < noticeAdapter.getData().size(); i++) {
            // Removes only the first row with the deleted id; if no row matches, the list is left
            // unchanged.
            if (noticeAdapter.getData().get(i).getId() == communityNoticeId) {
                noticeAdapter.removeAt(i);
                break;
            }
        }
    }

    /**
     * The page number is 1-based; it is reset to 1 on refresh and increased on load more.
     */
    private int pageNo = 1;
    private final int pageSize = 20;


    private void onRefresh() {
        pageNo = 1;
        selectCommunityNotice();
    }

    private void selectCommunityNotice() {
        Map<String, String> params = new HashMap<>();
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
        // The zone id comes from the stored user info, so notices are limited to the current
        // user's zone.
        params.put("zoneId", String.valueOf(UserUtils.getInstance().getUserinfo().getZoneId()));
        mPresenter.selectCommunityNotice(params);
    }
}
