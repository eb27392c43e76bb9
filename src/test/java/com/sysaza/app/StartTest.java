package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.activity.SplashImageActivity;
import com.sysaza.app.page.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** A1: the launcher, for a logged-out user, shows the agreement; accepting it leads on. */
public class StartTest extends AppTest {

    private Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the launcher, accepts the agreement and returns the screen it leads to. */
    private String acceptAgreement() {
        Intent intent = launch();
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreementLeadsToSplashOnFirstUseThenToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertEquals(SplashImageActivity.class.getName(), acceptAgreement());
        assertEquals(LoginActivity.class.getName(), acceptAgreement());
    }
}
