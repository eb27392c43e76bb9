/*
 * Builds the community home screen: a status bar, a banner carousel, a four-column grid of feature
 * entries and six preview sections (culture, life information, activities, help, group buys and
 * flea market goods), each filled from a CommunityData result. loadData registers the fragment
 * with EventBus and starts the first request through CommunityPresenter, and the view callbacks
 * onGetCommunityBannerSuccess and onGetCommunityDataSuccess receive what comes back.
 * Pull-to-refresh and several publish-success events repeat the same request, while a collect
 * event edits one flea market row in place. Tapping the community name asks the presenter for a
 * zone list, and selectCommunityDialog lets the user pick a different zone from such a list.
 */
package com.sysaza.app.page.fragment;

import android.app.AlertDialog;
import android.graphics.Color;
import android.view.View;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.bean.CommunityData;
import com.sysaza.app.bean.CommunityFunction;
import com.sysaza.app.bean.FleaMarketGood;
import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.Help;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.bean.temp.Zone;
import com.sysaza.app.databinding.CommunityFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.event.EventCollectFleaMarketGood;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.ActivitiesCenterActivity;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.ActivitiesPublishSetInfoActivity;
import com.sysaza.app.page.activity.CommunityApplyActivity;
import com.sysaza.app.page.activity.CommunityCenterActivity;
import com.sysaza.app.page.activity.CommunitySearchActivity;
import com.sysaza.app.page.activity.CommunityVerifyActivity;
import com.sysaza.app.page.activity.FleaMarketActivity;
import com.sysaza.app.page.activity.FleaMarketDetailActivity;
import com.sysaza.app.page.activity.FleaMarketPublishActivity;
import com.sysaza.app.page.activity.GroupBuyActivity;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.activity.GroupBuyPublishActivity;
import com.sysaza.app.page.activity.HelpCenterActivity;
import com.sysaza.app.page.activity.HelpDetailActivity;
import com.sysaza.app.page.activity.HelpPublishActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoPublishActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.QuestionnaireVoteActivity;
import com.sysaza.app.page.activity.QuestionnaireVoteCreateActivity;
import com.sysaza.app.page.adapter.ActivitiesCommunityAdapter;
import com.sysaza.app.page.adapter.CommunityBannerAdapter;
import com.sysaza.app.page.adapter.CommunityFunctionAdapter;
import com.sysaza.app.page.adapter.FleaMarketGoodAdapter;
import com.sysaza.app.page.adapter.GroupBuyAdapter;
import com.sysaza.app.page.adapter.HelpCommunityMainAdapter;
import com.sysaza.app.page.adapter.LifeRealTimeInfoAdapter;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.CommunityPublishClassifyDialog;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.ICommunityView;
import com.sysaza.app.page.presenter.CommunityPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.itemDecoration.SpacesItemDecoration;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.IntentUtils;
import com.sysaza.app.utils.ListUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the ICommunityView for CommunityPresenter, so the presenter drives loading and this
 * class only wires views, dispatches clicks and copies results into adapters.
 */
public class CommunityFragment extends BaseFragment<CommunityFragmentBinding, CommunityPresenter> implements ICommunityView {


    /**
     * The culture and life information sections use the same adapter type. They differ only in
     * which CommunityData list fills them and in the type number passed to the detail screen: 1
     * for culture, 2 for life information.
     */
    private LifeRealTimeInfoAdapter cultureAdapter;
    private LifeRealTimeInfoAdapter realTimeInfoAdapter;
    /**
     * The section adapters are kept as fields so that onGetCommunityDataSuccess can replace their
     * contents on every load.
     */
    private ActivitiesCommunityAdapter activitiesCenterAdapter;
    private HelpCommunityMainAdapter helpAdapter;
    private GroupBuyAdapter groupBuyAdapter;
    /**
     * The flea market adapter is also read by onEventCollectFleaMarketGood, which edits its items
     * in place.
     */
    private FleaMarketGoodAdapter marketAdapter;

