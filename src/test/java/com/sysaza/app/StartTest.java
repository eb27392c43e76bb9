/*
 * Runs the launcher under Robolectric and checks where it leads. acceptAgreement starts
 * WelcomeActivity from the launcher intent, clicks agree on its dialog and returns the class the
 * activity started. The first test calls it twice because the first run records first use, which
 * changes the second run's result. The second test seeds users, a remark and a community group,
 * marks first use as done, and checks that the start logs in to the IM SDK and caches the remark
 * and the group.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.SplashImageActivity;
import com.sysaza.app.page.activity.WelcomeActivity;
import com.sysaza.app.utils.UserUtils;

import net.x52im.mobileimsdk.android.ClientCoreSDK;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The launcher, for a logged-out user, shows the agreement; accepting it leads on. A signed-in user goes
 *  through the IM login to the main screen. */
public class StartTest extends AppTest {

    private Intent launch() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Starts the launcher, accepts the agreement and returns the screen it leads to. */
    private String acceptAgreement() {
        Intent intent = launch();
        // Pins the manifest's launcher to WelcomeActivity; the rest of the helper depends on that.
        assertEquals(WelcomeActivity.class.getName(), intent.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, intent).setup().get();
        Dialog agreement = ShadowDialog.getLatestDialog();
        assertTrue(agreement.isShowing());
        agreement.findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        // getNextStartedActivity takes the next intent the shadow recorded, so each call sees only
        // what this welcome started.
        return shadowOf(welcome).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void agreementLeadsToSplashOnFirstUseThenToLogin() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        // Order matters: the first acceptance leads to the splash, the second, on the same app
        // state, to login.
        assertEquals(SplashImageActivity.class.getName(), acceptAgreement());
        assertEquals(LoginActivity.class.getName(), acceptAgreement());
    }

    @Test
    public void signedInStartCachesRemarksAndGroupsLogsInToChatAndOpensTheMainScreen() throws Exception {
        int zone = CommunityTest.zone("启程花园", 9811);
        Userinfo[] u = ChatTest.friends("13700009911", "甲一", "13700009912", "乙二");
        CommunityTest.member("13700009911", "甲一", zone, 0);
        // The remark is set through the server call with the current token before the app starts,
        // so only the start can have cached it.
        call("rbcloud.user.friend.setRemarkByUserId", UserUtils.getInstance().getToken(), "{\"id\":" + u[1].getId() + ",\"remark\":\"老乙\"}");
        // the community's group, entered by the operator
        server.store("rbcloud.im.zone.group", "{\"g_id\":\"98110\",\"zoneId\":" + zone + "}");
        UserUtils.getInstance().setNotFirstUse(); // an earlier start showed the splash
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch()).setup().get();
        // Polls until the welcome screen finishes, each round advancing the looper by 100 ms.
        waitFor("the next screen", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the welcome screen's 2 s
            return welcome.isFinishing();
        });
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // The IM SDK's logged-in user must be the first friend's rainbow id.
        assertEquals(u[0].getRainbowId(), ClientCoreSDK.getInstance().getCurrentLoginUserId());
        assertEquals("老乙", UserUtils.getInstance().getFriendRemark(u[1].getId(), "乙二"));
        // The group id entered for the zone must now count as a community chat group.
        assertTrue(UserUtils.getInstance().isCommunityChatGroup("98110"));
    }
}
