package com.sysaza.app;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.sysaza.app.utils.AppManager;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Base of the tests that run the app against the server stand-in: the setting app.server points the
 * app at it before the Application starts.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static StandInServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = StandInServer.start(0);
        }
        System.setProperty(App.SERVER_PROPERTY, server.baseUrl());
    }

    /** The app's singletons outlive the Application that each test gets: start the next test afresh. */
    @After
    public void resetSingletons() throws Exception {
        ClientCoreSDK.getInstance().release();
        reset(ClientCoreSDK.class, "instance");
        reset(com.sysaza.app.utils.UserUtils.class, "instance");
        reset(EventBus.class, "defaultInstance");
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((java.util.Collection<?>) stack.get(null)).clear();
    }

    private static void reset(Class<?> type, String field) throws Exception {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the app starts the given screen, then starts it as Android would. */
    protected static <T extends Activity> T follow(Class<T> screen) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        waitFor("start of " + screen.getSimpleName(), () -> {
            Intent intent;
            while ((intent = app.getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && intent.getComponent().getClassName().equals(screen.getName())) {
                    next[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(screen, next[0]).setup().get();
    }

    protected static void assertStarted(Class<? extends Activity> screen) {
        assertTrue(follow(screen) != null);
    }
}
