/*
 * Signs the user in by a one-tap check of this device's number, by another phone number, or by
 * WeChat, QQ, Weibo or Douyin authorization. Every route except the checkbox and the other-number
 * button is blocked until isAgree is set by tapping the checkbox. Each route ends in a presenter
 * login call carrying an auth code or token plus the push registration id. WeChat and Douyin
 * results arrive later as EventBus events, while QQ and Weibo pass their code through a callback.
 * The presenter then answers through onLoginSuccess, onCompleteUserinfoCallback or
 * onBindPhoneCallback, which choose the next screen.
 */
package com.sysaza.app.page.activity;

import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.carrier.onetap.OneTapLogin;
import com.lxj.xpopup.XPopup;
import com.sysaza.app.R;
import com.sysaza.app.bean.LoginInfo;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.databinding.LoginActivityBinding;
import com.sysaza.app.event.EventDouyinRespResult;
import com.sysaza.app.event.EventWechatRespResult;
import com.sysaza.app.interfaces.OnNoFastClickListener;
import com.sysaza.app.page.activity.iview.ILoginView;
import com.sysaza.app.page.base.BaseActivity;
import com.sysaza.app.page.popup.LoginAgreementTipPopup;
import com.sysaza.app.page.presenter.LoginPresenter;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.DisplayUtils;
import com.sysaza.app.utils.SpannableHelper;
import com.sysaza.app.wxapi.WechatUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import signin.AppSignIn;

import java.util.HashMap;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 登录：本机号码一键登录、其他手机号登录，以及微信、QQ、微博、抖音登录
 */
public class LoginActivity extends BaseActivity<LoginActivityBinding, LoginPresenter> implements ILoginView {

    /**
     * 每次进入都需重新勾选协议
     */
    private boolean isAgree;

