/*
 * Phone number entry page that starts the verification code flows. goIntent picks login, bind or
 * forget-password mode, and the bind overload also carries third-party login data. initView sets
 * the title and hint for the chosen mode. A valid number is passed on, with the mode and login
 * data, to TelephoneCodeActivity. A number counts as valid only if it matches ^1[0-9]{10}$; that
 * pattern sets the button's look while typing and is checked again on tap. The page registers with
 * EventBus so TelephoneCodeActivity can close it with FINISH_TELEPHONE_INPUT_ACTIVITY.
 */
package com.sysaza.app.page.activity;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.sysaza.app.R;
import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.databinding.TelephoneInputActivityBinding;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.base.presenter.BasePresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TelephoneInputActivity extends BaseActivity<TelephoneInputActivityBinding, BasePresenter> {

    private static final String EXTRA_TELEPHONE_TYPE = "extra_telephone_type";
    private static final String EXTRA_LOGIN_INFO = "extra_login_info";
    /**
     * These values are shared with TelephoneCodeActivity, which switches on them. The value 0
     * means no mode was given and is rejected in getIntentData.
     */
    public static final int TELEPHONE_TYPE_LOGIN = 1;
    public static final int TELEPHONE_TYPE_BIND = 2;
    public static final int TELEPHONE_TYPE_FORGET_PASSWORD = 3;
    private int telephoneType;
    private LoginInfo loginInfo;

    /**
     * 手机号输入页面
     *
     * @param telephoneType 验证码类型：1、验证码登录 2、绑定手机号码 3、找回密码
     */
    public static void goIntent(Context context, int telephoneType) {
        Intent intent = new Intent(context, TelephoneInputActivity.class);
        intent.putExtra(EXTRA_TELEPHONE_TYPE, telephoneType);
        context.startActivity(intent);
    }

    /**
     * The bind path always sets TELEPHONE_TYPE_BIND together with the login data, so
     * TelephoneCodeActivity.bindPhone gets a loginInfo.
     */
    public static void goIntent(Context context, LoginInfo loginInfo) {
        Intent intent = new Intent(context, TelephoneInputActivity.class);
        intent.putExtra(EXTRA_LOGIN_INFO, loginInfo);
        intent.putExtra(EXTRA_TELEPHONE_TYPE, TELEPHONE_TYPE_BIND);
        context.startActivity(intent);
    }

    @Override
    protected boolean getIntentData(Intent intent) {
        telephoneType = intent.getIntExtra(EXTRA_TELEPHONE_TYPE, 0);
        loginInfo = (LoginInfo) intent.getSerializableExtra(EXTRA_LOGIN_INFO);
        // Only the mode is checked. loginInfo may be null, as it is for the int overload of
        // goIntent.
        return telephoneType != 0;
    }

    @Override
    protected void initView() {
        // An unknown mode matches no case and leaves the title and description as the layout has
        // them.
        switch (telephoneType) {
            case TELEPHONE_TYPE_LOGIN:
                binding.title.setText("手机号登录");
                binding.desc.setText("未注册手机号验证后将自动登入");
                break;
            case TELEPHONE_TYPE_BIND:
                binding.title.setText("请绑定手机号");
                binding.desc.setText("为了您的账号安全请绑定手机号");
                break;
            case TELEPHONE_TYPE_FORGET_PASSWORD:
                binding.title.setText("找回密码");
                binding.desc.setText("请在下方输入已注册的手机号");
                break;
        }
        // The on-screen keyboard types into the phone field.
        binding.keyboard.bindTextView(binding.telephone);
        binding.telephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s)) {
                    binding.telephoneClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.telephoneClear.setVisibility(View.VISIBLE);
                }
                // Needs exactly 11 digits with the first being 1. Ten digits, or eleven starting
                // with any other digit, fail and keep the grey background. Only the look changes,
                // not whether the button can be clicked.
                if (StringUtils.isMatcher(s.toString(), "^1[0-9]{10}$")) {
                    binding.getCode.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
                } else {
                    binding.getCode.setBackgroundResource(R.drawable.color_66b2b9c3_radius_30_button);
                }
            }
        });
        binding.telephoneClear.setOnClickListener(onClick);
        binding.getCode.setOnClickListener(onClick);
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this)
                .setTitle("")
                .setMenuText(telephoneType == TELEPHONE_TYPE_LOGIN ? "密码登录" : "")
                .setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // Switches to password login and closes this page in its place.
                        startActivity(PasswordLoginActivity.class);
                        finish();
                    }
                })
                .builder();
    }

    @Override
    protected void loadData() {
        // Registers for the finish event. Because the subscription is sticky, an event posted with
        // postSticky before registration is also delivered here.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(EventName eventName) {
        if (eventName == EventName.FINISH_TELEPHONE_INPUT_ACTIVITY) {
            finish();
        }
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                case R.id.telephoneClear:
                    // Setting null empties the field and fires afterTextChanged, which hides the
                    // clear button and greys the get-code button.
                    binding.telephone.setText(null);
                    break;
                case R.id.getCode:
                    // The button's grey look does not block taps; this check does. A tap with an
                    // invalid number is ignored without any message.
                    if (!StringUtils.isMatcher(binding.telephone.getText().toString(), "^1[0-9]{10}$")) {
                        return;
                    }
                    // loginInfo is passed along as it stands, so it is null outside the bind path.
                    TelephoneCodeActivity.goIntent(mActivity, binding.telephone.getText().toString(), telephoneType, loginInfo);
                    break;
            }
        }
    };

}
