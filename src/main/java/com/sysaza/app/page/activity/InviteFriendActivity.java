/*
 * Presents the invite-a-friend page. A share button opens a channel chooser and sends the same
 * invitation link, title and image through WeChat or QQ, and a second button opens the invite
 * record screen. On load the presenter is asked for the coin rewards, which come back in
 * onGetInviteCoinNumberSuccess and are turned into the rule text. When
 * onGetInviteStatisticsSuccess is called, it fills in the invite count and the reward total.
 */
package com.sysaza.app.page.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.bean.InviteStatistics;
import com.sysaza.app.databinding.InviteFriendActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IInviteFriendView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.dialog.ShareDialog;
import com.sysaza.app.page.presenter.InviteFriendPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.ShareUtils;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

/**
 * @title 邀请好友
 */
public class InviteFriendActivity extends BaseActivity<InviteFriendActivityBinding, InviteFriendPresenter> implements IInviteFriendView {

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.invite:
                    // Each channel shares the share URL from UserUtils with the same title and
                    // image. The second argument to shareWebpage2Wechat is 0 for the friend option
                    // and 1 for the circle option, and channel types not listed here do nothing.
                    ShareDialog.buildInviteFriendDialog(mActivity, type -> {
                        switch (type) {
                            case WECHAT_FRIEND:
                                ShareUtils.shareWebpage2Wechat(mActivity, 0, UserUtils.getInstance().getShareUrl(), "邀请好友注册得奖励", "https://assets.example/logo.png");
                                break;
                            case WECHAT_CIRCLE:
                                ShareUtils.shareWebpage2Wechat(mActivity, 1, UserUtils.getInstance().getShareUrl(), "邀请好友注册得奖励", "https://assets.example/logo.png");
                                break;
                            case QQ:
                                ShareUtils.share2QQ(mActivity, UserUtils.getInstance().getShareUrl(), "邀请好友注册得奖励",  "https://assets.example/logo.png");
                                break;
                        }
                    });
                    break;
                case R.id.inviteRecord:
                    startActivity(InviteFriendRecordActivity.class);
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        binding.invite.setOnClickListener(onClick);
        binding.inviteRecord.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        // Builds a navigation bar with a red background, a white title and a white back arrow.
        new NavigationBar.Builder(this)
                .setTitle("邀请好友")                                      // 设置导航栏标题
                .setToolbarBack(R.color.color_ff4933)
                .setNavigationIcon(R.mipmap.ic_arrow_back_white)
                .setTitleTextColor(Color.WHITE)                            // 设置标题颜色
                .builder();
    }

    @Override
    protected InviteFriendPresenter getPresenter() {
        return new InviteFriendPresenter(this);
    }

    @Override
    protected void loadData() {
        mPresenter.selectInviteCoinNumber();
    }

    @Override
    public void onGetInviteCoinNumberSuccess(String customerCoin, String committeeCoin, String proprietorCoin) {
        // Each reward line is added only when its value is non-empty, and TextUtils.isEmpty also
        // treats null as empty; each added line ends with a newline. For example, customerCoin
        // "10", committeeCoin null and proprietorCoin "5" give two lines, and three empty values
        // give an empty rule text.
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(customerCoin)) {
            stringBuilder.append("邀请好友成为阡客赠送").append(customerCoin).append("个阡币\n");
        }
        if (!TextUtils.isEmpty(committeeCoin)) {
            stringBuilder.append("邀请好友成为社委会成员赠送").append(committeeCoin).append("个阡币\n");
        }
        if (!TextUtils.isEmpty(proprietorCoin)) {
            stringBuilder.append("邀请好友成为社委会管理员赠送").append(proprietorCoin).append("个阡币\n");
        }
        binding.activityRule.setText(stringBuilder);
    }

    @Override
    public void onGetInviteStatisticsSuccess(InviteStatistics inviteStatistics) {
        // A null statistics object leaves both counters unchanged. The money value is formatted
        // through StringUtils.decimalFormat, with false as the second argument.
        if (inviteStatistics != null) {
            binding.inviteNumber.setText(String.valueOf(inviteStatistics.getCount()));
            binding.rewardNumber.setText(StringUtils.decimalFormat(inviteStatistics.getMoney(), false));
        }
    }
}
