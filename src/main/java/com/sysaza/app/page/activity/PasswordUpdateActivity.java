/*
 * Screen for changing the signed-in user's login password. It shows the stored phone masked and
 * asks PasswordUpdatePresenter to send a verification code to the full stored number. It reacts to
 * the send and countdown callbacks by disabling, relabelling and re-enabling the get-code button.
 * The confirm tap validates the code and both password fields before passing the code, the new
 * password and the stored phone to the presenter.
 */
package com.sysaza.app.page.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.sysaza.app.R;
import com.sysaza.app.databinding.PasswordUpdateActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.iview.ISendCodeView;
import com.sysaza.app.page.presenter.PasswordUpdatePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;
import com.sysaza.app.utils.UserUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录密码修改
 */
public class PasswordUpdateActivity extends BaseActivity<PasswordUpdateActivityBinding, PasswordUpdatePresenter> implements ISendCodeView {

    @Override
    protected void initView() {
        // Only the masked form is displayed; requests read the unmasked phone from UserUtils
        // again.
        binding.phone.setText(StringUtils.telephoneMask(UserUtils.getInstance().getUserinfo().getPhone()));
        binding.getCode.setOnClickListener(onClick);
        binding.confirm.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).
                setTitle("登录密码修改").
                showBottomShadow(0).
                builder();
    }

    @Override
    protected PasswordUpdatePresenter getPresenter() {
        return new PasswordUpdatePresenter(this);
    }

    @Override
    protected void onDestroy() {
        // Cancels the presenter's countdown before super.onDestroy; the null check guards against
        // a presenter that was never assigned.
        if(mPresenter != null) mPresenter.timerCancel();
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // Disabled on a successful send and re-enabled only in onTimerFinish, so this button
        // cannot request a second code during the countdown.
        binding.getCode.setEnabled(false);
        binding.getCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // The remaining value is passed to the format string as is, with no unit conversion.
        binding.getCodeText.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(millisUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCodeText.setTextColor(ContextCompat.getColor(this, R.color.color_111111));
        binding.getCodeText.setText("重新发送");
    }

    private void updatePassword(){
        // The code is only checked for being present. After that, the same 6 to 18 character and
        // equality checks as in PasswordSetActivity apply, in the same order.
        if(StringUtils.isNoChars(binding.verifyCode.getText().toString())){
            showToast("请输入验证码");
            return;
        }

        if(StringUtils.isNoChars(binding.password.getText().toString()) ||
                binding.password.getText().length() < 6 ||
                binding.password.getText().length() > 18){
            showToast("请输入6-18位密码");
            return;
        }

        if(StringUtils.isNoChars(binding.passwordRepeat.getText().toString()) ||
                binding.passwordRepeat.getText().length() < 6 ||
                binding.passwordRepeat.getText().length() > 18){
            showToast("请重复输入6-18位密码");
            return;
        }

        if(!TextUtils.equals(binding.password.getText(), binding.passwordRepeat.getText())){
            showToast("两次密码输入不一致");
            return;
        }

        Map<String, Object> map = new HashMap<>();
        map.put("code", binding.verifyCode.getText().toString());
        map.put("password", binding.password.getText().toString());
        map.put("phone", UserUtils.getInstance().getUserinfo().getPhone());
        mPresenter.updatePassword(map);
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()){
                // 获取验证码
                case R.id.getCode:
                    mPresenter.getCode(UserUtils.getInstance().getUserinfo().getPhone());
                    break;

                case R.id.confirm:
                    updatePassword();
                    break;
            }
        }
    };
}
