/*
 * Verification code page for three flows chosen by telephoneType: code login, binding a phone to a
 * third-party login, and password recovery. It requests a code as soon as data loads and shows a
 * countdown on the resend button through presenter callbacks. It acts once exactly four characters
 * are entered. Login and bind go through TelephoneCodePresenter, while recovery forwards the phone
 * and code directly to PasswordSetActivity. Through EventBus it can be closed by
 * FINISH_TELEPHONE_CODE_ACTIVITY, and when profile details are still needed it closes
 * TelephoneInputActivity with FINISH_TELEPHONE_INPUT_ACTIVITY. The type values are the constants
 * defined in TelephoneInputActivity.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.sysaza.app.R;
import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.TelephoneCodeActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ITelephoneCodeView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.presenter.TelephoneCodePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.AppManager;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelephoneCodeActivity extends BaseActivity<TelephoneCodeActivityBinding, TelephoneCodePresenter> implements ITelephoneCodeView {

    private static final String EXTRA_TELEPHONE = "extra_telephone";
    private static final String EXTRA_TELEPHONE_TYPE = "extra_telephone_type";
    private static final String EXTRA_LOGIN_INFO = "extra_login_info";
    private String telephone;
    private int telephoneType;
    /**
     * Third-party login data. Only bindPhone reads it, and it is null when the launcher passed
     * none.
     */
    private LoginInfo loginInfo;

    /**
     * 验证码输入页面
     *
     * @param telephone     手机号
     * @param telephoneType 验证码类型：1、验证码登录 2、绑定手机号码 3、找回密码
     * @param loginInfo     第三方登录信息
     */
    public static void goIntent(Context context, String telephone, int telephoneType, LoginInfo loginInfo) {
        Intent intent = new Intent(context, TelephoneCodeActivity.class);
        intent.putExtra(EXTRA_TELEPHONE, telephone);
        intent.putExtra(EXTRA_TELEPHONE_TYPE, telephoneType);
        intent.putExtra(EXTRA_LOGIN_INFO, loginInfo);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        telephone = intent.getStringExtra(EXTRA_TELEPHONE);
        telephoneType = intent.getIntExtra(EXTRA_TELEPHONE_TYPE, 0);
        loginInfo = (LoginInfo) intent.getSerializableExtra(EXTRA_LOGIN_INFO);
        // Reports the intent as unusable when the type is missing (read back as 0) or no phone
        // number was passed; BaseActivity decides what follows.
        return telephoneType != 0 && !TextUtils.isEmpty(telephone);
    }

    @Override
    protected void initView() {
        String format = String.format("验证码已发送至手机%s", telephone);
        binding.telephone.setText(format);
        // The on-screen keyboard types into verifyCode.
        binding.keyboard.bindTextView(binding.verifyCode);
        binding.verifyCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires each time the text reaches exactly four characters. Deleting a digit and
                // typing it again fires it again, and any other length does nothing.
                if (s.length() == 4) {
                    switch (telephoneType) {
                        case TelephoneInputActivity.TELEPHONE_TYPE_LOGIN:
                            verifyCodeLogin();
                            break;
                        case TelephoneInputActivity.TELEPHONE_TYPE_BIND:
                            bindPhone();
                            break;
                        case TelephoneInputActivity.TELEPHONE_TYPE_FORGET_PASSWORD:
                            // No code check happens here for recovery; the phone and the typed
                            // code are handed to PasswordSetActivity as they are.
                            PasswordSetActivity.goIntent(mActivity, telephone, Objects.requireNonNull(binding.verifyCode.getText()).toString());
                            break;
                    }
                }
            }
        });
        binding.getCode.setOnClickListener(new OnNoFastClickListener() {
            @Override
            public void onMyClick(View v) {
                // The resend button uses the same presenter call that loadData makes on entry.
                mPresenter.getCode(telephone);
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("")
                .builder();
    }

    @Override
    protected TelephoneCodePresenter getPresenter() {
        return new TelephoneCodePresenter(this);
    }

    @Override
    protected void loadData() {
        // Registers before requesting the code. Because the subscription is sticky, a matching
        // event that was posted with postSticky before registration is also delivered at this
        // point.
        EventBus.getDefault().register(this);
        mPresenter.getCode(telephone);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.FINISH_TELEPHONE_CODE_ACTIVITY) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            // Stops the presenter's countdown before the base teardown; the null check covers a
            // page that never created its presenter.
            mPresenter.timerCancel();
        }
        super.onDestroy();
    }

    @Override
    public void onVerifyCodeSendSuccess() {
        // The button stays disabled until onTimerFinish enables it again.
        binding.getCode.setEnabled(false);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.color_666666));
    }

    @Override
    public void onTimerTick(long millisUntilFinished) {
        // The value is put into the string resource exactly as the presenter passes it; any unit
        // conversion is the presenter's job.
        binding.getCode.setText(getString(R.string.timer_countdown_with_blank, String.valueOf(millisUntilFinished)));
    }

    @Override
    public void onTimerFinish() {
        binding.getCode.setEnabled(true);
        binding.getCode.setTextColor(ContextCompat.getColor(this, R.color.color_ee4960));
        binding.getCode.setText("重新发送");
    }

    @Override
    public void onCompleteUserinfoCallback(Userinfo userinfo) {
        // Opens the profile page with the returned user info, then closes the phone input page
        // through EventBus, then closes this page.
        BasicInfoActivity.goIntent(this,userinfo);
        EventBus.getDefault().post(EventName.FINISH_TELEPHONE_INPUT_ACTIVITY);
        finish();
    }

    @Override
    public void onLoginSuccess() {
        // Opens MainActivity, asks AppManager to finish every activity it tracks, and then opens
        // CircleActivity.
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishAllActivity();
        startActivity(CircleActivity.class);
    }

    private void verifyCodeLogin() {
        Map<String, Object> params = new HashMap<>();
        params.put("code", Objects.requireNonNull(binding.verifyCode.getText()).toString());
        params.put("phone", telephone);
        // The push registration ID from JPushInterface is sent along with the code and phone.
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        mPresenter.verifyCodeLogin(params);
    }

    private void bindPhone() {
        Map<String, Object> params = new HashMap<>();
        // Needs loginInfo to be present. The bind overload of TelephoneInputActivity.goIntent
        // supplies it.
        params.put("avatar", loginInfo.getAvatar());
        params.put("nickName", loginInfo.getNickName());
        params.put("unionId", loginInfo.getUnionId());
        params.put("openId", loginInfo.getOpenId());
        params.put("type", loginInfo.getType());
        params.put("phone", telephone);
        params.put("code", Objects.requireNonNull(binding.verifyCode.getText()).toString());
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        mPresenter.bindPhone(params);
    }
}
