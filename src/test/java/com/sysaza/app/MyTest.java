/*
 * Drives the Me tab and the settings screens under Robolectric against a test server, each test
 * starting from a freshly registered, signed-in account. Screens are built with Robolectric or
 * reached by clicks. Their effects are checked in two places: in the views and toasts, and in the
 * stored user that serverUser reads back with the captured token. The helpers started and
 * dialogWith wait on Robolectric's record of started intents and shown dialogs, and imOnline asks
 * the IM server whether a user is online. Several tests hold back or outlive network answers to
 * check that late replies change nothing.
 */
package com.sysaza.app;

import static com.sysaza.app.AccountTest.pause;
import static com.sysaza.app.AccountTest.passwordLogin;
import static com.sysaza.app.AccountTest.waitToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.page.activity.AboutUsActivity;
import com.sysaza.app.page.activity.DestroyAccountActivity;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.PasswordUpdateActivity;
import com.sysaza.app.page.activity.SettingActivity;
import com.sysaza.app.page.activity.TeenageModeActivity;
import com.sysaza.app.page.activity.TeenagePasswordActivity;
import com.sysaza.app.page.activity.TelephoneUpdateActivity;
import com.sysaza.app.page.activity.UserinfoEditActivity;
import com.sysaza.app.page.activity.WebViewActivity;
import com.sysaza.app.page.fragment.AddressBookFragment;
import com.sysaza.app.page.fragment.MessageFragment;
import com.sysaza.app.page.fragment.MyFragment;
import com.sysaza.app.utils.UserUtils;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/** The Me tab and the screens it leads to, for a signed-in user. */
public class MyTest extends AppTest {

    private String phone, token;

    /**
     * Runs before every test, so each one gets a new phone number and therefore its own account.
     * The token is kept in a field so that tests which log out or destroy the account can still
     * ask the server about the old session.
     */
    @Before
    public void signedIn() throws Exception {
        phone = AccountTest.newPhone();
        signIn(phone, "阿明");
        token = UserUtils.getInstance().getToken();
    }

    /**
     * Reads the profile as the server stores it, using the token captured at sign-in, and returns
     * only its data object.
     */
    private JsonObject serverUser() throws Exception {
        return call("rbcloud.user.info", token, null).getAsJsonObject("data");
    }

    /** the next screen the app started (without starting it) */
    private static Intent started(Class<?> screen) {
        // Single-element array because the lambda cannot assign a local variable; it carries the
        // matching intent out of the wait.
        Intent[] next = new Intent[1];
        waitFor("start of " + screen.getSimpleName(), () -> {
            Intent i;
            // Drains the queue of started intents, so any intent for a different screen is
            // consumed and dropped. A later call to started cannot see those dropped intents.
            while ((i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                // Intents without a component, such as implicit ones, are skipped rather than
                // compared.
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = i;
                    return true;
                }
            }
            return false;
        });
        return next[0];
    }