    @Override
    protected void initView() {
        // Registered in initView so that authorization results posted while this screen exists
        // reach the onEvent handlers.
        EventBus.getDefault().register(this);
        SpannableStringBuilder builder = new SpannableStringBuilder("我已阅读并同意阡客《用户协议》、《隐私政策》");
        // Turns the user agreement name within the sentence into a clickable span in the primary
        // colour; tapping it opens WebViewActivity.
        SpannableHelper.setKeyWordClickable(builder, getString(R.string.user_agreement), ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.goIntent(LoginActivity.this, 3);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });
        // The privacy policy name gets the same treatment, with its own WebViewActivity argument.
        SpannableHelper.setKeyWordClickable(builder, getString(R.string.privacy_policy), ContextCompat.getColor(this, R.color.colorPrimary), new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                WebViewActivity.goIntent(LoginActivity.this, 1);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setUnderlineText(false); // 去掉下划线
            }
        });
        // LinkMovementMethod is what lets the clickable spans receive taps.
        binding.agreement.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreement.setText(builder);
        setCheckboxUI();

        binding.checkbox.setOnClickListener(onClick);
        binding.quickLogin.setOnClickListener(onClick);
        binding.otherTelephone.setOnClickListener(onClick);
        binding.loginTypeWechat.setOnClickListener(onClick);
        binding.loginTypeQq.setOnClickListener(onClick);
        binding.loginTypeSina.setOnClickListener(onClick);
        binding.loginTypeDy.setOnClickListener(onClick);
    }

    @Override
    protected void loadData() {
        // 本机号码能否一键登录
        OneTapLogin.preVerify(this, (success, token) -> onPreVerifyCallback(success));
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this);
    }

    @Override
    public void onPreVerifyCallback(boolean userExist) {
        // The one-tap button shows only when the pre-check succeeded; otherwise the user must
        // choose another route.
        binding.quickLogin.setVisibility(userExist ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onLoginSuccess() {
        startActivity(MainActivity.class);
        AppManager.getAppManager().finishAllActivity();
        startActivity(CircleActivity.class);
    }

    @Override
    public void onCompleteUserinfoCallback(Userinfo data) {
        BasicInfoActivity.goIntent(this, data);
        // This screen closes once the user info is handed to the basic-info screen. The bind-phone
        // path below leaves it open.
        finish();
    }

    @Override
    public void onBindPhoneCallback(LoginInfo data) {
        TelephoneInputActivity.goIntent(this, data);
    }

    /**
     * 微信授权结果（WXEntryActivity 发出）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventWechatRespResult event) {
        // The WeChat code is sent with the push registration id, like every login route here.
        Map<String, String> params = new HashMap<>();
        params.put("code", event.getCode());
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        mPresenter.wechatLogin(params);
    }

    /**
     * 抖音授权结果（DouYinEntryActivity 发出）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventDouyinRespResult event) {
        Map<String, String> params = new HashMap<>();
        // The Douyin code is read from the response's authCode field.
        params.put("code", event.getResp().authCode);
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        mPresenter.douyinLogin(params);
    }

    private void setCheckboxUI() {
        binding.checkbox.setImageResource(isAgree ? R.mipmap.ic_login_radio_box_checked : R.mipmap.ic_login_radio_box_normal);
    }

    private void showAgreementTipPopup() {
        // Anchors the tip near the checkbox, shifted 10 dp left and 5 dp up, with no shadow.
        // isClickThrough lets touches pass through, so the checkbox can still be tapped while the
        // tip shows.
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

    private void quickLogin() {
        OneTapLogin.verify(this, (success, token) -> {
            // A failed check stops here with a hint to use another number, and nothing is sent.
            if (!success) {
                showToast("本机号码校验失败，请使用其他手机号登录");
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("token", token);
            params.put("registrationId", JPushInterface.getRegistrationID(this));
            mPresenter.quickLogin(params);
        });
    }

    private void wechatLogin() {
        // Checks for the WeChat app first, since the request is sent to it; without the app, only
        // a toast is shown.
        if (!WechatUtils.isWeiXinAppInstall()) {
            showToast("请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        // Asks for the snsapi_userinfo scope. The state value login travels with the request and
        // comes back in the response.
        req.scope = "snsapi_userinfo";
        req.state = "login";
        WechatUtils.getWechatApi().sendReq(req);
    }

    private void douyinLogin() {
        Authorization.Request request = new Authorization.Request();
        request.scope = "user_info";
        request.state = "login";
        // authorize returns false when it cannot start, which is reported here as Douyin not being
        // installed. On success, the result arrives as an EventDouyinRespResult.
        if (!DouYinOpenApiFactory.create(this).authorize(request)) {
            showToast("请先安装抖音");
        }
    }

    private void qqLogin() {
        // authorize returns false when QQ cannot be used. Otherwise the code reaches the lambda,
        // which logs in with authParams.
        if (!AppSignIn.QQ.authorize(code -> mPresenter.qqLogin(authParams(code)))) {
            showToast("请先安装QQ");
        }
    }

    private void sinaLogin() {
        if (!AppSignIn.WEIBO.authorize(code -> mPresenter.sinaLogin(authParams(code)))) {
            showToast("请先安装微博");
        }
    }

    /**
     * QQ、微博授权码的登录参数
     */
    private Map<String, String> authParams(String code) {
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("registrationId", JPushInterface.getRegistrationID(this));
        return params;
    }

    private final OnNoFastClickListener onClick = new OnNoFastClickListener() {
        @Override
        public void onMyClick(View v) {
            // The checkbox toggles before any agreement check, so it always responds. A second tap
            // withdraws agreement again.
            if (v.getId() == R.id.checkbox) {
                // 再次点击取消同意
                isAgree = !isAgree;
                setCheckboxUI();
                return;
            }
            if (v.getId() == R.id.otherTelephone) {
                // Clears the button's checked state before leaving, so it is unchecked when this
                // screen shows again.
                binding.otherTelephone.setChecked(false);
                // The other-number route is allowed without agreement and opens the phone input
                // screen in login mode.
                TelephoneInputActivity.goIntent(mActivity, TelephoneInputActivity.TELEPHONE_TYPE_LOGIN);
                return;
            }
            // 其余登录方式需先同意协议
            if (!isAgree) {
                showAgreementTipPopup();
                return;
            }
            switch (v.getId()) {
                case R.id.quickLogin:
                    quickLogin();
                    break;
                case R.id.loginTypeWechat:
                    wechatLogin();
                    break;
                case R.id.loginTypeDy:
                    douyinLogin();
                    break;
                case R.id.loginTypeQq:
                    qqLogin();
                    break;
                case R.id.loginTypeSina:
                    sinaLogin();
                    break;
            }
        }
    };
}
