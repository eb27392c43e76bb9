package com.sysaza.app.page.fragment;

import android.os.Bundle;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.databinding.SwipeRefreshRecyclerViewPageBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentComment;
import com.sysaza.app.event.EventMomentDelete;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.adapter.MomentAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IMomentView;
import com.sysaza.app.page.presenter.MomentPresenter;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MomentFragment extends BaseFragment<SwipeRefreshRecyclerViewPageBinding, MomentPresenter> implements IMomentView {
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_USER_ID = "extra_user_id";
    /**
     * 第几页
     */
    private int pageNo = 1;
    /**
     * 一页显示多少条
     */
    private final int pageSize = 20;
    private int type;
    private int userId;
    private MomentAdapter momentAdapter;

    public static MomentFragment getInstance(int type) {
        MomentFragment fragment = new MomentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public static MomentFragment setUserId(int userId) {
        MomentFragment fragment = new MomentFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean getIntentData(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getInt(EXTRA_TYPE);
            userId = bundle.getInt(EXTRA_USER_ID);
        }
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {
        binding.refreshLayout.setOnRefreshListener(this::onRefresh);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        momentAdapter = new MomentAdapter();
        momentAdapter.getLoadMoreModule().setOnLoadMoreListener(() -> {
            pageNo++;
            selectData();
        });
        momentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Moment moment = momentAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.likeView: //点赞
                    mPresenter.likeMoment(moment.getId());
                    break;
                case R.id.itemView: //详情
                    MomentDetailActivity.goIntent(mActivity, moment.getId());
                    break;
                case R.id.avatar: //头像
                    PersonalHomePageActivity.goIntent(mActivity, momentAdapter.getData().get(position).getUser().getId());
                    break;
                case R.id.forwardContent:
                    ForwardJson forwardJson = moment.getForwardJson();
                    if (forwardJson.getZoneId() != UserUtils.getInstance().getUserinfo().getZoneId()) {
                        OperateConfirmDialog.build(mActivity, 0, "不能查看其他社区内容",
                                null, null, "知道了", null);
                        return;
                    }
                    switch (forwardJson.getType()) {  //1-资讯 2-通知 3-团购 4-租售 5-活动 6-求助 7-问卷 8-投票
                        case 1:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), 1);
                            break;
                        case 2:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), 2);
                            break;
                        case 3:
                            GroupBuyDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 4:
                            FleaMarketDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 5:
                            ActivitiesDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 6:
                            HelpDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 7:
                            QuestionnaireDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 8:
                            VoteDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                    }
                    break;
            }
        });
        binding.recyclerView.setAdapter(momentAdapter);
        binding.recyclerView.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.7f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
    }

    @Override
    protected MomentPresenter getPresenter() {
        return new MomentPresenter(this);
    }

    @Override
    protected void loadData() {
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case REFRESH_CIRCLE_COMMENT:
                onRefresh();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentCommentEvent(EventMomentComment event) {
        for (int i = 0; i < momentAdapter.getData().size(); i++) {
            if (momentAdapter.getData().get(i).getId() == event.getMomentId()) {
                momentAdapter.getData().get(i).setCommentCount(momentAdapter.getData().get(i).getCommentCount() + 1);
                momentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMomentLikeEvent(EventMomentLike event) {
        for (int i = 0; i < momentAdapter.getData().size(); i++) {
            if (momentAdapter.getData().get(i).getId() == event.getMomentId()) {
                if (momentAdapter.getData().get(i).getIsLike() == 1) {
                    momentAdapter.getData().get(i).setIsLike(0);
                    momentAdapter.getData().get(i).setLikeCount(momentAdapter.getData().get(i).getLikeCount() - 1);
                } else {
                    momentAdapter.getData().get(i).setIsLike(1);
                    momentAdapter.getData().get(i).setLikeCount(momentAdapter.getData().get(i).getLikeCount() + 1);
                }
                momentAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentDeleteEvent(EventMomentDelete event) {
        onRefresh();
    }

    @Override
    public void onGetMomentSuccess(List<Moment> moments) {
        if (pageNo == 1) {
            momentAdapter.getData().clear();
            mPresenter.readMoment(1);
        }
        int size = 0;
        if (moments != null) {
            size = moments.size();
            momentAdapter.addData(moments);
        }
        if (size < pageSize) {
            momentAdapter.getLoadMoreModule().loadMoreEnd(false);
        } else {
            momentAdapter.getLoadMoreModule().loadMoreComplete();
        }
        showEmptyView(momentAdapter, R.mipmap.ic_empty_family_rule, "暂无动态！", null, null, null);
        momentAdapter.notifyDataSetChanged();
    }

    private void onRefresh() {
        pageNo = 1;
        selectData();
    }

    private void selectData() {
        if (userId != 0) {
            selectUserMomentList();
        } else {
            selectMomentList();
        }
    }
    private void selectMomentList() {
        Map<String, String> data = new HashMap<>();
        data.put("type", String.valueOf(type));
        data.put("pageNo", String.valueOf(pageNo));
        data.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectMomentList(data);
    }

    private void selectUserMomentList() {
        Map<String, String> data = new HashMap<>();
        data.put("type", "1");
        data.put("userId", String.valueOf(userId));
        data.put("pageNo", String.valueOf(pageNo));
        data.put("pageSize", String.valueOf(pageSize));
        mPresenter.selectUserMomentList(data);
    }
}
