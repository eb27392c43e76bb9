/*
 * Password login screen. The phone and password fields keep the clear icons and the login button's
 * look in step with their contents. A login tap is held back until the agreement checkbox is
 * ticked; after that the inputs are checked again and sent to PasswordLoginPresenter. The view
 * callbacks either hand returned user info to BasicInfoActivity or open MainActivity. The
 * agreement line is one spannable string with two clickable keywords that open WebViewActivity,
 * and the navigation bar menu switches to TelephoneInputActivity.
 */
package com.sysaza.app.page.activity;

import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cn.jpush.android.api.JPushInterface;

import com.sysaza.app.R;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.PasswordLoginActivityBinding;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.IPasswordLoginView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.popup.LoginAgreementTipPopup;
import com.sysaza.app.page.presenter.PasswordLoginPresenter;
import com.sysaza.app.page.widget.navigation.NavigationBar;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.utils.StringUtils;
import com.lxj.xpopup.XPopup;

import java.util.HashMap;
import java.util.Map;

/**
 * 密码登录
 */
public class PasswordLoginActivity extends BaseActivity<PasswordLoginActivityBinding, PasswordLoginPresenter> implements IPasswordLoginView {

    /**
     * Whether the user has ticked the agreement checkbox. It starts false, only the checkbox click
     * flips it, and it gates the login click.
     */
    private boolean isAgree;


    @Override
    protected void initView() {
        /* =============================== 用户协议与隐私政策 =============================== */
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意阡客《用户协议》、《隐私政策》");
        // Makes the user agreement keyword clickable in the primary color. Its span opens
        // WebViewActivity with argument 3, while the privacy policy span below passes 1.
        SpannableHelper.setKeyWordClickable(builder, getString(R.string.user_agreement), ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.goIntent(PasswordLoginActivity.this, 3);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // The super call applies the default link color and underline, so the underline
                // can only be turned off after it runs.
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });

        SpannableHelper.setKeyWordClickable(builder, getString(R.string.privacy_policy), ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.goIntent(PasswordLoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });
        // LinkMovementMethod routes taps on the text to the ClickableSpans; without it the
        // keywords would be colored but do nothing.
        binding.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreement.setText(builder);
        /* ============================= /用户协议与隐私政策 ============================= */

        setLoginButtonUI();
        // Together with the setLoginButtonUI call above, this paints the starting state, with
        // empty fields and isAgree false, before any listener has run.
        setCheckboxUI();

        binding.forgetPassword.setOnClickListener(onClick);
        binding.telephoneClear.setOnClickListener(onClick);
        binding.passwordClear.setOnClickListener(onClick);
        binding.login.setOnClickListener(onClick);
        binding.checkbox.setOnClickListener(onClick);

