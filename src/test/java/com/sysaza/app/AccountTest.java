/*
 * Drives the login, profile and password screens under Robolectric against a test server. Accounts
 * are prepared with direct server calls through account(), screens are operated through their view
 * bindings, and each step is checked by toasts, the activity started next (follow), the token and
 * user in UserUtils, a call with that token, and the IM client's login id. Taps on the same view
 * are separated by pause(), and emptySim resets the SIM number and sign-in stubs after every test
 * so they do not leak.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.carrier.onetap.OneTapLogin;
import com.google.gson.JsonObject;
import com.sysaza.app.page.activity.BasicInfoActivity;
import com.sysaza.app.page.activity.CircleActivity;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.PasswordLoginActivity;
import com.sysaza.app.page.activity.PasswordSetActivity;
import com.sysaza.app.page.activity.TelephoneCodeActivity;
import com.sysaza.app.page.activity.TelephoneInputActivity;
import com.sysaza.app.page.activity.UserinfoEditActivity;
import com.sysaza.app.utils.UserUtils;
import com.sysaza.app.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.Function;

import signin.AppSignIn;

/** Signing in, profile completion, password reset and the end of a session, through the screens. */
public class AccountTest extends AppTest {

    /**
     * Added to the time so numbers made within the same 10 ms still differ.
     */
    private static int serial;

    /** a phone number no other test uses */
    static String newPhone() {
        // Example: 10 ms ticks ending 12345678 with serial 0 give 13512345678; the modulo keeps
        // exactly 8 digits after 135.
        return "135" + String.format("%08d", (System.currentTimeMillis() / 10 + serial++) % 100000000);
    }

    /** an account made by the app's calls (code login, complete profile, a password), not signed in here */
    static JsonObject account(String phone, String nickName, String password) throws Exception {
        // Runs the whole code login on the server: request a code, log in with it, set a profile
        // with the token, then request a second code and use it to set the password.
        call("rbcloud.user.login.msg", null, "{\"phone\":\"" + phone + "\",\"type\":1}");
        JsonObject login = call("rbcloud.user.login.codeLogin", null,
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.smsCode(phone) + "\"}").getAsJsonObject("data");
        String token = login.get("token").getAsString();
        call("rbcloud.user.info.update", token, "{\"nickName\":\"" + nickName + "\",\"sex\":1,\"region\":\"北京\"}");
        call("rbcloud.user.login.msg", null, "{\"phone\":\"" + phone + "\",\"type\":1}");
        call("rbcloud.user.login.resetPassword", null, "{\"phone\":\"" + phone + "\",\"code\":\""
                + server.smsCode(phone) + "\",\"password\":\"" + password + "\"}");
        // Fetched after all updates, so the returned fields include the profile just set.
        return call("rbcloud.user.info", token, null).getAsJsonObject("data");
    }

    static int passwordLogin(String phone, String password) throws Exception {
        // Only the response code is returned; app state is untouched.
        return call("rbcloud.user.login.passwordLogin", null,
                "{\"phone\":\"" + phone + "\",\"password\":\"" + password + "\"}").get("code").getAsInt();
    }


    static void pause() throws InterruptedException {
        // a second tap on the same view within 500 ms is dropped by OnNoFastClickListener
        Thread.sleep(550);
        // Real time passes and the paused main looper's clock moves on by the same 550 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(550));
    }

    /** on the phone screen: enter the number, ask for the code, then type the code the server sent */
    static TelephoneCodeActivity enterPhoneAndCode(TelephoneInputActivity input, String phone) {
        input.binding.telephone.setText(phone);
        input.binding.getCode.performClick();
        TelephoneCodeActivity code = follow(TelephoneCodeActivity.class);
        // The code screen's button turning disabled is taken as the sign the code was sent, so
        // smsCode then reads this request's code.
        waitFor("code sent", () -> !code.binding.getCode.isEnabled());
        code.binding.verifyCode.setText(server.smsCode(phone));
        return code;
    }

