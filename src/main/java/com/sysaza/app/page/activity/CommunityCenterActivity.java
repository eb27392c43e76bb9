/*
 * Shows the community-committee center screen: a four-column grid of publish and management
 * functions, a row of counters, and shortcut views that open content lists. getIntentData refuses
 * entry to the resident role. loadData registers with EventBus, asks the presenter for the
 * community figures and starts listening to the user's shared preferences. The figures come back
 * through onGetCommunityInfoSuccess, and a REFRESH_COMMUNITY_INFO event repeats the request. A
 * change to the stored userinfo rebuilds the function grid, and onDestroy removes that preference
 * listener.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityFunction;
import com.sysaza.app.bean.CommunityInfo;
import com.sysaza.app.databinding.CommunityCenterActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityCenterView;
import com.sysaza.app.page.adapter.CommunityCenterFunctionAdapter;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.presenter.CommunityCenterPresenter;
import com.sysaza.app.page.widget.itemDecoration.GridSpaceItemDecoration;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommunityCenterActivity extends BaseActivity<CommunityCenterActivityBinding, CommunityCenterPresenter> implements ICommunityCenterView {

    private CommunityCenterFunctionAdapter functionAdapter;
    /**
     * Kept in a field because SharedPreferences holds its change listeners weakly, so a listener
     * referenced only by the registration call could be garbage-collected and stop firing. It
     * stays null until loadData runs, which is why onDestroy checks it.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener sharedPreferenceChangeListener = null;

    /**
     * The comparison is against the numeric code of RoleType.RESIDENT, so only that single role
     * code returns false and every other role code passes; the base class acts on the result.
     */
    @Override
    protected boolean getIntentData(Intent intent) {
        // 居民角色不能进入此页面
        return UserUtils.getInstance().getUserinfo().getRoleType() != RoleType.RESIDENT.getCode();
    }

    @Override
    protected void initView() {
        // Four cells per row.
        binding.communityFunctionRv.setLayoutManager(new GridLayoutManager(mActivity, 4));
        functionAdapter = new CommunityCenterFunctionAdapter();
        // The adapter supplies its own function list, and the same getFunctionList call is made
        // again when userinfo changes, so the grid always shows whatever that method returns at
        // the time.
        functionAdapter.addData(functionAdapter.getFunctionList());
        functionAdapter.setOnItemClickListener((adapter, view, position) -> {
            CommunityFunction item = functionAdapter.getData().get(position);
            // Dispatch is by the item's display name, so these case labels must match the names
            // produced by getFunctionList character for character; a name with no matching case
            // falls through the switch and the click does nothing.
            switch (item.getName()) {
                case "社区文化":
                    // Reads the role again at click time instead of relying on the entry check;
                    // for the resident code it shows a one-button notice dialog and returns before
                    // any navigation.
                    if (UserUtils.getInstance().getUserinfo().getRoleType() == RoleType.RESIDENT.getCode()) {
                        OperateConfirmDialog.build(mActivity, 0, "只有社委会成员可以发布社区文化，您没有权限！",
                                null, null, "知道了", null);
                        return;
                    }
                    // The second argument selects what the shared publish screen creates: 1 here
                    // for community culture and 2 below for life information.
                    LifeRealTimeInfoPublishActivity.goIntent(CommunityCenterActivity.this, 1);
                    break;
                case "发布生活资讯":
                    LifeRealTimeInfoPublishActivity.goIntent(CommunityCenterActivity.this, 2);
                    break;
                case "发布拼一拼":
                    startActivity(GroupBuyPublishActivity.class);
                    break;
                case "发布小跳蚤":
                    startActivity(FleaMarketPublishActivity.class);
                    break;
                case "发布活动":
                    startActivity(ActivitiesPublishSetInfoActivity.class);
                    break;
                case "发布互助":
                    startActivity(HelpPublishActivity.class);
                    break;
                case "发布问卷":
                    // Questionnaires and votes share one creation screen, told apart by 1 and 2.
                    QuestionnaireVoteCreateActivity.goIntent(CommunityCenterActivity.this, 1);
                    break;
                case "发布投票":
                    QuestionnaireVoteCreateActivity.goIntent(CommunityCenterActivity.this, 2);
                    break;
                case "发布公告":
                    startActivity(CommunityNoticePublishActivity.class);
                    break;
                case "成员管理":
                    startActivity(CommunityManagerActivity.class);
                    break;
                case "导入居民":
                    startActivity(CommunityResidentImportActivity.class);
                    break;
            }
        });
        binding.communityFunctionRv.setAdapter(functionAdapter);
        binding.communityFunctionRv.addItemDecoration(new GridSpaceItemDecoration(DisplayUtils.dp2px(5)));

        // All shortcut views share the single onClick listener, which branches on the view id.
        binding.communityManagerView.setOnClickListener(onClick);
        binding.communityResidentView.setOnClickListener(onClick);
        binding.waitVerifyResidentView.setOnClickListener(onClick);

        binding.lifeRealTimeInfo.setOnClickListener(onClick);
        binding.groupBuy.setOnClickListener(onClick);
        binding.fleaMarket.setOnClickListener(onClick);
        binding.activities.setOnClickListener(onClick);
        binding.helpStation.setOnClickListener(onClick);
        binding.questionnaire.setOnClickListener(onClick);
        binding.vote.setOnClickListener(onClick);

        binding.communityNotice.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        // Binds the status bar to the binding.statusBar view before the transparent navigation bar
        // is built over it.
        ImmersionBar.with(this)
                .statusBarView(binding.statusBar)
                .init();
        new NavigationBar.Builder(this, binding.navigationBarParent)
                .setNavigationIcon(R.mipmap.ic_arrow_back_white).setToolbarBack(R.color.transparent)
                .setTitle("社委会中心").setTitleTextColor(ContextCompat.getColor(this, R.color.white))
                .builder();
    }

    @Override
    protected CommunityCenterPresenter getPresenter() {
        return new CommunityCenterPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers before the first request, so a REFRESH_COMMUNITY_INFO posted by another screen
        // leads to a new selectCommunityInfo call.
        EventBus.getDefault().register(this);
        mPresenter.selectCommunityInfo();

        // Any write to the userinfo key clears the adapter data, refills it from getFunctionList
        // and redraws the whole grid with notifyDataSetChanged; writes to other keys are ignored.
        sharedPreferenceChangeListener = (sharedPreferences, key) -> {
            // 监听userinfo的变化
            if (TextUtils.equals(key, "userinfo")) {
                functionAdapter.getData().clear();
                functionAdapter.addData(functionAdapter.getFunctionList());
                functionAdapter.notifyDataSetChanged();
            }
        };
        UserUtils.getInstance().getSp().registerOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
    }

    @Override
    protected void onDestroy() {
        // The guard covers an activity destroyed before loadData created the listener.
        if (sharedPreferenceChangeListener != null) {
            UserUtils.getInstance().getSp().unregisterOnSharedPreferenceChangeListener(sharedPreferenceChangeListener);
        }
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName event) {
        // Delivered on the main thread, so the presenter call and any view updates it leads to
        // start there; only REFRESH_COMMUNITY_INFO is handled, and other EventName values are
        // ignored.
        switch (event) {
            case REFRESH_COMMUNITY_INFO:
                mPresenter.selectCommunityInfo();
                break;
        }
    }

    @Override
    public void onGetCommunityInfoSuccess(CommunityInfo info) {
        // A null info leaves the four counters showing whatever they held before.
        if (info != null) {
            binding.memberNumber.setText(String.valueOf(info.getTotalCount()));
            binding.applyNumber.setText(String.valueOf(info.getApplyCount()));
            binding.managerNumber.setText(String.valueOf(info.getManagerCount()));
            binding.noticeNumber.setText(String.valueOf(info.getNoticeCount()));
        }
    }


    /**
     * One listener for all shortcut views. Clicks arrive through onMyClick with the clicked view,
     * and its id selects the target screen.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            switch (view.getId()) {
                case R.id.communityResidentView :
                    startActivity(CommunityResidentActivity.class);
                    break;
                case R.id.waitVerifyResidentView:
                    // Opens the same resident screen as communityResidentView, but through
                    // goIntent with 1, for the waiting-verification view.
                    CommunityResidentActivity.goIntent(mActivity, 1);
                    break;
                case R.id.communityManagerView:
                    startActivity(CommunityManagerActivity.class);
                    break;
                case R.id.lifeRealTimeInfo:
                    // The numbers 0 to 6 are page positions in CommunityContentManageActivity and
                    // follow its title array order, from 0 for life information to 6 for vote.
                    CommunityContentManageActivity.goIntent(mActivity, 0);
                    break;
                case R.id.groupBuy:
                    CommunityContentManageActivity.goIntent(mActivity, 1);
                    break;
                case R.id.fleaMarket:
                    CommunityContentManageActivity.goIntent(mActivity, 2);
                    break;
                case R.id.activities:
                    CommunityContentManageActivity.goIntent(mActivity, 3);
                    break;
                case R.id.helpStation:
                    CommunityContentManageActivity.goIntent(mActivity, 4);
                    break;
                case R.id.questionnaire:
                    CommunityContentManageActivity.goIntent(mActivity, 5);
                    break;
                case R.id.vote:
                    CommunityContentManageActivity.goIntent(mActivity, 6);
                    break;
                case R.id.communityNotice:
                    startActivity(CommunityNoticeActivity.class);
                    break;
            }
        }
    };
}
