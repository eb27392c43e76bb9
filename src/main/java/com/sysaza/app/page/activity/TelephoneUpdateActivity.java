/*
 * Lets the signed-in user change the phone number: it shows the current number masked, sends a
 * verification code to a new number, and then submits the new number with that code. Both buttons
 * share one OnNoFastClickListener that dispatches by view id, and each action validates its input
 * before calling the presenter. The presenter drives the resend countdown through
 * onVerifyCodeSendSuccess, onTimerTick and onTimerFinish, which disable, relabel and re-enable the
 * get-code button. onDestroy cancels that timer.
 */
package com.sysaza.app.page.activity;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.databinding.TelephoneUpdateActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ITelephoneUpdateView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.TelephoneUpdatePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 手机号修改页面
 */
public class TelephoneUpdateActivity extends BaseActivity<TelephoneUpdateActivityBinding, TelephoneUpdatePresenter> implements ITelephoneUpdateView {

    /**
     * Shared by both buttons; any id other than confirm or getCode falls to the default branch and
     * does nothing.
     */
    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.confirm:
                    updatePhone();
                    break;
                case R.id.getCode:
                    getCode();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initView() {
        // The current number is shown only in masked form through StringUtils.telephoneMask; it is
        // never read back from this view.
        binding.phone.setText(StringUtils.telephoneMask(UserUtils.getInstance().getUserinfo().getPhone()));
        binding.getCode.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("手机号修改")
                .showBottomShadow(0)
                .builder();
    }

    @Override
    protected TelephoneUpdatePresenter getPresenter() {
        return new TelephoneUpdatePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the presenter's countdown along with the screen. The null check covers a presenter
        // that was never created.
        if (mPresenter != null) {
            mPresenter.timerCancel();
        }
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // Stays disabled until onTimerFinish, so a second code cannot be requested during the
        // countdown.
        binding.getCode.setEnabled(false);
        binding.getCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // The tick value is passed unchanged as a string into the countdown format resource; no
        // unit conversion happens here.
        binding.getCodeText.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(millisUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_111111));
        binding.getCodeText.setText("重新发送");
    }

    /**
     * 获取验证码
     */
    private void getCode() {
        String mobile = binding.newPhone.getText().toString();
        // The pattern accepts exactly 11 digits that start with 1. For example, 12345678901
        // passes, while 1234567890 (10 digits) or 22345678901 (leading 2) fails and shows a toast.
        if (!StringUtils.isMatcher(mobile, "^1[0-9]{10}$")) {
            showToast("请输入合法手机号");
            return;
        }

        mPresenter.getCode(binding.newPhone.getText().toString());
    }

    /**
     * 验证输入参数
     */
    private void updatePhone() {
        String mobile = binding.newPhone.getText().toString();
        // The number is validated again here because the field may have been edited after the code
        // was requested.
        if (!StringUtils.isMatcher(mobile, "^1[0-9]{10}$")) {
            showToast("请输入合法手机号");
            return;
        }

        // An empty verification code stops the submit before any request is built.
        if (StringUtils.isNoChars(binding.verifyCode.getText().toString())) {
            showToast("请输入验证码");
            return;
        }

        // The keys phone and code form the request body handed to the presenter.
        Map<String, Object> param = new HashMap<>();
        param.put("phone", binding.newPhone.getText().toString());
        param.put("code", binding.verifyCode.getText().toString());
        mPresenter.updatePhone(param);
    }

}