    @Override
    protected void initTitle() {
        // Lets ImmersionBar size the placeholder statusBar view so that the header content starts
        // below the system status bar.
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected void initView() {
        // Uses fake bold on the paint, so the title is drawn bold without changing its typeface.
        binding.communityName.getPaint().setFakeBoldText(true);
        // The title comes from the cached user info. It keeps showing that zone name until the
        // user info itself changes.
        binding.communityName.setText(UserUtils.getInstance().getUserinfo().getZoneName());
        // Tapping the title goes through the shared onClick listener, which requests the zone list
        // for switching communities.
        binding.communityName.setOnClickListener(onClick);
        // A pull-to-refresh reruns the same request as the first load but passes false instead of
        // true. Every later reload in this class uses false.
        binding.refreshLayout.setOnRefreshListener(() -> mPresenter.selectCommunityBanner(false));
        //轮播图
        binding.communityBanner.setAdapter(new CommunityBannerAdapter()).setLifecycleRegistry(getLifecycle())
                .setOnPageClickListener((v, position) -> {
                    // Reads the Advert at the clicked position from the banner's own data, which
                    // onGetCommunityBannerSuccess set through create.
                    IntentUtils.advertClick(mActivity, binding.communityBanner.getData().get(position));
                });
        //功能
        binding.communityFunctionRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        // Created as a local variable; nothing in this class fills it with items, so its entries
        // come from elsewhere.
        CommunityFunctionAdapter communityFunctionAdapter = new CommunityFunctionAdapter();
        communityFunctionAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Dispatches on the item's display name, so an entry whose name matches no case does
            // nothing. The numbers passed to LifeRealTimeInfoActivity follow the same rule as
            // elsewhere: 2 for life information, 1 for culture.
            switch (communityFunctionAdapter.getData().get(position).getName()) {
                case "生活资讯":
                    LifeRealTimeInfoActivity.goIntent(mActivity, 2);
                    break;
                case "社区文化":
                    LifeRealTimeInfoActivity.goIntent(mActivity, 1);
                    break;
                case "活动中心":
                    startActivity(ActivitiesCenterActivity.class);
                    break;
                case "小跳蚤":
                    startActivity(FleaMarketActivity.class);
                    break;
                case "拼一拼":
                    startActivity(GroupBuyActivity.class);
                    break;
                case "社委会中心":

                    // The status checks run in a fixed order: null means no application, -1 means
                    // removed, 0 means pending, 2 means rejected. Each case shows a dialog and
                    // returns from the lambda, so the later role check never runs for it.
                    if (UserUtils.getInstance().getUserinfo().getStatus() == null) {
                        //没有申请记录
                        OperateConfirmDialog.build(mActivity, 0, "您还没有申请加入小区，请去“社区认证”中完善信息！",
                                null, "取消", "去申请", confirm -> {
                                    if (confirm) {
                                        startActivity(CommunityVerifyActivity.class);
                                    }
                                });
                        return;
                    }
                    // Objects.equals compares the status value with the literal, so a null status
                    // would not crash here; null was already handled above.
                    if (Objects.equals(UserUtils.getInstance().getUserinfo().getStatus(), -1)) {
                        //再次申请
                        OperateConfirmDialog.build(mActivity, 0, "您已被小区管理员移除，请去“社区认证”中重新申请！",
                                null, "取消", "重新申请", confirm -> {
                                    if (confirm) {
                                        startActivity(CommunityVerifyActivity.class);
                                    }
                                });
                        return;
                    }
                    // The pending case offers only an acknowledge button with a null callback, so
                    // the dialog leads nowhere.
                    if (Objects.equals(UserUtils.getInstance().getUserinfo().getStatus(), 0)) {
                        //待审核
                        OperateConfirmDialog.build(mActivity, 0, "您加入小区的申请正在审核中，请耐心等待！",
                                null, null, "知道了", null);
                        return;
                    }
                    if (Objects.equals(UserUtils.getInstance().getUserinfo().getStatus(), 2)) {
                        //申请被驳回
                        OperateConfirmDialog.build(mActivity, 0, "您加入小区的申请被驳回，请去“社区认证”中重新申请！",
                                null, "取消", "重新申请", confirm -> {
                                    if (confirm) {
                                        startActivity(CommunityVerifyActivity.class);
                                    }
                                });
                        return;
                    }

                    // Any other status (for example 1) reaches this role check. Only MANAGER or
                    // MEMBER role codes may enter the committee centre.
                    if (UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.MANAGER.getCode() ||
                            UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.MEMBER.getCode()) {
                        // Even a manager or member is stopped here when the disable flag equals 1.
                        if (UserUtils.getInstance().getUserinfo().getDisable() == 1) {
                            OperateConfirmDialog.build(mActivity, 0, "您的社委会权限已被禁用，禁止进入",
                                    null, null, "确定", null);
                            return;
                        }
                        startActivity(CommunityCenterActivity.class);
                    } else {
                        // Users with any other role are offered the committee application screen
                        // instead of the centre.
                        OperateConfirmDialog.build(mActivity, 0, "您还不是社委会成员，如要进入社委会中心，需要先提交申请",
                                null, "取消", "立即申请", confirm -> {
                                    if (confirm) {
                                        startActivity(CommunityApplyActivity.class);
                                    }
                                });
                    }

                    break;
                case "问卷投票":
                    startActivity(QuestionnaireVoteActivity.class);
                    break;
                case "互助站":
                    startActivity(HelpCenterActivity.class);
                    break;
            }
        });
        binding.communityFunctionRv.setAdapter(communityFunctionAdapter);
        // Puts a 20dp gap between the cells of the four-column function grid.
        binding.communityFunctionRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(20), false));
        //社区文化
        binding.communityCultureRv.setLayoutManager(new LinearLayoutManager(mActivity));
        cultureAdapter = new LifeRealTimeInfoAdapter();
        // Opens the detail screen with type 1, matching the culture list that fills this adapter.
        cultureAdapter.setOnItemClickListener((adapter, view, position) -> {
            LifeRealTimeInfoDetailActivity.goIntent(mActivity, cultureAdapter.getData().get(position).getId(), 1);
        });
        binding.communityCultureRv.setAdapter(cultureAdapter);
        // Draws thin 0.6dp grey dividers between culture rows. This builder receives the fragment,
        // while the help and group buy dividers receive mActivity.
        binding.communityCultureRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6F))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
        //生活资讯
        binding.lifeRealTimeInfoRv.setLayoutManager(new LinearLayoutManager(mActivity));
        realTimeInfoAdapter = new LifeRealTimeInfoAdapter();
        // Opens the detail screen with type 2, matching the information list that fills this
        // adapter.
        realTimeInfoAdapter.setOnItemClickListener((adapter, view, position) -> {
            LifeRealTimeInfoDetailActivity.goIntent(mActivity, realTimeInfoAdapter.getData().get(position).getId(), 2);
        });
        binding.lifeRealTimeInfoRv.setAdapter(realTimeInfoAdapter);
        binding.lifeRealTimeInfoRv.addItemDecoration(new SpacesItemDecoration.Builder(this)
                .thickness(DisplayUtils.dp2px(0.6F))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
        //活动
        binding.activitiesCenterRv.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // Activities appear in a two-column grid, with a 10dp gap added below.
        activitiesCenterAdapter = new ActivitiesCommunityAdapter();
        activitiesCenterAdapter.setOnItemClickListener((adapter, view, position) -> {
            ActivitiesDetailActivity.goIntent(mActivity, activitiesCenterAdapter.getData().get(position).getId());
        });
        binding.activitiesCenterRv.setAdapter(activitiesCenterAdapter);
        binding.activitiesCenterRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10)));
        //互助站
        binding.helpRv.setLayoutManager(new LinearLayoutManager(mActivity, RecyclerView.HORIZONTAL, false));
        // Help cards scroll horizontally because of the HORIZONTAL LinearLayoutManager set just
        // above.
        helpAdapter = new HelpCommunityMainAdapter();
        helpAdapter.setOnItemClickListener((adapter, view, position) -> {
            HelpDetailActivity.goIntent(mActivity, helpAdapter.getData().get(position).getId());
        });
        binding.helpRv.setAdapter(helpAdapter);
        // Uses a transparent 15dp spacer in mode 1, with the first and last line flags enabled,
        // instead of a visible divider.
        binding.helpRv.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .mode(1)
                .thickness(DisplayUtils.dp2px(15))
                .color(Color.TRANSPARENT)
                .firstLineVisible(true)
                .lastLineVisible(true)
                .build());
        //拼一拼
        binding.groupBuyRv.setLayoutManager(new LinearLayoutManager(mActivity));
        groupBuyAdapter = new GroupBuyAdapter();
        groupBuyAdapter.setOnItemClickListener((adapter, view, position) -> {
            GroupBuyDetailActivity.goIntent(mActivity, groupBuyAdapter.getData().get(position).getId());
        });
        binding.groupBuyRv.setAdapter(groupBuyAdapter);
        binding.groupBuyRv.addItemDecoration(new SpacesItemDecoration.Builder(mActivity)
                .thickness(DisplayUtils.dp2px(0.6F))
                .color(ContextCompat.getColor(mActivity, R.color.color_dddddd))
                .build());
        //小跳蚤
        binding.fleaMarketRv.setLayoutManager(new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL));
        // Goods use a two-column staggered grid, so cards of different heights pack without row
        // alignment.
        marketAdapter = new FleaMarketGoodAdapter();
        // Uses child clicks instead of item clicks. Only the itemView and avatar ids are handled;
        // any other child id does nothing.
        marketAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.itemView:
                    FleaMarketDetailActivity.goIntent(mActivity, marketAdapter.getData().get(position).getId());
                    break;
                case R.id.avatar:
                    // A tap on the avatar opens the seller's home page, using the good's user id
                    // rather than the good's id.
                    PersonalHomePageActivity.goIntent(mActivity, marketAdapter.getData().get(position).getUser().getId());
                    break;
            }
        });
        binding.fleaMarketRv.setAdapter(marketAdapter);
        binding.fleaMarketRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(10)));
        //点击
        binding.publish.setOnClickListener(onClick);
        binding.groupBuyMore.setOnClickListener(onClick);
        binding.fleaMarketMore.setOnClickListener(onClick);
        binding.lifeRealTimeMore.setOnClickListener(onClick);
        binding.activitiesMore.setOnClickListener(onClick);
        binding.helpMore.setOnClickListener(onClick);
        binding.searchView.setOnClickListener(onClick);
        binding.communityCultureMore.setOnClickListener(onClick);
    }

    /**
     * The subclass's onMyClick receives the clicks; the fast-click filtering itself lives in
     * OnNoFastClickListener.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.communityName:
                    // Only starts the zone request here. Choosing the zone happens in
                    // selectCommunityDialog, which receives zones with their matching codes.
                    mPresenter.getZoneList();
                    break;
                case R.id.activitiesMore:
                    startActivity(ActivitiesCenterActivity.class);
                    break;
                case R.id.communityCultureMore:
                    LifeRealTimeInfoActivity.goIntent(mActivity, 1);
                    break;
                case R.id.fleaMarketMore:
                    startActivity(FleaMarketActivity.class);
                    break;
                case R.id.groupBuyMore:
                    startActivity(GroupBuyActivity.class);
                    break;
                case R.id.helpMore:
                    startActivity(HelpCenterActivity.class);
                    break;
                case R.id.lifeRealTimeMore:
                    LifeRealTimeInfoActivity.goIntent(mActivity, 2);
                    break;
                case R.id.searchView:
                    startActivity(CommunitySearchActivity.class);
                    break;
                case R.id.publish:
                    // The classify dialog hands back a label. Labels that match no case are
                    // ignored.
                    CommunityPublishClassifyDialog.build(mActivity, type -> {
                        switch (type) {
                            case "生活资讯":
                                LifeRealTimeInfoPublishActivity.goIntent(mActivity, 2);
                                break;
                            case "发问卷":
                                QuestionnaireVoteCreateActivity.goIntent(mActivity,1);
                                break;
                            case "发投票":
                                QuestionnaireVoteCreateActivity.goIntent(mActivity, 2);
                                break;
                            case "拼一拼":
                                startActivity(GroupBuyPublishActivity.class);
                                break;
                            case "发二手":
                                startActivity(FleaMarketPublishActivity.class);
                                break;
                            case "社区文化":

                                // Only the RESIDENT role code is blocked, so any other role
                                // reaches culture publishing. The return leaves the dialog
                                // callback, not onMyClick.
                                if (UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.RESIDENT.getCode()) {
                                    OperateConfirmDialog.build(mActivity, 0, "只有社委会成员可以发布社区文化，您没有权限！",
                                            null, null, "知道了", null);
                                    return;
                                }

                                LifeRealTimeInfoPublishActivity.goIntent(mActivity, 1);
                                break;
                            case "发活动":
                                startActivity(ActivitiesPublishSetInfoActivity.class);
                                break;
                            case "发互助":
                                startActivity(HelpPublishActivity.class);
                                break;
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected CommunityPresenter getPresenter() {
        // The presenter is given this fragment as its view, and its callbacks come back to the
        // ICommunityView methods below.
        return new CommunityPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registration happens here, not in initView. Both subscriptions are sticky, so EventBus
        // delivers the latest sticky event of each type right after this call. Calling register
        // twice for the same subscriber makes EventBus throw.
        EventBus.getDefault().register(this);
        // The first load passes true; every reload path passes false.
        mPresenter.selectCommunityBanner(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventName eventName) {
        // Each listed publish or refresh event reloads the whole screen. Any other EventName value
        // is ignored.
        switch (eventName) {
            case PUBLISH_HELP_SUCCESS:
            case PUBLISH_FLEA_MARKET_GOOD_SUCCESS:
            case PUBLISH_GROUP_BUY_SUCCESS:
            case REFRESH_FLEA_MARKET:
            case PUBLISH_ACTIVITIES_SUCCESS:
            case PUBLISH_QUESTIONNAIRE_VOTE_SUCCESS:
            case PUBLISH_LIFE_REAL_TIME_INFO_SUCCESS:
                mPresenter.selectCommunityBanner(false);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEventCollectFleaMarketGood(EventCollectFleaMarketGood collectFleaMarketGood) {
        // Scans the loaded goods for the matching id. If the event arrives before any goods are
        // loaded, or the good is not on this page, nothing changes.
        for (int i = 0; i < marketAdapter.getData().size(); i++) {
            if (marketAdapter.getData().get(i).getId() == collectFleaMarketGood.getGoodId()) {
                // Toggles the star and adjusts the want-to-buy count locally instead of reloading.
                // For example, a starred good with wantBuy 5 becomes unstarred with 4, and the
                // same event again gives starred with 5.
                if (marketAdapter.getData().get(i).getIsStar() == 1) {
                    marketAdapter.getData().get(i).setIsStar(0);
                    marketAdapter.getData().get(i).setWantBuy(marketAdapter.getData().get(i).getWantBuy() - 1);
                } else {
                    marketAdapter.getData().get(i).setIsStar(1);
                    marketAdapter.getData().get(i).setWantBuy(marketAdapter.getData().get(i).getWantBuy() + 1);
                }
                // Only the changed row is rebound, and the loop stops at the first match.
                marketAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void dismiss() {
        // Also stops the pull-to-refresh spinner, so the spinner ends whenever the base class's
        // loading indicator is dismissed.
        super.dismiss();
        binding.refreshLayout.setRefreshing(false);
    }

    @Override
    public void onGetCommunityBannerSuccess(List<Advert> data) {
        // When the list check fails, the whole banner is hidden instead of being left with old
        // pages.
        if (ListUtils.isListNotEmpty(data)) {
            binding.communityBanner.create(data);
            binding.communityBanner.setVisibility(View.VISIBLE);
        } else {
            binding.communityBanner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetCommunityDataSuccess(CommunityData data) {
        // Every section follows the same rule: a non-empty list shows the section and replaces the
        // adapter's contents, and an empty one hides the section. A hidden section's adapter keeps
        // its previous items.
        if (ListUtils.isListNotEmpty(data.getCulture())) {
            binding.cultureView.setVisibility(View.VISIBLE);
            // Clears first, so that addData replaces the items instead of appending to the last
            // load's items.
            cultureAdapter.getData().clear();
            cultureAdapter.addData(data.getCulture());
            cultureAdapter.notifyDataSetChanged();
        } else {
            binding.cultureView.setVisibility(View.GONE);
        }
        if (ListUtils.isListNotEmpty(data.getInformation())) {
            binding.lifeRealTimeInfoView.setVisibility(View.VISIBLE);
            realTimeInfoAdapter.getData().clear();
            realTimeInfoAdapter.addData(data.getInformation());
            realTimeInfoAdapter.notifyDataSetChanged();
        } else {
            binding.lifeRealTimeInfoView.setVisibility(View.GONE);
        }

        if (ListUtils.isListNotEmpty(data.getActivity())) {
            binding.activitiesView.setVisibility(View.VISIBLE);
            activitiesCenterAdapter.getData().clear();
            activitiesCenterAdapter.addData(data.getActivity());
            activitiesCenterAdapter.notifyDataSetChanged();
        } else {
            binding.activitiesView.setVisibility(View.GONE);
        }

        if (ListUtils.isListNotEmpty(data.getHelp())) {
            binding.helpView.setVisibility(View.VISIBLE);
            helpAdapter.getData().clear();
            helpAdapter.addData(data.getHelp());
            helpAdapter.notifyDataSetChanged();
        } else {
            binding.helpView.setVisibility(View.GONE);
        }

        if (ListUtils.isListNotEmpty(data.getTogether())) {
            binding.groupBuyView.setVisibility(View.VISIBLE);
            groupBuyAdapter.getData().clear();
            groupBuyAdapter.addData(data.getTogether());
            groupBuyAdapter.notifyDataSetChanged();
        } else {
            binding.groupBuyView.setVisibility(View.GONE);
        }

        // The flea market list replaced here is the one onEventCollectFleaMarketGood searches, so
        // a reload discards any local star toggles in favour of the fetched values.
        if (ListUtils.isListNotEmpty(data.getMarket())) {
            binding.fleaMarketView.setVisibility(View.VISIBLE);
            marketAdapter.getData().clear();
            marketAdapter.addData(data.getMarket());
            marketAdapter.notifyDataSetChanged();
        } else {
            binding.fleaMarketView.setVisibility(View.GONE);
        }
    }

    /**
     * data and code are parallel lists: code.get(i) is the id sent with data.get(i), so both must
     * have the same order and at least the same length.
     */
    public void selectCommunityDialog(List<Zone> data,List<String> code) {

        // 默认选中当前所在社区
        final int[] selectedIndex = {0};
        List<String> items = new ArrayList<>();
        data.forEach(zone -> items.add(zone.getName()));
        String zoneName = UserUtils.getInstance().getUserinfo().getZoneName();
        // indexOf gives -1 when the current zone name is not among the listed names; in that case
        // no item starts checked.
        selectedIndex[0] = items.indexOf(zoneName);
        // The choice listener only records the tapped index. Nothing happens until the positive
        // button is pressed.
        new AlertDialog.Builder(getContext())
                .setIcon(0)
                .setTitle("请选择您的社区")
                .setSingleChoiceItems(items.toArray(new CharSequence[items.size()]), selectedIndex[0],
                        (dialog, which) -> selectedIndex[0] = which)
                .setPositiveButton("确定", (dialog, which) -> {
                    // 当前社区不在列表中且未选择任何项
                    if (selectedIndex[0] < 0) {
                        // With no current zone in the list and no tap by the user, the index is
                        // still -1, so confirming does nothing.
                        return;
                    }
                    // The same index reads the name, the Zone and its code from the three parallel
                    // lists.
                    String item = items.get(selectedIndex[0]);
                    Zone region = data.get(selectedIndex[0]);
                    String id = code.get(selectedIndex[0]);
                    // Choosing the zone the user is already in only shows a toast. For example, if
                    // the list holds the names A, B and C and the current zone is B, the dialog
                    // opens on index 1, and confirming without a change shows the toast.
                    if(item.equals(zoneName)){
                        Toast.makeText(mActivity,"请勿选择当前社区",Toast.LENGTH_SHORT).show();
                    }else {
                        // Only a different zone is sent to the presenter, together with the code
                        // at the same index.
                        mPresenter.getRegion(region, id);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

}
