/*
 * Lets the stored user bind or change the aliName/aliAccount payout account used for withdrawals.
 * The screen shows the user's masked phone and prefills the name and account fields from the
 * presenter's selectWithdrawAccount result. The presenter drives the verification-code button
 * through three callbacks: onVerifyCodeSendSuccess disables it, onTimerTick rewrites its label
 * with the remaining seconds, and onTimerFinish re-enables it. Confirm validates the three inputs
 * in order and passes a parameter map to the presenter's bindAliAccount.
 */
package com.sysaza.app.page.activity;

import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.bean.WithdrawAccount;
import com.sysaza.app.databinding.WithdrawAccountBindActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IWithdrawAccountBindView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.WithdrawAccountBindPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

public class WithdrawAccountBindActivity extends BaseActivity<WithdrawAccountBindActivityBinding, WithdrawAccountBindPresenter> implements IWithdrawAccountBindView {

    @Override
    protected boolean getIntentData(Intent intent) {
        // Returns false when no user info is stored. initView and the getCode click both call
        // getPhone() on getUserinfo() without a null check, so they depend on this returning true.
        return UserUtils.getInstance().getUserinfo() != null;
    }

    @Override
    protected void initView() {
        binding.phone.setText(StringUtils.telephoneMask(UserUtils.getInstance().getUserinfo().getPhone()));
        // Both buttons share one listener, which dispatches on the view id.
        binding.getCode.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("绑定提现账户")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected WithdrawAccountBindPresenter getPresenter() {
        return new WithdrawAccountBindPresenter(this);
    }

    @Override
    protected void loadData() {
        // Prefills the fields with any account already bound. A null result is ignored, so the
        // fields stay empty.
        mPresenter.selectWithdrawAccount();
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's countdown before the base teardown runs. The null check covers
        // the case where mPresenter is not set.
        if (mPresenter != null) {
            mPresenter.timerCancel();
        }
        super.onDestroy();
    }

    @Override
    public void onGetWithdrawAccountSuccess(WithdrawAccount result) {
        if (result != null) {
            binding.account.setText(result.getAliAccount());
            binding.name.setText(result.getAliName());
        }
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // The button stays disabled and its label greyed for the whole countdown; onTimerFinish
        // restores both.
        binding.getCode.setEnabled(false);
        binding.getCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long secondsUntilFinished) {
        // The remaining seconds are passed as a string into the countdown format resource, so a
        // tick of 60 shows that number inside the label.
        binding.getCodeText.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(secondsUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_111111));
        binding.getCodeText.setText("重新发送");
    }

    private void bindAliAccount() {
        // Name, account and code are checked in that order, and the first empty one shows its
        // toast and stops the submit. With all three empty, only the name prompt appears.
        if (StringUtils.isNoChars(binding.name.getText().toString())) {
            showToast("请输入姓名");
            return;
        }
        if (StringUtils.isNoChars(binding.account.getText().toString())) {
            showToast("请输入支付宝账号");
            return;
        }
        if (StringUtils.isNoChars(binding.verifyCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // Account and name are trimmed before sending, but the code is sent exactly as typed.
        params.put("aliAccount", binding.account.getText().toString().trim());
        params.put("aliName", binding.name.getText().toString().trim());
        params.put("code", binding.verifyCode.getText().toString());
        mPresenter.bindAliAccount(params);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.getCode:
                    // The code goes to the stored user's full phone number, not to the masked text
                    // shown in the view.
                    mPresenter.getCode(UserUtils.getInstance().getUserinfo().getPhone());
                    break;
                case R.id.confirm:
                    bindAliAccount();
                    break;
            }
        }
    };
}
