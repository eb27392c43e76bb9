/*
 * Invitation screen with a plain base presenter. Its click listener opens FamilyJoinActivity for
 * the signed-in user's own family, passing the user's avatar, nickname and home id, so the screen
 * shows the invitation that others will receive.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.FamilyInviteMemberActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.UserUtils;

public class FamilyInviteMemberActivity extends BaseActivity<FamilyInviteMemberActivityBinding, BasePresenter> {

    @Override
    protected void initView() {
        // Both buttons share one listener, which switches on the view id.
        binding.inviteOnlineFriend.setOnClickListener(onClick);
        binding.shareWechat.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).setTitle("发送邀请").showBottomShadow(0).builder();
    }

    private OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.inviteOnlineFriend:
                    // Opens FamilyJoinActivity with the user's own family, as the invitation shows it.
                    Userinfo userinfo = UserUtils.getInstance().getUserinfo();
                    FamilyJoinActivity.goIntent(mActivity, userinfo.getAvatar(), userinfo.getNickName(), userinfo.getHomeId());
                    break;
            }
        }
    };
}