    private static Dialog dialogWith(int viewId) {
        // Waits until the latest dialog contains the given view. An earlier dialog that is still
        // showing, or a dialog with a different layout, does not end the wait.
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(viewId) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static SettingActivity settings() {
        // setup() runs the full create, start and resume sequence, so anything the screen loads on
        // start has already been requested when this returns.
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** The Me tab shows the profile, reloads it (and the count of my moments) from the server on refresh and leads to settings. */
    @Test
    public void meTabShowsProfile() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navigationBar.getBinding().my.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment my = (MyFragment) main.getSupportFragmentManager().findFragmentByTag("my");
        // Before any refresh the tab shows the nickname given at sign-in and the placeholder text
        // for an empty signature.
        assertEquals("阿明", my.binding.nickname.getText().toString());
        assertEquals("您还没有个性签名哦~", my.binding.signature.getText().toString());
        // Both changes go straight to the server, so the tab can only learn of them by reloading.
        call("rbcloud.user.info.update", token, "{\"signature\":\"早安\"}");
        call("rbcloud.user.dynamic.add", token, "{\"type\":1,\"visibleType\":3,\"content\":\"第一条动态\",\"forwardType\":-1}");
        EventBus.getDefault().post(EventName.REFRESH_USERINFO); // what pull-to-refresh posts
        waitFor("signature", () -> "早安".equals(my.binding.signature.getText().toString()));
        // One moment was added above, so the count is 1 once the reload has landed; the signature
        // wait guarantees the reload has happened.
        assertEquals("1", my.binding.dynamicNumber.getText().toString());
        my.binding.settings.performClick();
        // Only checks that the intent was sent; the settings screen is not actually built.
        started(SettingActivity.class);
        my.binding.edit.performClick();
        started(UserinfoEditActivity.class);
    }

    /** A new nickname is saved with the rest of the profile unchanged; a blank one is refused. */
    @Test
    public void editNickname() throws Exception {
        UserinfoEditActivity page = Robolectric.buildActivity(UserinfoEditActivity.class).setup().get();
        // The gender text appears only after the profile has loaded, so this wait is the signal
        // that the dialog will be prefilled.
        waitFor("profile", () -> "男".equals(page.binding.gender.getText().toString()));
        page.binding.nicknameView.performClick();
        Dialog dialog = dialogWith(R.id.nickname);
        EditText input = dialog.findViewById(R.id.nickname);
        assertEquals("阿明", input.getText().toString());
        // A blank nickname is rejected with a toast at once, with no network call, so the toast
        // can be checked without waiting.
        input.setText("  ");
        dialog.findViewById(R.id.confirm).performClick();
        assertEquals("请设置昵称", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are trimmed before saving: " 明明 " is stored and shown as "明明".
        input.setText(" 明明 ");
        pause();
        dialog.findViewById(R.id.confirm).performClick();
        waitToast("保存成功");
        assertEquals("明明", page.binding.nickname.getText().toString());
        JsonObject user = serverUser();
        assertEquals("明明", user.get("nickName").getAsString());
        // Sex and region are checked so the test notices if saving the nickname resets other
        // profile fields.
        assertEquals(1, user.get("sex").getAsInt());
        assertEquals("北京", user.get("region").getAsString());
    }

    /** A gender picked while the profile is still loading (a slow network) changes nothing: no crash, and the
     *  empty form is not saved over the profile. */
    @Test
    public void genderTappedBeforeTheProfileLoads() throws Exception {
        // Holds the profile request until the gender tap has been done, so the picker is used
        // while the form is still empty.
        java.util.concurrent.CountDownLatch tapped = new java.util.concurrent.CountDownLatch(1);
        // The app's own OkGo client gets this extra interceptor, so every request the screen makes
        // passes through it.
        OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        com.lzy.okgo.OkGo.getInstance().setOkHttpClient(client.newBuilder().addInterceptor(chain -> {
            try { // the profile's answer comes only after the tap
                // Only the profile request waits, and for at most 10 seconds, so the test cannot
                // hang if the tap never comes.
                if ("rbcloud.user.info".equals(chain.request().url().queryParameter("method"))) tapped.await(10, java.util.concurrent.TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                // An interruption becomes an IOException, which OkHttp reports as an ordinary
                // request failure.
                throw new java.io.InterruptedIOException();
            }
            return chain.proceed(chain.request());
        }).build());
        UserinfoEditActivity page = Robolectric.buildActivity(UserinfoEditActivity.class).setup().get();
        page.binding.genderView.performClick();
        // Confirms every dialog that is showing. It loops over a copy because a confirm click may
        // close or open dialogs while the loop runs.
        for (Dialog picker : java.util.List.copyOf(ShadowDialog.getShownDialogs())) picker.findViewById(R.id.confirm).performClick();
        // Releases the held profile request now that the tap has happened.
        tapped.countDown();
        waitFor("profile", () -> "男".equals(page.binding.gender.getText().toString()));
        // Lets any save the tap might have started finish before the server is read, so a late
        // overwrite would be caught.
        waitForLoads();
        JsonObject user = serverUser();
        assertEquals("阿明", user.get("nickName").getAsString());
        assertEquals(1, user.get("sex").getAsInt());
    }

    /** An avatar picked in the album is uploaded and saved, and the screen shows the uploaded picture. */
    @Test
    public void uploadAvatar() throws Exception {
        UserinfoEditActivity page = Robolectric.buildActivity(UserinfoEditActivity.class).setup().get();
        waitFor("profile", () -> "男".equals(page.binding.gender.getText().toString()));
        // Pixel i lies in column i % 48: columns 0–23 are red and 24–47 are blue. For example, i =
        // 50 is column 2 and red, and i = 90 is column 42 and blue.
        int[] pixels = new int[48 * 48]; // left half red, right half blue
        for (int i = 0; i < pixels.length; i++) pixels[i] = i % 48 < 24 ? Color.RED : Color.BLUE;
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "avatar.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 48, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Calls the presenter directly with the file path, skipping the album UI, so the upload
        // and save run as they would after a pick.
        page.mPresenter.getAliyunOssCertificate(file.getPath()); // the picture the album hands back
        waitToast("保存成功");
        // Only the scheme is checked, because the upload decides the stored address.
        assertTrue(serverUser().get("avatar").getAsString().startsWith("https://"));
        waitFor("the uploaded picture shown", () -> {
            if (!(page.binding.avatar.getDrawable() instanceof BitmapDrawable)) return false;
            // Copies to ARGB_8888 so getPixel returns full colours whatever format the loaded
            // drawable uses.
            Bitmap shown = ((BitmapDrawable) page.binding.avatar.getDrawable()).getBitmap().copy(Bitmap.Config.ARGB_8888, false);
            // Samples a pixel near the left edge and one near the right edge of the middle row.
            // This still passes if the picture was scaled, as long as the two halves keep their
            // colours.
            return shown.getPixel(2, shown.getHeight() / 2) == Color.RED && shown.getPixel(shown.getWidth() - 3, shown.getHeight() / 2) == Color.BLUE;
        });
    }

    /** On the message tab (the me tab never opened) the chat status is switched to "谢客": the server
     *  keeps it and the labels of the message and address book tabs show it. */
    @Test
    public void chatStatusOffline() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Opens the message tab without ever opening the Me tab, so the new status has to reach
        // the other tabs without going through it.
        main.binding.navigationBar.getBinding().message.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MessageFragment message = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("message");
        assertEquals("迎客", message.binding.chatStatusTv.getText().toString());
        message.binding.lineStatusView.performClick();
        dialogWith(R.id.offlineView).findViewById(R.id.offlineView).performClick();
        waitToast("保存成功");
        JsonObject user = serverUser();
        // The server stores status 2 after the change. The nickname check shows that the update
        // did not wipe the rest of the profile.
        assertEquals(2, user.get("chatStatus").getAsInt());
        assertEquals("阿明", user.get("nickName").getAsString());
        waitFor("the message tab's label", () -> "谢客".equals(message.binding.chatStatusTv.getText().toString()));
        // The address book tab is first shown only after the change, so its label must come from
        // the updated state.
        main.binding.navigationBar.getBinding().addressBook.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AddressBookFragment book = (AddressBookFragment) main.getSupportFragmentManager().findFragmentByTag("addressBook");
        assertEquals("谢客", book.binding.chatStatusTv.getText().toString());
    }

    /** The password is changed with a code sent to the account's phone; the new one works. */
    @Test
    public void changePassword() throws Exception {
        settings().binding.updatePassword.performClick();
        PasswordUpdateActivity page = follow(PasswordUpdateActivity.class);
        page.binding.getCode.performClick();
        // The code button turns disabled once the request succeeds, and that is the only sign on
        // screen that a code was sent.
        waitFor("code sent", () -> !page.binding.getCode.isEnabled());
        // Takes the code that the test server recorded for this phone, in place of reading an SMS.
        page.binding.verifyCode.setText(server.smsCode(phone));
        page.binding.password.setText("abc12345");
        page.binding.passwordRepeat.setText("abc12345");
        page.binding.confirm.performClick();
        waitToast("密码修改成功\n下次登录请使用新密码登录");
        assertTrue(page.isFinishing());
        // Signs in with the new password through a separate call and compares the result code with
        // the expected value.
        assertEquals(10200, passwordLogin(phone, "abc12345"));
    }

    /** Leaving the password screen while its code is being sent: the answer, arriving after, raises nothing. */
    @Test
    public void leavingThePasswordScreenBeforeTheCodeIsSent() throws Exception {
        settings().binding.updatePassword.performClick();
        // Builds the password screen from the intent that settings actually sent, so the screen
        // starts the same way as in the app.
        ActivityController<PasswordUpdateActivity> page = Robolectric.buildActivity(PasswordUpdateActivity.class, started(PasswordUpdateActivity.class)).setup();
        page.get().binding.getCode.performClick();
        // Takes the screen through pause, stop and destroy right after the code request, before
        // any answer can arrive.
        page.pause().stop().destroy();
        waitForLoads();
        // The test passes only if the answer arriving after destruction throws nothing; this line
        // confirms that the request still reached the server.
        assertNotNull(server.smsCode(phone));
    }

    /** A number taken by another account is refused; a free one replaces the bound phone. */
    @Test
    public void changePhone() throws Exception {
        String taken = AccountTest.newPhone(), free = AccountTest.newPhone();
        // Registers the first number to another account, so the first attempt in the loop must be
        // refused.
        AccountTest.account(taken, "别人", "secret88");
        settings().binding.updateTelephone.performClick();
        TelephoneUpdateActivity page = follow(TelephoneUpdateActivity.class);
        // First tries the taken number, then the free one, on the same screen instance.
        for (String number : new String[]{taken, free}) {
            page.binding.newPhone.setText(number);
            // The first pass disabled the code button. The wait after getCode needs it enabled
            // again before the next click, or the wait would pass at once.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // an earlier code's countdown ends
            pause();
            page.binding.getCode.performClick();
            waitFor("code sent", () -> !page.binding.getCode.isEnabled());
            page.binding.verifyCode.setText(server.smsCode(number));
            page.binding.confirm.performClick();
            // Each number gets its own expected toast: a refusal for the taken one and success for
            // the free one.
            waitToast(number.equals(taken) ? "该手机号已注册" : "手机号修改成功");
        }
        assertTrue(page.isFinishing());
        // The server now has the free number bound to this account.
        assertEquals(free, serverUser().get("phone").getAsString());
    }

    /** Teenage mode is switched on with a password, and off again only with that password. */
    @Test
    public void teenageMode() throws Exception {
        // Runs two passes: on = 1 turns the mode on, then on = 0 turns it off. The expected
        // teenage type in each pass equals on.
        for (int on = 1; on >= 0; on--) {
            settings().binding.teenageMode.performClick();
            TeenageModeActivity mode = follow(TeenageModeActivity.class);
            // The agreement checkbox is visible only while the mode is off.
            assertEquals(on == 1 ? View.VISIBLE : View.INVISIBLE, mode.binding.checkbox.getVisibility());
            if (on == 1) {
                mode.binding.teenageModeStart.performClick();
                // Starting before ticking the agreement keeps the screen open and does nothing.
                assertFalse(mode.isFinishing());
                mode.binding.checkbox.performClick();
                pause();
            }
            mode.binding.teenageModeStart.performClick();
            TeenagePasswordActivity password = follow(TeenagePasswordActivity.class);
            if (on == 0) {
                // When turning the mode off, a wrong password is tried first and must be refused
                // with the error toast.
                password.binding.password.setText("wrong123");
                password.binding.login.performClick();
                waitToast("密码错误或网络异常，请重试！");
                pause();
            }
            // The same password is used in both passes, so turning the mode off succeeds only with
            // the password that turned it on.
            password.binding.password.setText("teen1234");
            password.binding.login.performClick();
            waitFor("password checked", password::isFinishing);
            // Checks both the locally cached user and the server, so neither can drift from the
            // other.
            assertEquals(on, UserUtils.getInstance().getUserinfo().getTeenageType());
            assertEquals(on, serverUser().get("teenageType").getAsInt());
        }
    }

    /** A newer version on the server marks the row and shows its description; an older one says up to date. */
    @Test
    public void checkForNewVersion() throws Exception {
        // The server is told to offer version 999, far above the app's own, with the forced flag
        // set.
        server.store("rbcloud.user.common.version", "{\"type\":\"2\",\"versionCode\":\"999\",\"versionDesc\":\"修复若干问题\",\"isForce\":1}");
        SettingActivity page = settings();
        waitFor("new mark", () -> page.binding.isNew.getVisibility() == View.VISIBLE);
        page.binding.checkUpdate.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("修复若干问题", shadowOf(dialog).getMessage().toString());
        // A forced update gives a dialog that cannot be cancelled.
        assertFalse(shadowOf(dialog).isCancelable());

        // Version 1 is lower than the installed one, so no mark should appear.
        server.store("rbcloud.user.common.version", "{\"type\":\"2\",\"versionCode\":\"1\",\"versionDesc\":\"旧版\",\"isForce\":0}");
        SettingActivity again = settings();
        // With an older version nothing changes on screen. The private appVersion field becoming
        // non-null is the only way to tell that the answer has arrived before checking that the
        // mark stays hidden.
        Field version = SettingActivity.class.getDeclaredField("appVersion");
        version.setAccessible(true);
        waitFor("version answer", () -> {
            try {
                return version.get(again) != null;
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(View.GONE, again.binding.isNew.getVisibility());
        again.binding.checkUpdate.performClick();
        waitToast("已是最新版本！");
    }

    /** 更新 on this Android (which grants no legacy storage permission) downloads the new version and opens the installer. */
    @Test
    public void updateDownloadsTheNewVersion() throws Exception {
        // Puts three bytes on the test server at the path the download address points to, so the
        // download has something to fetch.
        Request upload = new Request.Builder().url(server.baseUrl() + "/apk/app_999.apk") // the operator puts the apk up
                .put(RequestBody.create(null, new byte[]{1, 2, 3})).build();
        new OkHttpClient().newCall(upload).execute().close();
        server.store("rbcloud.user.common.version", "{\"type\":\"2\",\"versionCode\":\"999\",\"versionDesc\":\"修复若干问题\",\"isForce\":1,\"downloadUrl\":\"http://download.example/apk/app_999.apk\"}");
        SettingActivity page = settings();
        waitFor("new mark", () -> page.binding.isNew.getVisibility() == View.VISIBLE);
        page.binding.checkUpdate.performClick();
        // The positive button starts the download. No permission dialog is expected on this
        // Android, which grants no legacy storage permission.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the installer", () -> {
            Intent next;
            // Drains started intents until one carries the APK MIME type, which is the installer
            // being opened.
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if ("application/vnd.android.package-archive".equals(next.getType())) return true;
            }
            return false;
        });
    }

    /** Clearing the cache and switching personalised recommendation stay on the device. */
    @Test
    public void clearCacheAndRecommendation() throws Exception {
        // Writes 20 × 1024 = 20480 zero bytes into the cache directory, which the screen shows as
        // "20KB".
        java.nio.file.Files.write(new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html").toPath(), new byte[20 * 1024]);
        SettingActivity page = settings();
        assertEquals("20KB", page.binding.cacheSize.getText().toString());
        boolean support = UserUtils.getInstance().isPersonalSupport();
        page.binding.clearCache.performClick();
        assertEquals("缓存清除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("0KB", page.binding.cacheSize.getText().toString());
        // A freshly built settings screen also shows 0KB, which proves the files were deleted and
        // not just the label reset.
        assertEquals("0KB", settings().binding.cacheSize.getText().toString());
        page.binding.supportView.performClick();
        // The switch flips the locally stored preference; the test checks only the device, not the
        // server.
        assertEquals(!support, UserUtils.getInstance().isPersonalSupport());
    }

    /** Logging out (after confirming) ends the session here, at the server and at the IM relay, and opens login. */
    @Test
    public void logout() throws Exception {
        String uid = UserUtils.getInstance().getUserinfo().getRainbowId();
        // Logs into the IM server first, so the logout can be seen to take this user offline
        // there.
        ChatTest.imLogin(0);
        assertTrue(imOnline(uid));
        settings().binding.logout.performClick();
        dialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        started(LoginActivity.class);
        // The IM logout is asynchronous, so this waits for the IM server to report the user
        // offline.
        waitFor("the IM logout", () -> !imOnline(uid));
        assertTrue(TextUtils.isEmpty(UserUtils.getInstance().getToken()));
        // The old token, kept since setup, is now refused by the server with the expected error
        // code.
        assertEquals(10600, call("rbcloud.user.info", token, null).get("code").getAsInt());
    }

    /** The account is destroyed after a second confirmation; the number then signs up afresh. */
    @Test
    public void destroyAccount() throws Exception {
        int id = UserUtils.getInstance().getUserId();
        ChatTest.imLogin(0);
        settings().binding.destroyAccount.performClick();
        DestroyAccountActivity page = follow(DestroyAccountActivity.class);
        // The screen names the account being destroyed after the fixed prefix.
        assertTrue(page.binding.account.getText().toString().startsWith("注销账号："));
        page.binding.confirm.performClick();
        // The first confirm only opens a second confirmation dialog, and this click confirms it.
        dialogWith(R.id.confirm).findViewById(R.id.confirm).performClick();
        started(LoginActivity.class);
        // A null current user ID shows the IM client has no logged-in user.
        assertEquals(null, ClientCoreSDK.getInstance().getCurrentLoginUserId()); // the IM client logged out
        assertFalse(UserUtils.getInstance().isAppLogin());
        assertEquals(10600, call("rbcloud.user.info", token, null).get("code").getAsInt());
        // Requests a new SMS code for the same number, then logs in with it through the code
        // login.
        call("rbcloud.user.login.msg", null, "{\"phone\":\"" + phone + "\"}");
        JsonObject again = call("rbcloud.user.login.codeLogin", null,
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.smsCode(phone) + "\"}").getAsJsonObject("data");
        assertNotNull(again);
        // A new account ID shows that the number signed up afresh and was not attached to the
        // destroyed account.
        assertTrue(again.get("id").getAsInt() != id);
    }

    /** About us shows the contact phone and e-mail the operator set, and opens the agreements. */
    @Test
    public void aboutUs() {
        // Stores a config dictionary with the contact phone and e-mail entries that the about
        // screen reads.
        server.store("rbcloud.user.common.dict", "{\"code\":\"config\",\"list\":[{\"code\":\"customer_phone\",\"remark\":\"400-800-1234\"},"
                + "{\"code\":\"customer_email\",\"remark\":\"help@community.example\"}]}");
        settings().binding.aboutUs.performClick();
        AboutUsActivity page = follow(AboutUsActivity.class);
        waitFor("contacts", () -> "400-800-1234".equals(page.binding.servicePhone.getText().toString()));
        assertEquals("help@community.example", page.binding.email.getText().toString());
        page.binding.userAgreement.performClick();
        // Each agreement link opens the web view with its own extra_type value: 3 for the user
        // agreement and 1 for the privacy one.
        assertEquals(3, started(WebViewActivity.class).getIntExtra("extra_type", 0));
        page.binding.privateAgreement.performClick();
        assertEquals(1, started(WebViewActivity.class).getIntExtra("extra_type", 0));
    }

    /** Whether the IM relay has this user online, as the IM server's REST side tells it. */
    private static boolean imOnline(String uid) {
        try {
            // The returnValue is itself a JSON string, so it is parsed a second time before
            // liveStatus is read; a liveStatus of 1 counts as online.
            return JsonParser.parseString(ChatTest.rest("submitGetFriendInfoToServer", "{\"friend_user_uid\":\"" + uid + "\"}")
                    .get("returnValue").getAsString()).getAsJsonObject().get("liveStatus").getAsInt() == 1;
        } catch (Exception e) {
            // Any failure becomes an AssertionError, so callers such as the logout wait need no
            // checked-exception handling.
            throw new AssertionError(e);
        }
    }
}
