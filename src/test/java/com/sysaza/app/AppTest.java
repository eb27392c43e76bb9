/*
 * Shared base for Robolectric tests that drive the app over HTTP against one StandInServer. A
 * class-level hook creates the server once per JVM and sets App.SERVER_PROPERTY to its URL, before
 * any test's Application exists. Helpers create users through the gateway's own JSON calls, store
 * the session in UserUtils, and pump the main looper until answers from other threads show up. Two
 * @After hooks undo process-wide state between tests. One nulls static singletons by reflection
 * and empties the activity stack. The other waits for OkGo's running calls to drain so that no
 * late answer lands in the next test.
 */
package com.sysaza.app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.utils.AppManager;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import server.StandInServer;

/**
 * Base of the tests that run the app against the server stand-in: the setting app.server points the
 * app at it before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    /**
     * Static, so every test class in the JVM shares one server; startServer creates it only while
     * it is still null.
     */
    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            // The URL actually used is read back from baseUrl below, so the argument passed here
            // never appears anywhere else.
            server = StandInServer.start(0);
        }
        // Set for every class, even when the server already ran, and before any test's Application
        // is created, which happens per test after @BeforeClass.
        System.setProperty(App.SERVER_PROPERTY, server.baseUrl());
    }

    /** The app's singletons outlive the Application that each test gets: start the next test afresh. */
    @After
    public void resetSingletons() throws Exception {
        // release is called on the old instance while getInstance can still reach it; the field is
        // nulled only afterwards.
        ClientCoreSDK.getInstance().release();
        // Each reset nulls a private static field, so the next test does not find this test's
        // instance in it.
        reset(ClientCoreSDK.class, "instance");
        reset(UserUtils.class, "instance");
        // Subscribers registered by this test's screens live on the default EventBus, so it is
        // dropped too.
        reset(EventBus.class, "defaultInstance");
        // the loading dialog is kept in statics: one left showing belongs to a window of this test
        for (String f : new String[]{"dialogBinding", "mActivity", "requestDialog"}) reset(com.sysaza.app.page.dialog.LoadingDialog.class, f);
        // The stack is cleared in place rather than nulled, so the same collection object stays in
        // the static field.
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((java.util.Collection<?>) stack.get(null)).clear();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * A user who signed up earlier (code login, then a complete profile) and is signed in on this device:
     * made through the gateway's own calls, then kept in the app's session as a login would.
     */
    protected static Userinfo signIn(String phone, String nickName) throws Exception {
        // Asks for an SMS code first; server.smsCode below reads back the code this request
        // produced, so the order matters.
        call("rbcloud.user.login.msg", null, "{\"phone\":\"" + phone + "\",\"type\":1}");
        JsonObject login = call("rbcloud.user.login.codeLogin", null,
                "{\"phone\":\"" + phone + "\",\"code\":\"" + server.smsCode(phone) + "\"}").getAsJsonObject("data");
        // The token goes into the header of every later call made for this user.
        String token = login.get("token").getAsString();
        call("rbcloud.user.info.update", token, "{\"nickName\":\"" + nickName + "\",\"sex\":1,\"region\":\"北京\",\"systemCityId\":1}");
        // The profile is fetched after the update, so the returned Userinfo already carries the
        // new nickname.
        Userinfo userinfo = Convert.fromJson(call("rbcloud.user.info", token, null).get("data").toString(), Userinfo.class);
        // Stored last, as a login would; a second signIn replaces this session with the other
        // user's.
        UserUtils.getInstance().setToken(token);
        UserUtils.getInstance().setUserId(login.get("id").getAsInt());
        UserUtils.getInstance().setUserinfo(userinfo);
        return userinfo;
    }

    /** One gateway call as the app makes it (a JSON body posts, none gets); answers the envelope. */
    protected static JsonObject call(String method, String token, String json) throws Exception {
        // The gateway method travels in the query string; the body carries only its arguments.
        Request.Builder request = new Request.Builder().url(server.baseUrl() + "/rainbow-gateway?method=" + method);
        if (token != null) {
            request.header("token", token);
        }
        // A null json leaves the builder's default GET; any JSON, even "{}", makes it a POST.
        if (json != null) {
            request.post(RequestBody.create(MediaType.parse("application/json"), json));
        }
        // Try-with-resources closes the response; a body that is not a JSON object makes
        // getAsJsonObject throw.
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // Each wait allows 20 seconds, counted from the call.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Running the queued main-looper tasks lets callbacks that other threads posted take
            // effect before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more pass, so work posted by whatever made the condition true runs before the test
        // goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app shows the toast; on a time-out, says which toast it showed last. */
    protected static void waitToast(String text) {
        try {
            // Only the latest toast counts: if another toast followed the wanted one, this wait
            // times out.
            waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            // The original time-out message is kept, and the text of the toast that actually
            // showed last is added to it.
            throw new AssertionError(e.getMessage() + "; last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** Waits until the app starts the given screen, then starts it as Android would. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // A one-element array, because the lambda cannot assign a local variable.
        Intent[] next = new Intent[1];
        waitFor("start of " + screen.getSimpleName(), () -> {
            Intent intent;
            // Drains the started intents. Intents for other screens are consumed and dropped, and
            // implicit intents with no component are skipped.
            while ((intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        // setup takes the screen through create, start and resume with the intent the app sent.
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    protected static void assertStarted(Class<? extends Activity> screen) {
        // A screen that never starts fails inside follow by time-out; the started screen is not
        // returned.
        assertTrue(follow(screen) != null);
    }

    /** Waits until a list shows its first page: its rows, or the empty view its screen shows when there are none. */
    protected static void waitForPage(String what, androidx.recyclerview.widget.RecyclerView list) {
        // The cast expects a BaseQuickAdapter; any other adapter throws before the wait begins.
        com.chad.library.adapter.base.BaseQuickAdapter<?, ?> adapter = (com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter();
        waitFor(what, () -> !adapter.getData().isEmpty() || adapter.hasEmptyView());
    }

    /** Waits until the app's requests have ended and their answers are shown. */
    protected static void waitForLoads() {
        waitFor("the app's loads", () -> runningRequests() == 0);
    }

    private static int runningRequests() {
        // Counts only calls on OkGo's client; calls made through call() use their own OkHttpClient
        // and are not seen.
        return com.lzy.okgo.OkGo.getInstance().getOkHttpClient().dispatcher().runningCallsCount();
    }

    /** A test leaves no request of the app running: its answer would reach the screens of the next test. */
    @After
    public void waitForRequests() throws InterruptedException {
        // Polls for up to 20 seconds, then returns without failing even when calls are still
        // running.
        for (long end = System.currentTimeMillis() + 20000; runningRequests() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
        }
    }
}