        binding.telephone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon becomes INVISIBLE rather than GONE when the field is empty, so it
                // keeps its layout space. Every edit also re-evaluates the login button's look.
                if (TextUtils.isEmpty(s)) {
                    binding.telephoneClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.telephoneClear.setVisibility(View.VISIBLE);
                }
                setLoginButtonUI();
            }
        });

        binding.password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same pattern as the phone field: toggle the clear icon and re-check the button
                // after each edit.
                if (TextUtils.isEmpty(s)) {
                    binding.passwordClear.setVisibility(View.INVISIBLE);
                } else {
                    binding.passwordClear.setVisibility(View.VISIBLE);
                }
                setLoginButtonUI();
            }
        });
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        new NavigationBar.Builder(this).
                setTitle("").
                setMenuText("验证码登录").
                setMenuClickListener(new OnNoFastClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        // The menu opens TelephoneInputActivity with argument 1 and finishes this
                        // screen, so it does not stay underneath.
                        TelephoneInputActivity.goIntent(mActivity, 1);
                        finish();
                    }
                }).
                builder();
    }

    @Override
    protected PasswordLoginPresenter getPresenter() {
        return new PasswordLoginPresenter(this);
    }

    @Override
    public void onCompleteUserinfoCallback(Userinfo userinfo) {
        // User info that needs completing goes to BasicInfoActivity, and this screen is finished
        // so Back does not return to the login form.
        BasicInfoActivity.goIntent(this, userinfo);
        finish();
    }

    @Override
    public void onLoginSuccess() {
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishAllActivity();
    }

    /**
     * 设置登录按钮UI
     */
    private void setLoginButtonUI() {
        // This only chooses the background; the button stays clickable either way, which is why
        // passwordLogin repeats these checks. The phone must be 11 digits starting with 1, so
        // 13800000000 passes and 1380000000 fails. The password must be 6 to 18 characters long
        // inclusive, so 5 characters fails and 18 passes.
        if (StringUtils.isMatcher(binding.telephone.getText().toString(), "^1[0-9]{10}$") &&
                !StringUtils.isNoChars(binding.password.getText().toString()) &&
                binding.password.getText().length() >= 6 &&
                binding.password.getText().length() <= 18) {
            binding.login.setBackgroundResource(R.drawable.solid_primary_corner_30_selector);
        } else {
            binding.login.setBackgroundResource(R.drawable.color_66b2b9c3_radius_30_button);
        }
    }

    /**
     * 设置CheckBox样式
     */
    private void setCheckboxUI() {
        if (isAgree) {
            binding.checkbox.setImageResource(R.mipmap.ic_login_radio_box_checked);
        } else {
            binding.checkbox.setImageResource(R.mipmap.ic_login_radio_box_normal);
        }
    }

    /**
     * 密码登录
     */
    private void passwordLogin() {
        // The phone is checked first and then the password, so only one toast shows at a time; any
        // failure returns before a request is built.
        String telephoneStr = binding.telephone.getText().toString();
        if (!StringUtils.isMatcher(telephoneStr, "^1[0-9]{10}$")) {
            showToast("请输入合法手机号");
            return;
        }

        if (StringUtils.isNoChars(binding.password.getText().toString()) ||
                binding.password.getText().length() < 6 ||
                binding.password.getText().length() > 18) {
            showToast("请输入6-18位密码");
            return;
        }

        // The request body holds the password and phone as typed, plus the JPush registration ID
        // for this device.
        Map<String, Object> map = new HashMap<>();
        map.put("password", binding.password.getText().toString());
        map.put("phone", binding.telephone.getText().toString());
        map.put("registrationId", JPushInterface.getRegistrationID(this));
        mPresenter.passwordLogin(map);
    }

    private void showAgreementTipPopup() {
        // The tip is anchored to the checkbox and shifted 10dp left and 5dp up, with no dimmed
        // background, and touches pass through to the screen beneath. It is destroyed on dismiss,
        // so each tap builds a fresh popup.
        new XPopup.Builder(mActivity).
                atView(binding.checkbox).
                isDestroyOnDismiss(true).
                offsetX(-DisplayUtils.dp2px(10)).
                offsetY(-DisplayUtils.dp2px(5)).
                hasShadowBg(false).
                isClickThrough(true).
                asCustom(new LoginAgreementTipPopup(mActivity)).
                show();
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            switch (v.getId()) {
                // 忘记密码
                case R.id.forgetPassword:
                    TelephoneInputActivity.goIntent(mActivity, 3);
                    break;
                // 手机号清输入
                case R.id.telephoneClear:
                    // Setting null empties the field, which fires the watcher above; that hides
                    // this icon and restyles the login button.
                    binding.telephone.setText(null);
                    break;
                // 密码清输入
                case R.id.passwordClear:
                    binding.password.setText(null);
                    break;
                // 登录
                case R.id.login:
                    // Without agreement the click only shows the tip popup, and no input
                    // validation runs.
                    if (!isAgree) {
                        showAgreementTipPopup();
                        return;
                    }
                    passwordLogin();
                    break;
                // 同意协议
                case R.id.checkbox:
                    // Each tap toggles the flag and redraws the checkbox image to match.
                    isAgree = !isAgree;
                    setCheckboxUI();
                    break;
            }
        }
    };
}
