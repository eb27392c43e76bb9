/*
 * Shows one user's personal home page as five sections: moments, business posts, flea-market
 * goods, activities and group buys. Each section is a RecyclerView with its own adapter, set up
 * once in initView. The user id comes from the fragment arguments. loadData registers with
 * EventBus and asks the presenter for the page data; when the presenter calls
 * onGetPersonalHomeDataSuccess, the fragment refills all five lists, sets their counts and empty
 * views, and re-posts the user and counts as an EventPersonalInfo. Like and comment events patch
 * the matching moment in place, and publish buttons appear only when the page belongs to the
 * signed-in user.
 */
package com.sysaza.app.page.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.ForwardJson;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.Moment;
import com.sysaza.app.bean.PersonalHomePageData;
import com.sysaza.app.databinding.PersonalHomePageEmptyViewBinding;
import com.sysaza.app.databinding.PersonalHomePageFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.event.EventMomentComment;
import com.sysaza.app.event.EventMomentLike;
import com.sysaza.app.event.EventPersonalHomeCheck;
import com.sysaza.app.event.EventPersonalInfo;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.ActivitiesPublishSetInfoActivity;
import com.sysaza.app.page.activity.BusinessPublishActivity;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.activity.FleaMarketPublishActivity;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.activity.GroupBuyPublishActivity;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.MomentPublishActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.QuestionnaireDetailActivity;
import com.sysaza.app.page.activity.VoteDetailActivity;
import com.sysaza.app.page.adapter.ActivitiesCommunityAdapter;
import com.sysaza.app.page.adapter.BusinessAdapter;
import com.sysaza.app.page.adapter.FleaMarketGoodAdapter;
import com.sysaza.app.page.adapter.GroupBuyAdapter;
import com.sysaza.app.page.adapter.MomentAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IPersonalHomeView;
import com.sysaza.app.page.presenter.PersonalHomePresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the IPersonalHomeView for PersonalHomePresenter. It keeps no page state beyond userId
 * and the adapters' data lists, which both the load callback and the event handlers change.
 */
public class PersonalHomeFragment extends BaseFragment<PersonalHomePageFragmentBinding, PersonalHomePresenter> implements IPersonalHomeView {

    /**
     * Bundle key that getInstance writes the user id under and getIntentData reads it back from.
     */
    private static final String EXTRA_USER_ID = "extra_user_id";

    /**
     * Puts the id in the arguments instead of a field, because the framework rebuilds fragments
     * through the no-argument constructor and hands back the saved arguments.
     */
    public static PersonalHomeFragment getInstance(int userId) {
        PersonalHomeFragment fragment = new PersonalHomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_USER_ID, userId);
        fragment.setArguments(bundle);

