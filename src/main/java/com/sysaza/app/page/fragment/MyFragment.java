/*
 * Shows the signed-in user's profile tab and routes each tile to its screen. On load it draws the
 * cached user info at once; pull-to-refresh posts a global REFRESH_USERINFO event, which this
 * fragment also subscribes to and answers by asking the presenter to reload, and the presenter's
 * success callback redraws the same views. Every tile shares one click listener that switches on
 * the view id. Entry to the community centre is gated by the user's community status, role and
 * disable flag, and the coin screen by the teenage flag.
 */
package com.sysaza.app.page.fragment;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysaza.app.R;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.MyFragmentBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.enums.RoleType;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.CoinActivity;
import com.sysaza.app.page.activity.CommunityApplyActivity;
import com.sysaza.app.page.activity.CommunityCenterActivity;
import com.sysaza.app.page.activity.CommunityVerifyActivity;
import com.sysaza.app.page.activity.FeedbackRecordActivity;
import com.sysaza.app.page.activity.InviteFriendActivity;
import com.sysaza.app.page.activity.MyActivitiesActivity;
import com.sysaza.app.page.activity.MyBuyActivity;
import com.sysaza.app.page.activity.MyCollectionActivity;
import com.sysaza.app.page.activity.MyGroupBuyActivity;
import com.sysaza.app.page.activity.MyPublishActivitiesActivity;
import com.sysaza.app.page.activity.MyPublishFleaMarketActivity;
import com.sysaza.app.page.activity.MyPublishGroupBuyActivity;
import com.sysaza.app.page.activity.MyPublishHelpStationActivity;
import com.sysaza.app.page.activity.MyPublishLifeRealTimeInfoActivity;
import com.sysaza.app.page.activity.MyPublishQuestionnaireVoteActivity;
import com.sysaza.app.page.activity.MySaleActivity;
import com.sysaza.app.page.activity.PersonalHomePageActivity;
import com.sysaza.app.page.activity.PersonalMomentActivity;
import com.sysaza.app.page.activity.ServiceHelpActivity;
import com.sysaza.app.page.activity.SettingActivity;
import com.sysaza.app.page.activity.UserinfoEditActivity;
import com.sysaza.app.page.activity.WalletActivity;
import com.sysaza.app.page.activity.WithdrawActivity;
import com.sysaza.app.page.base.BaseFragment;
import com.sysaza.app.page.dialog.OperateConfirmDialog;
import com.sysaza.app.page.fragment.iview.IMyView;
import com.sysaza.app.page.presenter.MyPresenter;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;
import com.gyf.barlibrary.ImmersionBar;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment<MyFragmentBinding, MyPresenter> implements IMyView {

    @Override
    protected void initView() {
        // Posting an event instead of calling the presenter lets every subscriber react; this
        // fragment reloads through its own onEvent.
        binding.refreshLayout.setOnRefreshListener(() -> EventBus.getDefault().post(EventName.REFRESH_USERINFO));

        // The shared listener field is assigned when the fragment is constructed, so it is already
        // non-null here even though it is declared further down.
        binding.avatar.setOnClickListener(onClick);
        binding.edit.setOnClickListener(onClick);
        binding.communityCenter.setOnClickListener(onClick);

        binding.myBuy.setOnClickListener(onClick);
        binding.mySale.setOnClickListener(onClick);
        binding.myActivities.setOnClickListener(onClick);
        binding.myGroupBuy.setOnClickListener(onClick);

        binding.communityCulture.setOnClickListener(onClick);
        binding.lifeRealTimeInfo.setOnClickListener(onClick);
        binding.groupBuy.setOnClickListener(onClick);
        binding.fleaMarket.setOnClickListener(onClick);
        binding.activities.setOnClickListener(onClick);
        binding.helpStation.setOnClickListener(onClick);
        binding.questionnaireVote.setOnClickListener(onClick);

        binding.myCollection.setOnClickListener(onClick);
        binding.myWallet.setOnClickListener(onClick);
        binding.coin.setOnClickListener(onClick);
        binding.moment.setOnClickListener(onClick);

        binding.settings.setOnClickListener(onClick);
        binding.withdraw.setOnClickListener(onClick);
        binding.feedback.setOnClickListener(onClick);
        binding.help.setOnClickListener(onClick);
        binding.personalPage.setOnClickListener(onClick);
        binding.share.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        // Binds the status-bar placeholder view so the layout leaves room for the system status
        // bar.
        ImmersionBar.setStatusBarView(this, binding.statusBar);
    }

    @Override
    protected MyPresenter getPresenter() {
        return new MyPresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers before drawing so a later REFRESH_USERINFO from pull-to-refresh reaches
        // onEvent.
        EventBus.getDefault().register(this);

        // Fills the views from locally cached user info with no request; fresh data only arrives
        // after a REFRESH_USERINFO event.
        onGetUserinfoSuccess(UserUtils.getInstance().getUserinfo());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stops the spinner started by pull-to-refresh once the reload ends.
        binding.refreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventName eventName) {
        //全局EventBus事件
        if (eventName == EventName.REFRESH_USERINFO) {
            // Only REFRESH_USERINFO triggers a reload; every other event is ignored here.
            mPresenter.selectUserinfo();
        }
    }

    @Override
    public void onGetUserinfoSuccess(Userinfo userinfo) {
        //用户头像
        Glide.with(this).load(userinfo.getAvatar()).placeholder(R.mipmap.ic_default_avatar).into(binding.avatar);

        //用户昵称
        binding.nickname.setText(userinfo.getNickName());

        //用户签名
        if (!TextUtils.isEmpty(userinfo.getSignature())) {
            binding.signature.setText(userinfo.getSignature());
        } else {
            binding.signature.setText("您还没有个性签名哦~");
        }

        // Balance and points are formatted by the same helper with different boolean flags.
        binding.balance.setText(StringUtils.decimalFormat(userinfo.getBalance(), true));
        binding.coinBalance.setText(StringUtils.decimalFormat(userinfo.getPoints(), false));
        // Converted to a String because setText with an int would be treated as a string-resource
        // id.
        binding.dynamicNumber.setText(String.valueOf(userinfo.getDynamicCount()));
    }

    /*****************************************************************
     * 自定义功能
     *****************************************************************/

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // Each case starts a screen or shows a dialog; ids not listed do nothing.
            switch (v.getId()) {
                case R.id.avatar:
                case R.id.edit:
                    startActivity(UserinfoEditActivity.class);
                    break;
                case R.id.communityCenter:
                    // Checks run in order: no status, -1, 0 and 2 each show their own dialog; any
                    // other status passes to the role check.
                    if (UserUtils.getInstance().getUserinfo().getStatus() == null) {
                        OperateConfirmDialog.build(mActivity, 0, "您还没有申请加入小区，请去“社区认证”中完善信息！", null, "取消", "去申请", result -> {
                            if (result) {
                                startActivity(CommunityVerifyActivity.class);
                            }
                        });
                    } else if (Objects.equals(UserUtils.getInstance().getUserinfo().getStatus(), -1)) {
                        OperateConfirmDialog.build(mActivity, 0, "您已被小区管理员移除，请去“社区认证”中重新申请！", null, "取消", "重新申请", result -> {
                            if (result) {
                                startActivity(CommunityVerifyActivity.class);
                            }
                        });
                    } else if (Objects.equals(UserUtils.getInstance().getUserinfo().getStatus(), 0)) {
                        // An information-only dialog: no cancel button and no callback.
                        OperateConfirmDialog.build(mActivity, 0, "您加入小区的申请正在审核中，请耐心等待！", null, null, "知道了", null);
                    } else if (Objects.equals(UserUtils.getInstance().getUserinfo().getStatus(), 2)) {
                        OperateConfirmDialog.build(mActivity, 0, "您加入小区的申请被驳回，请去“社区认证”中重新申请！", null, "取消", "重新申请", result -> {
                            if (result) {
                                startActivity(CommunityVerifyActivity.class);
                            }
                        });
                    } else if (UserUtils.getInstance().getUserinfo().getRoleType() != RoleType.MANAGER.getCode() && UserUtils.getInstance().getUserinfo().getRoleType() != RoleType.MEMBER.getCode()) {
                        // Example: status 1 with a role that is neither MANAGER nor MEMBER lands
                        // here and is offered the application screen.
                        OperateConfirmDialog.build(mActivity, 0, "您还不是社委会成员，如要进入社委会中心，需要先提交申请", null, "取消", "立即申请", result -> {
                            if (result) {
                                startActivity(CommunityApplyActivity.class);
                            }
                        });
                    } else {
                        // Reached only with status set, not -1/0/2, and role MANAGER or MEMBER;
                        // disable == 1 still blocks entry.
                        if (UserUtils.getInstance().getUserinfo().getDisable() == 1) {
                            OperateConfirmDialog.build(mActivity, 0, "您的社委会权限已被禁用，禁止进入", null, null, "确定", null);
                            return;
                        }
                        startActivity(CommunityCenterActivity.class);
                    }
                    break;

                case R.id.myBuy:
                    startActivity(MyBuyActivity.class);
                    break;
                case R.id.mySale:
                    startActivity(MySaleActivity.class);
                    break;
                case R.id.myActivities:
                    startActivity(MyActivitiesActivity.class);
                    break;
                case R.id.myGroupBuy:
                    startActivity(MyGroupBuyActivity.class);
                    break;

                case R.id.communityCulture:
                    //进入“社区文化”发布记录列表
                    MyPublishLifeRealTimeInfoActivity.goIntent(mActivity, 1);
                    break;
                case R.id.lifeRealTimeInfo:
                    //进入“生活实时信息”发布记录列表
                    MyPublishLifeRealTimeInfoActivity.goIntent(mActivity, 2);
                    break;
                case R.id.groupBuy:
                    //进入“团购/限时抢购”发布记录列表
                    startActivity(MyPublishGroupBuyActivity.class);
                    break;
                case R.id.fleaMarket:
                    //进入“二手/闲置”发布记录列表
                    startActivity(MyPublishFleaMarketActivity.class);
                    break;
                case R.id.activities:
                    //进入“社区活动”发布记录列表
                    startActivity(MyPublishActivitiesActivity.class);
                    break;
                case R.id.helpStation:
                    //进入“互助驿站”发布记录列表
                    startActivity(MyPublishHelpStationActivity.class);
                    break;
                case R.id.questionnaireVote:
                    //进入“问卷调查 | 投票”发布记录列表
                    startActivity(MyPublishQuestionnaireVoteActivity.class);
                    break;

                case R.id.myCollection:
                    startActivity(MyCollectionActivity.class);
                    break;
                case R.id.myWallet:
                    startActivity(WalletActivity.class);
                    break;
                case R.id.coin:
                    // Teenage type 1 gets a notice dialog and never reaches the coin screen.
                    if (UserUtils.getInstance().getUserinfo().getTeenageType() == 1) {
                        OperateConfirmDialog.build(mActivity, 0, "青少年用户暂不支持阡币功能", null, null, "确定", null);
                        return;
                    }
                    startActivity(CoinActivity.class);
                    break;
                case R.id.moment:
                    startActivity(PersonalMomentActivity.class);
                    break;

                case R.id.settings:
                    startActivity(SettingActivity.class);
                    break;
                case R.id.withdraw:
                    startActivity(WithdrawActivity.class);
                    break;
                case R.id.feedback:
                    startActivity(FeedbackRecordActivity.class);
                    break;
                case R.id.help:
                    startActivity(ServiceHelpActivity.class);
                    break;
                case R.id.personalPage:
                    // Opens the shared profile screen with the current user's own id.
                    PersonalHomePageActivity.goIntent(mActivity, UserUtils.getInstance().getUserId());
                    break;
                case R.id.share:
                    startActivity(InviteFriendActivity.class);
                    break;
            }
        }
    };
}
