/*
 * Transfers community administrator rights from the current user to another user identified by an
 * id passed in the Intent. Both parties must verify by SMS code. loadData looks up the target's
 * phone, which is stored for sending the target's code. Each send-code button is disabled while a
 * presenter-driven countdown runs, through the tick and finish callbacks. On confirm, both entered
 * codes are validated as non-empty and submitted with the target id and zone. Success refreshes
 * user info app-wide and closes the screen.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.databinding.CommunityAdministratorTransferActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ICommunityAdministratorTransferView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.CommunityAdministratorTransferPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 转移社区权限
 */
public class CommunityAdministratorTransferActivity extends BaseActivity<CommunityAdministratorTransferActivityBinding, CommunityAdministratorTransferPresenter> implements ICommunityAdministratorTransferView {
    /**
     * Intent key shared by goIntent and getIntentData.
     */
    private static final String EXTRA_TARGET_USER_ID = "extra_target_user_id";
    private int targetUserId;
    private String targetPhone;

    public static void goIntent(Context context, int userId) {
        Intent intent = new Intent(context, CommunityAdministratorTransferActivity.class);
        intent.putExtra(EXTRA_TARGET_USER_ID, userId);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        // A missing extra defaults to 0, which is treated as invalid and makes this return false.
        targetUserId = intent.getIntExtra(EXTRA_TARGET_USER_ID, 0);
        return targetUserId != 0;
    }

    @Override
    protected void initView() {
        // Shows the current user's own phone masked. The code for this number is requested without
        // passing a phone.
        binding.myPhone.setText(StringUtils.telephoneMask(UserUtils.getInstance().getUserinfo().getPhone()));
        binding.getMyCode.setOnClickListener(onClick);
        binding.getTargetCode.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("转移权限")
                .showBottomShadow(View.VISIBLE)
                .builder();
    }

    @Override
    protected CommunityAdministratorTransferPresenter getPresenter() {
        return new CommunityAdministratorTransferPresenter(this);
    }

    @Override
    protected void loadData() {
        // Fetches the target user's phone, which arrives in onGetTargetUserinfoSuccess.
        mPresenter.selectTargetUserinfo(targetUserId);
    }

    @Override
    protected void onDestroy() {
        // Cancels both countdowns before the Activity is torn down, so tick callbacks stop
        // touching the binding. The null check covers a presenter that was never created.
        if (mPresenter != null) mPresenter.timerCancel();
        super.onDestroy();
    }

    @Override
    public void onGetTargetUserinfoSuccess(String phone) {
        // Stored for the target send-code request. It stays null until this lookup succeeds.
        this.targetPhone = phone;
        binding.targetPhone.setText(StringUtils.telephoneMask(phone));
    }

    @Override
    public void onMyVerifyCodeSendSuccess() {
        // The button stays disabled and grey until onMyTimerFinish restores it.
        binding.getMyCode.setEnabled(false);
        binding.getMyCode.setBackgroundResource(R.drawable.solid_bbbbbb_corner_3_shape);
    }

    @Override
    public void onTargetVerifyCodeSendSuccess() {
        binding.getTargetCode.setEnabled(false);
        binding.getTargetCode.setBackgroundResource(R.drawable.solid_bbbbbb_corner_3_shape);
    }

    @Override
    public void onMyTimerTick(long millisUntilFinished) {
        // The remaining value is inserted into the countdown string resource exactly as received.
        binding.getMyCode.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(millisUntilFinished)));
    }

    @Override
    public void onTargetTimerTick(long millisUntilFinished) {
        binding.getTargetCode.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(millisUntilFinished)));
    }

    @Override
    public void onMyTimerFinish() {
        // Restores the enabled state, primary background and original label so the code can be
        // requested again.
        binding.getMyCode.setEnabled(true);
        binding.getMyCode.setBackgroundResource(R.drawable.solid_primary_corner_3_selector);
        binding.getMyCode.setText("发送验证码");
    }

    @Override
    public void onTargetTimerFinish() {
        binding.getTargetCode.setEnabled(true);
        binding.getTargetCode.setBackgroundResource(R.drawable.solid_primary_corner_3_selector);
        binding.getTargetCode.setText("发送验证码");
    }

    @Override
    public void onPowerTransferSuccess() {
        showToast("转移成功\n您的身份已切换为社区成员");
        // Broadcasts a user-info refresh, since the current user's role changes to member, then
        // closes this screen.
        EventBus.getDefault().post(EventName.REFRESH_USERINFO);
        finish();
    }

    /**
     * One listener serves all three buttons and dispatches on the clicked view id.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.getMyCode) {
                mPresenter.getMyCode();
            } else if (viewId == R.id.getTargetCode) {
                mPresenter.getTargetCode(targetPhone);
            } else if (viewId == R.id.confirm) {
                communityAdministratorTransfer();
            }
        }
    };

    /**
     * Checks the own code first, then the target code. The first empty field shows a toast and
     * stops the submit.
     */
    private void communityAdministratorTransfer() {
        if (TextUtils.isEmpty(binding.myVerifyCode.getText())) {
            showToast("请输入主账号手机验证码");
            return;
        }
        if (TextUtils.isEmpty(binding.targetVerifyCode.getText())) {
            showToast("请输入子账号手机验证码");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // "code" carries the current user's code and "userCode" carries the target's code. The ids
        // are stored as Integers, not strings.
        map.put("code", binding.myVerifyCode.getText().toString());
        map.put("userCode", binding.targetVerifyCode.getText().toString());
        map.put("userId", targetUserId);
        map.put("zoneId", UserUtils.getInstance().getUserinfo().getZoneId());
        mPresenter.communityAdministratorTransfer(map);
    }
}