        return fragment;
    }

    /**
     * Id of the user whose page is shown. It is compared with the signed-in user's id to choose
     * publish-button visibility, empty-view wording and whether REFRESH_USERINFO reloads the page.
     */
    private int userId;
    /**
     * The five adapters are created in initView before any data or event can arrive. The like and
     * comment handlers below search momentAdapter and businessAdapter by moment id.
     */
    private MomentAdapter momentAdapter;
    private BusinessAdapter businessAdapter;
    private FleaMarketGoodAdapter marketAdapter;
    private ActivitiesCommunityAdapter activitiesAdapter;
    private GroupBuyAdapter groupBuyAdapter;

    @Override
    protected boolean getIntentData(Bundle bundle) {
        // Bundle.getInt returns 0 when the key is absent, so a fragment not built through
        // getInstance loads the page for user id 0.
        userId = bundle.getInt(EXTRA_USER_ID);
        return super.getIntentData(bundle);
    }

    @Override
    protected void initView() {

        binding.momentRv.setLayoutManager(new LinearLayoutManager(mActivity));
        momentAdapter = new MomentAdapter();
        // Child-click positions index straight into the adapter's data list. The itemView,
        // likeView and forwardContent ids decide between opening details, liking and opening the
        // forwarded item.
        momentAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Moment moment = momentAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.itemView:
                    // 详情
                    MomentDetailActivity.goIntent(mActivity, moment.getId());
                    break;
                case R.id.likeView:
                    // 点赞
                    mPresenter.likeMoment(moment.getId());
                    break;
                case R.id.forwardContent:
                    ForwardJson forwardJson = moment.getForwardJson();
                    // A forwarded item from a zone other than the signed-in user's is refused with
                    // a dialog, and the return skips the type switch so nothing opens.
                    if (forwardJson.getZoneId() != UserUtils.getInstance().getUserinfo().getZoneId()) {
                        OperateConfirmDialog.build(mActivity, 0, "不能查看其他社区内容", null, null, "知道了", null);
                        return;
                    }
                    // Types 1 and 2 both open LifeRealTimeInfoDetailActivity and pass the type
                    // along so that screen can tell them apart. Types 3 to 8 each have their own
                    // detail screen, and any other type does nothing.
                    switch (forwardJson.getType()) {
                        case 1:
                        case 2:
                            LifeRealTimeInfoDetailActivity.goIntent(mActivity, forwardJson.getId(), forwardJson.getType());
                            break;
                        case 3: // 团购
                            GroupBuyDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 4: // 市场
                            FleaMarketDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 5: // 活动
                            ActivitiesDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 6: // 求助
                            HelpDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 7: // 问卷
                            QuestionnaireDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        case 8: // 投票
                            VoteDetailActivity.goIntent(mActivity, forwardJson.getId());
                            break;
                        default:
                            break;
                    }
                    break;
            }
        });
        binding.momentRv.setAdapter(momentAdapter);
        // Draws a 0.7dp divider between moment rows, inset 16dp at the start and 15dp at the end.
        binding.momentRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.7f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .paddingEnd(DisplayUtils.dp2px(15))
                .paddingStart(DisplayUtils.dp2px(16))
                .build());

        // Business posts use a two-column staggered grid, so cells may differ in height. Their
        // child clicks work like moment clicks but have no forwarded-content branch.
        binding.businessRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        businessAdapter = new BusinessAdapter();
        businessAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            Moment moment = businessAdapter.getData().get(position);
            switch (view.getId()) {
                case R.id.itemView:
                    // 详情
                    MomentDetailActivity.goIntent(mActivity, moment.getId());
                    break;
                case R.id.likeView:
                    // 点赞
                    mPresenter.likeMoment(moment.getId());
                    break;
            }
        });
        binding.businessRv.setAdapter(businessAdapter);
        binding.businessRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10), false));

        binding.fleaMarketRv.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        marketAdapter = new FleaMarketGoodAdapter();
        // Market goods, activities and group buys use whole-item clicks. They open the detail
        // screen for the id of the tapped element.
        marketAdapter.setOnItemClickListener((adapter, view, position) -> {
            //详情
            FleaMarketDetailActivity.goIntent(mActivity, marketAdapter.getData().get(position).getId());
        });
        binding.fleaMarketRv.setAdapter(marketAdapter);
        binding.fleaMarketRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10), false));

        // Activities use a plain two-column grid instead of the staggered one, so cells in a row
        // line up.
        binding.activitiesCenterRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        activitiesAdapter = new ActivitiesCommunityAdapter();
        activitiesAdapter.setOnItemClickListener((adapter, view, position) -> {
            //详情
            ActivitiesDetailActivity.goIntent(mActivity, activitiesAdapter.getData().get(position).getId());
        });
        binding.activitiesCenterRv.setAdapter(activitiesAdapter);
        binding.activitiesCenterRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10), false));

        binding.groupBuyRv.setLayoutManager(new LinearLayoutManager(mActivity));
        groupBuyAdapter = new GroupBuyAdapter();
        groupBuyAdapter.setOnItemClickListener((adapter, view, position) -> {
            //详情
            GroupBuyDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getId());
        });
        binding.groupBuyRv.setAdapter(groupBuyAdapter);
        // The group-buy list gets a full-width 0.6dp divider with no insets.
        binding.groupBuyRv.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px(0.6f))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());

        // The page counts as one's own only when userId equals the signed-in user's id. The
        // publish entry points are hidden, not just disabled, on anyone else's page.
        if (UserUtils.getInstance().getUserId() == userId) {
            // 我的发布
            binding.publishMoment.setVisibility(View.VISIBLE);
            binding.businessPublish.setVisibility(View.VISIBLE);
            binding.fleaMarketPublish.setVisibility(View.VISIBLE);
            binding.activitiesPublish.setVisibility(View.VISIBLE);
            binding.groupBuyPublish.setVisibility(View.VISIBLE);
        } else {
            binding.publishMoment.setVisibility(View.GONE);
            binding.businessPublish.setVisibility(View.GONE);
            binding.fleaMarketPublish.setVisibility(View.GONE);
            binding.activitiesPublish.setVisibility(View.GONE);
            binding.groupBuyPublish.setVisibility(View.GONE);
        }

        // All ten buttons share one listener, which switches on the view id.
        binding.momentMore.setOnClickListener(onClick);
        binding.businessMore.setOnClickListener(onClick);
        binding.fleaMarketMore.setOnClickListener(onClick);
        binding.activitiesMore.setOnClickListener(onClick);
        binding.groupBuyMore.setOnClickListener(onClick);

        binding.publishMoment.setOnClickListener(onClick);
        binding.businessPublish.setOnClickListener(onClick);
        binding.fleaMarketPublish.setOnClickListener(onClick);
        binding.activitiesPublish.setOnClickListener(onClick);
        binding.groupBuyPublish.setOnClickListener(onClick);
    }

    /**
     * The more buttons don't open anything themselves. They post EventPersonalHomeCheck with a
     * section number (1 moments, 2 business, 3 market, 4 activities, 5 group buy), and whichever
     * subscriber handles that event switches to the section.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.momentMore: // 朋友圈动态-更多
                    EventBus.getDefault().post(new EventPersonalHomeCheck(1));
                    break;
                case R.id.businessMore: // 我的商务-更多
                    EventBus.getDefault().post(new EventPersonalHomeCheck(2));
                    break;
                case R.id.fleaMarketMore: // 市场
                    EventBus.getDefault().post(new EventPersonalHomeCheck(3));
                    break;
                case R.id.activitiesMore: // 活动-更多
                    EventBus.getDefault().post(new EventPersonalHomeCheck(4));
                    break;
                case R.id.groupBuyMore: // 拼一拼-更多
                    EventBus.getDefault().post(new EventPersonalHomeCheck(5));
                    break;
                // Publish buttons start their publish screens without extras. New posts show up
                // here only after a later refresh.
                case R.id.publishMoment: // 发布动态
                    startActivity(MomentPublishActivity.class);
                    break;
                case R.id.businessPublish: // 发布商务
                    startActivity(BusinessPublishActivity.class);
                    break;
                case R.id.fleaMarketPublish: // 发布小跳蚤
                    startActivity(FleaMarketPublishActivity.class);
                    break;
                case R.id.activitiesPublish: // 发布活动
                    startActivity(ActivitiesPublishSetInfoActivity.class);
                    break;
                case R.id.groupBuyPublish: // 拼一拼发布
                    startActivity(GroupBuyPublishActivity.class);
                    break;
            }
        }
    };

    @Override
    protected PersonalHomePresenter getPresenter() {
        // The presenter is given this fragment as its view, so it can call
        // onGetPersonalHomeDataSuccess.
        return new PersonalHomePresenter(this);
    }

    @Override
    protected void loadData() {
        // Registering before onRefresh means events posted while the data is loading are already
        // received. EventBus rejects a second register of the same object, so this must not run
        // again while the fragment is still registered.
        EventBus.getDefault().register(this);
        onRefresh();
    }

    @Override
    public void dismiss() {
        // After the base dismiss runs, the host activity is closed too, but only when it is a
        // PersonalHomePageActivity.
        super.dismiss();
        // 关闭Activity
        if(getActivity() instanceof PersonalHomePageActivity){
            ((PersonalHomePageActivity)getActivity()).dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        switch (eventName) {
            case REFRESH_USERINFO://刷新用户信息
                // REFRESH_USERINFO concerns the signed-in user, so only that user's own page
                // reloads; other users' pages ignore it.
                if (userId != UserUtils.getInstance().getUserId()) return;
                onRefresh();
                break;
        }
    }

    /**
     * Both lists hold Moment objects, so each list is scanned. In each one, the first moment with
     * a matching id has its comment count raised by one, and only that row is rebound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMomentCommentEvent(EventMomentComment commentEvent) {
        // 朋友圈评论
        for (int index = 0; index < momentAdapter.getData().size(); index++) {
            if (momentAdapter.getData().get(index).getId() == commentEvent.getMomentId()) {
                momentAdapter.getData().get(index).setCommentCount(momentAdapter.getData().get(index).getCommentCount() + 1);
                momentAdapter.notifyItemChanged(index);
                break;
            }
        }

        for (int index = 0; index < businessAdapter.getData().size(); index++) {
            if (businessAdapter.getData().get(index).getId() == commentEvent.getMomentId()) {
                businessAdapter.getData().get(index).setCommentCount(businessAdapter.getData().get(index).getCommentCount() + 1);
                businessAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    /**
     * Because the subscription is sticky, the last posted EventMomentLike is also delivered right
     * at register time, before the first data load fills the lists. The handler toggles instead of
     * setting a state. For example, isLike 0 with likeCount 4 becomes 1 and 5, and the next event
     * for the same id turns it back to 0 and 4.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMomentLikeEvent(EventMomentLike likeEvent) {
        for (int index = 0; index < momentAdapter.getData().size(); index++) {
            if (momentAdapter.getData().get(index).getId() == likeEvent.getMomentId()) {
                if (momentAdapter.getData().get(index).getIsLike() == 1) {
                    momentAdapter.getData().get(index).setIsLike(0);
                    momentAdapter.getData().get(index).setLikeCount(momentAdapter.getData().get(index).getLikeCount() - 1);
                } else {
                    momentAdapter.getData().get(index).setIsLike(1);
                    momentAdapter.getData().get(index).setLikeCount(momentAdapter.getData().get(index).getLikeCount() + 1);
                }
                momentAdapter.notifyItemChanged(index);
                break;
            }
        }

        // The business list gets the same toggle separately, so a moment that appears in both
        // lists flips in each.
        for (int index = 0; index < businessAdapter.getData().size(); index++) {
            if (businessAdapter.getData().get(index).getId() == likeEvent.getMomentId()) {
                if (businessAdapter.getData().get(index).getIsLike() == 1) {
                    businessAdapter.getData().get(index).setIsLike(0);
                    businessAdapter.getData().get(index).setLikeCount(businessAdapter.getData().get(index).getLikeCount() - 1);
                } else {
                    businessAdapter.getData().get(index).setIsLike(1);
                    businessAdapter.getData().get(index).setLikeCount(businessAdapter.getData().get(index).getLikeCount() + 1);
                }
                businessAdapter.notifyItemChanged(index);
                break;
            }
        }
    }

    @Override
    public void onGetPersonalHomeDataSuccess(PersonalHomePageData pageData) {
        // A null result leaves every section, label and list as it was, and posts no event.
        if(pageData != null){
            // Forwards the user, friend flag and the five server-side counts to other subscribers,
            // so views outside this fragment can show them.
            EventPersonalInfo pInfoEvent = new EventPersonalInfo();
            pInfoEvent.setUser(pageData.getUser());
            pInfoEvent.setIsFriend(pageData.getIsFriend());
            pInfoEvent.setMomentCount(pageData.getDynamicCount());
            pInfoEvent.setBusinessCount(pageData.getBusinessCount());
            pInfoEvent.setFleaMarketCount(pageData.getMarketCount());
            pInfoEvent.setActivitiesCount(pageData.getActivityCount());
            pInfoEvent.setGroupBuyCount(pageData.getTogetherCount());
            EventBus.getDefault().post(pInfoEvent);

            if(pageData.getUser() != null){
                // Sex codes 1, 0 and 2 map to male, female and private. Any other code leaves the
                // gender text unchanged from before.
                switch (pageData.getUser().getSex()) {
                    case 1: // 男
                        binding.gender.setText("性别：男");
                        break;
                    case 0: // 女
                        binding.gender.setText("性别：女");
                        break;
                    case 2: // 保密
                        binding.gender.setText("性别：保密");
                        break;
                }

                // A null region shows the not-set label instead of the text "null".
                if(pageData.getUser().getRegion() != null){
                    binding.region.setText("地区："+pageData.getUser().getRegion());
                }else{
                    binding.region.setText("地区：未设置");
                }
            }

            // The number in parentheses is the server count, not the list size. With a dynamic
            // count of 12 and three moments returned, the label reads "(12)" while three rows
            // show.
            binding.momentCount.setText("("+pageData.getDynamicCount()+")");
            // Clearing before addData makes a reload replace the section instead of appending to
            // it. A null list leaves the section empty, and the empty view then appears.
            momentAdapter.getData().clear();
            if(pageData.getDynamic() != null){
                momentAdapter.addData(pageData.getDynamic());
            }
            // The empty text depends on whose page it is: own pages invite the user to publish,
            // other pages say there is no data.
            showEmptyView(momentAdapter, userId == UserUtils.getInstance().getUserId() ? "您还没有发布过动态哦~" : "TA暂无动态数据");
            // A full notifyDataSetChanged follows the clear and refill, so every row is rebound.
            // The same order repeats for the four sections below.
            momentAdapter.notifyDataSetChanged();

            binding.businessCount.setText("("+pageData.getBusinessCount()+")");
            businessAdapter.getData().clear();
            if(pageData.getBusiness() != null){
                businessAdapter.addData(pageData.getBusiness());
            }
            showEmptyView(businessAdapter, userId == UserUtils.getInstance().getUserId() ? "您还没有发布过商务哦~" : "TA暂无商务数据");
            businessAdapter.notifyDataSetChanged();

            binding.fleaMarketCount.setText("("+pageData.getMarketCount()+")");
            marketAdapter.getData().clear();
            if(pageData.getMarket() != null){
                marketAdapter.addData(pageData.getMarket());
            }
            showEmptyView(marketAdapter, userId == UserUtils.getInstance().getUserId() ? "您还没有发布过小跳蚤哦~" : "TA暂无小跳蚤数据");
            marketAdapter.notifyDataSetChanged();

            binding.activitiesCount.setText("("+pageData.getActivityCount()+")");
            activitiesAdapter.getData().clear();
            if(pageData.getActivity() != null){
                activitiesAdapter.addData(pageData.getActivity());
            }
            showEmptyView(activitiesAdapter, userId == UserUtils.getInstance().getUserId() ? "您还没有发布过活动哦~" : "TA暂无活动数据");
            activitiesAdapter.notifyDataSetChanged();

            binding.groupBuyCount.setText("("+pageData.getTogetherCount()+")");
            groupBuyAdapter.getData().clear();
            if(pageData.getTogether() != null){
                groupBuyAdapter.addData(pageData.getTogether());
            }
            showEmptyView(groupBuyAdapter, userId == UserUtils.getInstance().getUserId() ? "您还没有发布过拼一拼哦~" : "TA暂无拼一拼数据");
            groupBuyAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any earlier empty view is removed first, so a section that now has data doesn't keep showing
     * it. A fresh empty view is inflated on every call that finds zero items.
     */
    private void showEmptyView(BaseQuickAdapter adapter, String emptyStr) {
        if (adapter.hasEmptyView()) {
            adapter.removeEmptyView();
        }
        if (adapter.getData().size() == 0) {
            PersonalHomePageEmptyViewBinding emptyViewBinding = PersonalHomePageEmptyViewBinding.inflate(getLayoutInflater());
            emptyViewBinding.tipTitle.setText(emptyStr);
            adapter.setEmptyView(emptyViewBinding.getRoot());
        }
    }

    /**
     * Asks the presenter to load the page for userId. It is called from loadData and from
     * REFRESH_USERINFO, and the page is redrawn once the presenter calls
     * onGetPersonalHomeDataSuccess.
     */
    public void onRefresh() {
        mPresenter.selectPersonalHomePageData(userId);
    }
}