    /** the app started Main (then Circle on top, but not after a password login), and the IM client is
     *  logged in as the user */
    static void assertLoggedIn(JsonObject user, boolean circle) throws Exception {
        waitToast("登录成功");
        if (circle) {
            follow(CircleActivity.class); // started last: the newest start is found first
        }
        follow(MainActivity.class);
        assertEquals(user.get("id").getAsInt(), UserUtils.getInstance().getUserId());
        assertEquals(user.get("phone").getAsString(), UserUtils.getInstance().getUserinfo().getPhone());
        // The token the app stored must still work at the server.
        assertEquals(10200, call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).get("code").getAsInt());
        // The IM client must be logged in under the user's rainbowId, not the numeric id.
        assertEquals(user.get("rainbowId").getAsString(), ClientCoreSDK.getInstance().getCurrentLoginUserId());
    }

    @After
    public void emptySim() {
        // Resets the SIM number and both sign-in stubs to null.
        OneTapLogin.setSimNumber(null);
        AppSignIn.QQ.install(null);
        AppSignIn.WEIBO.install(null);
    }

    /** A new number logs in by SMS code, completes the profile and reaches the main screen. */
    @Test
    public void codeLoginOfNewUserCompletesProfile() throws Exception {
        String phone = newPhone();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The title tells this use of the phone screen apart from its bind-phone and
        // forgot-password uses.
        login.binding.otherTelephone.performClick();
        TelephoneInputActivity input = follow(TelephoneInputActivity.class);
        assertEquals("手机号登录", input.binding.title.getText().toString());
        enterPhoneAndCode(input, phone);

        BasicInfoActivity basic = follow(BasicInfoActivity.class);
        // The phone screen closes once the profile screen opens.
        assertTrue(input.isFinishing());
        basic.binding.startUse.performClick();
        // An empty nickname is refused with a toast before anything is sent.
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        basic.binding.nickname.setText("小林");
        basic.binding.female.setChecked(true);
        basic.binding.signature.setText(" 你好 ");
        // Needed before the second tap on startUse.
        pause();
        basic.binding.startUse.performClick();
        waitToast("登录成功");
        JsonObject user = call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).getAsJsonObject("data");
        assertEquals("小林", user.get("nickName").getAsString());
        // Female maps to sex 0, unlike the 1 that account() sends.
        assertEquals(0, user.get("sex").getAsInt());
        // Surrounding spaces of the signature are trimmed.
        assertEquals("你好", user.get("signature").getAsString());
        // The region is checked even though no step here entered one.
        assertEquals("北京", user.get("region").getAsString());
        assertLoggedIn(user, true);
    }

    /** Password login refuses an empty number and a wrong password on the screen, then logs in. */
    @Test
    public void passwordLogin() throws Exception {
        String phone = newPhone();
        JsonObject user = account(phone, "老王", "secret88");
        PasswordLoginActivity page = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        // The agreement is ticked first, so the first refusal comes only from the empty number.
        page.binding.checkbox.performClick();
        page.binding.password.setText("secret88");
        page.binding.login.performClick();
        assertEquals("请输入合法手机号", ShadowToast.getTextOfLatestToast());

        page.binding.telephone.setText(phone);
        page.binding.password.setText("secret89");
        pause();
        page.binding.login.performClick();
        waitToast("账号或密码错误");
        // A wrong password keeps the screen open and stores no token.
        assertFalse(page.isFinishing());
        assertTrue(TextUtils.isEmpty(UserUtils.getInstance().getToken()));

        page.binding.password.setText("secret88");
        pause();
        page.binding.login.performClick();
        assertLoggedIn(user, false);
    }

    /** the WeChat app answers the login request with an auth code while the login screen is open */
    private TelephoneInputActivity wechatAnswers(String authCode) {
        Robolectric.buildActivity(LoginActivity.class).setup();
        WXEntryActivity wx = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = authCode;
        resp.state = "login";
        // The entry screen must finish and open the phone screen, since no phone is bound to this
        // WeChat account yet.
        wx.onResp(resp);
        assertTrue(wx.isFinishing());
        return follow(TelephoneInputActivity.class);
    }

    /** a new login screen, agreement ticked: tap a sign-in service's button (the service answers as installed) */
    private static void tap(Function<LoginActivity, View> button) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle(); // the one-tap check answered
        login.binding.checkbox.performClick();
        button.apply(login).performClick();
    }

    /** QQ or Weibo accounts no phone is bound to are sent to bind a phone (10603), nobody is signed in;
     *  a QQ account bound to a phone logs in. */
    @Test
    public void qqAndWeiboLoginOfUnboundAndBoundAccounts() throws Exception {
        // Fresh auth codes, so no phone is bound to these accounts yet.
        AppSignIn.QQ.install("qq-" + newPhone());
        tap(login -> login.binding.loginTypeQq);
        assertEquals("请绑定手机号", follow(TelephoneInputActivity.class).binding.title.getText().toString());
        AppSignIn.WEIBO.install("wb-" + newPhone());
        tap(login -> login.binding.loginTypeSina);
        assertEquals("请绑定手机号", follow(TelephoneInputActivity.class).binding.title.getText().toString());
        assertTrue(TextUtils.isEmpty(UserUtils.getInstance().getToken()));

        // Second half: the same auth code yields the server's openId, which is bound to the
        // prepared account's phone with a new SMS code, so tapping QQ with that code logs straight
        // in.
        String phone = newPhone(), authCode = "qq-" + phone;
        JsonObject user = account(phone, "小秦", "secret88");
        String openId = call("rbcloud.user.login.qq.callback", null, "{\"code\":\"" + authCode + "\"}")
                .getAsJsonObject("data").get("openId").getAsString();
        call("rbcloud.user.login.msg", null, "{\"phone\":\"" + phone + "\",\"type\":1}");
        call("rbcloud.user.login.bind.login", null, "{\"phone\":\"" + phone + "\",\"code\":\"" + server.smsCode(phone)
                + "\",\"type\":2,\"openId\":\"" + openId + "\"}");
        AppSignIn.QQ.install(authCode);
        tap(login -> login.binding.loginTypeQq);
        assertLoggedIn(user, true);
    }

    /** Binding an existing account's phone logs in; the server then knows the WeChat account. */
    @Test
    public void bindPhoneAfterWechatLogsIn() throws Exception {
        String phone = newPhone(), authCode = "wx-" + phone;
        JsonObject user = account(phone, "阿梅", "secret88");
        // Entering an existing account's number and its code on the phone screen binds the WeChat
        // account to it.
        enterPhoneAndCode(wechatAnswers(authCode), phone);
        assertLoggedIn(user, true);
        // The same auth code now resolves to the bound account's id at the server.
        JsonObject again = call("rbcloud.user.login.wx.callback", null, "{\"code\":\"" + authCode + "\"}");
        assertEquals(10200, again.get("code").getAsInt());
        assertEquals(user.get("id").getAsInt(), again.getAsJsonObject("data").get("id").getAsInt());
    }

    /** With the number in the SIM, one-tap login appears; it needs the agreement, then logs in. */
    @Test
    public void oneTapLogin() throws Exception {
        LoginActivity none = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Lets the one-tap check answer before visibility is read; with no SIM number the button
        // stays hidden.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, none.binding.quickLogin.getVisibility());

        String phone = newPhone();
        JsonObject user = account(phone, "小周", "secret88");
        OneTapLogin.setSimNumber(phone);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, login.binding.quickLogin.getVisibility());
        // Tapping before the agreement is ticked must not log in.
        login.binding.quickLogin.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(TextUtils.isEmpty(UserUtils.getInstance().getToken()));
        login.binding.checkbox.performClick();
        // Separates the two taps on quickLogin.
        pause();
        login.binding.quickLogin.performClick();
        assertLoggedIn(user, true);
    }

    /** Forgot password → phone → code → new password; the screens close and the new password works. */
    @Test
    public void resetForgottenPassword() throws Exception {
        String phone = newPhone();
        account(phone, "老李", "secret88");
        PasswordLoginActivity page = Robolectric.buildActivity(PasswordLoginActivity.class).setup().get();
        page.binding.forgetPassword.performClick();
        TelephoneInputActivity input = follow(TelephoneInputActivity.class);
        assertEquals("找回密码", input.binding.title.getText().toString());
        // Kept to check later that the code screen closes too.
        TelephoneCodeActivity code = enterPhoneAndCode(input, phone);

        PasswordSetActivity set = follow(PasswordSetActivity.class);
        set.binding.password.setText("newpass1");
        set.binding.passwordRepeat.setText("newpass2");
        set.binding.confirm.performClick();
        // Mismatched entries are refused on the screen.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        set.binding.passwordRepeat.setText("newpass1");
        pause();
        set.binding.confirm.performClick();
        waitToast("密码修改成功");
        // Success closes the password, code and phone screens together.
        assertTrue(set.isFinishing() && code.isFinishing() && input.isFinishing());
        // The old password now gets 10500 and the new one 10200.
        assertEquals(10500, passwordLogin(phone, "secret88"));
        assertEquals(10200, passwordLogin(phone, "newpass1"));
    }

    /** A token the server no longer knows → the screen's call answers 10600 → dialog → back to login. */
    @Test
    public void expiredSessionLeadsBackToLogin() throws Exception {
        signIn(newPhone(), "小赵");
        // Logging out at the server makes the app's stored token unknown there while the app still
        // holds it.
        call("rbcloud.user.login.logout", UserUtils.getInstance().getToken(), null);
        // Opening a screen that calls the server with that token triggers the dialog.
        Robolectric.buildActivity(UserinfoEditActivity.class).setup();
        // The confirm view tells this dialog apart from any other dialog shown.
        waitFor("token dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.confirm) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Login state is already cleared while the dialog shows.
        assertFalse(UserUtils.getInstance().isAppLogin());
        // The dialog cannot be dismissed without confirming.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.confirm).performClick();
        Activity login = follow(LoginActivity.class);
        // Confirming both closes the dialog and opens login.
        assertFalse(dialog.isShowing());
        assertTrue(login != null && TextUtils.isEmpty(UserUtils.getInstance().getToken()));
    }
}
