/*
 * Shows a paged, pull-to-refresh feed of moments and keeps it in step with changes made elsewhere
 * through EventBus. onRefresh resets pageNo to 1, and selectStory sends the current page. The
 * load-more callback advances pageNo first, and onGetStorySuccess uses pageNo to choose between
 * replacing and appending. Comment and like events patch the matching row in place, while delete
 * and the comment-refresh event reload from page 1.
 */
package com.sysaza.app.page.fragment;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentComment;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.adapter.StoryAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.fragment.iview.IStoryView;
import com.sysaza.app.page.presenter.StoryPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 故事列表
 */
public class StoryFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, StoryPresenter> implements IStoryView {

    private StoryAdapter storyAdapter;
    /**
     * 1-based page index shared by the request builder and the result handler. It must still hold
     * the requested page when the response arrives.
     */
    private int pageNo = 1;
    /**
     * Also the end-of-data threshold: a page shorter than this stops further load more.
     */
    private final int pageSize = 20;

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        storyAdapter = new StoryAdapter();
        // The visitor object's id opens that user's home page.
        storyAdapter.setOnVisitUserClickListener(vo -> {
            PersonalHomePageActivity.goIntent(mActivity, vo.getId());
        });
        storyAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // The row is looked up once by position, then the clicked child id picks the avatar,
            // the whole item or the like button.
            Moment moment = storyAdapter.getData().get(position);
            int id = view.getId();
            if (id == R.id.avatar) {  // 头像
                PersonalHomePageActivity.goIntent(mActivity, moment.getUser().getId());
            } else if (id == R.id.itemView) {  // 详情
                MomentDetailActivity.goIntent(mActivity, moment.getId());
            } else if (id == R.id.likeView) {  // 点赞
                // No row state changes here. onMomentLikeEvent is where a row's like flag and
                // count are flipped.
                mPresenter.likeMoment(moment.getId());
            }
        });
        storyAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            // The page advances before the request, so the response handler sees pageNo above 1
            // and appends instead of clearing.
            pageNo++;
            selectStory();
        });
        binding.recyclerView.setAdapter(storyAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.7f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build()
        );
    }

    @Override
    protected StoryPresenter getPresenter() {
        return new StoryPresenter(this);
    }

    @Override
    protected void loadData() {
        // Both sticky subscribers in this class also receive any matching sticky event already
        // posted as soon as this registration runs.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Extends the base dismiss so the pull-to-refresh spinner also stops.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.REFRESH_CIRCLE_COMMENT) {
            // 评论有变动，重新加载列表
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentCommentEvent(EventMomentComment event) {
        // Linear search by moment id that updates only the first match, for example a comment
        // count of 3 becomes 4, and redraws only that row. With no match, the list is untouched.
        for (int i = 0; i < storyAdapter.getData().size(); i++) {
            if (storyAdapter.getData().get(i).getId() == event.getMomentId()) {
                int commentCount = storyAdapter.getData().get(i).getCommentCount();
                storyAdapter.getData().get(i).setCommentCount(commentCount + 1);
                storyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMomentLikeEvent(EventMomentLike event) {
        for (int i = 0; i < storyAdapter.getData().size(); i++) {
            if (storyAdapter.getData().get(i).getId() == event.getMomentId()) {
                // Toggles the cached state: isLike 1 with likeCount 5 becomes 0 and 4. Any other
                // isLike value is treated as not liked and becomes 1, with the count one higher.
                if (storyAdapter.getData().get(i).getIsLike() == 1) {  // 当前状态为已点赞
                    storyAdapter.getData().get(i).setIsLike(0);
                    storyAdapter.getData().get(i).setLikeCount(storyAdapter.getData().get(i).getLikeCount() - 1);
                } else {  // 当前状态为未点赞
                    storyAdapter.getData().get(i).setIsLike(1);
                    storyAdapter.getData().get(i).setLikeCount(storyAdapter.getData().get(i).getLikeCount() + 1);
                }
                storyAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDeleteEvent(EventMomentDelete event) {
        // 有日志被删除，重新加载列表
        onRefresh();
    }

    @Override
    public void onGetStorySuccess(List<Moment> momentList) {
        if (pageNo == 1) {
            // Page 1 replaces the list, whether the request came from pull-to-refresh, loadData or
            // an event.
            storyAdapter.getData().clear();

            // 加载第一页后更新一次已读状态
            mPresenter.readMoment(2);
        }

        // A null list counts as zero items, so it ends paging rather than failing.
        int size = momentList == null ? 0 : momentList.size();
        if (momentList != null) {
            storyAdapter.addData(momentList);
        }

        // With pageSize 20, a page of 20 keeps load more enabled, while 13 or 0 items marks the
        // end.
        if (size < pageSize) {
            storyAdapter.getLoadMoreModule().loadMoreEnd(false); //没有更多数据
        } else {
            storyAdapter.getLoadMoreModule().loadMoreComplete();
        }

        // This runs after every page, so the empty view follows the final list content.
        showEmptyView(storyAdapter, R.mipmap.ic_empty_family_rule, "暂无故事数据！", null, null, null);
        storyAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectStory();
    }

    private void selectStory() {
        Map<String, String> map = new HashMap<>();
        // Every request sends the fixed type value plus the current page and size, all as strings.
        map.put("type", "2");
        map.put("pageNo", String.valueOf(pageNo));
        map.put("pageSize", String.valueOf(pageSize));

        mPresenter.selectStory(map);
    }

}
