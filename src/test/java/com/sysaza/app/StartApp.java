/*
 * Drives the app under Robolectric from its launcher intent through the whole first-use flow,
 * printing the visible texts of each screen and rendering two screens to PNG files. launch
 * resolves and builds the launcher activity, AppTest's follow picks up each activity the flow
 * moves to, print settles the main looper before walking the view tree with printTexts, and png
 * lays out and draws a decor view plus any showing dialog onto a bitmap. The main looper's clock
 * is shared state: each step advances it with idleFor so delayed posts run before the next step
 * reads a screen.
 */
package com.sysaza.app;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import com.sysaza.app.page.activity.BasicInfoActivity;
import com.sysaza.app.page.activity.CircleActivity;
import com.sysaza.app.page.activity.LoginActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.SplashImageActivity;
import com.sysaza.app.page.activity.TelephoneInputActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): with the server stand-in started (AppTest),
 * the host starts the Application from the manifest and then the launcher activity, as Android would;
 * this prints the texts the first screen shows and writes a PNG of it to target/first-screen.png. Then it
 * goes on as a new user would: the agreement, the login screen, a login by SMS code with a profile, and
 * the main screen, printing the texts of each, and writes a PNG of the main screen to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        View screen = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(screen);
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            printTexts(dialog.getWindow().getDecorView());
        }
        png(screen, dialog, "target/first-screen.png");

        dialog.findViewById(R.id.agree).performClick();
        // Three seconds of looper time let the delayed navigation queued by the agree click run
        // before the next screen is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        print(follow(SplashImageActivity.class));
        // A second start, now that the first one has been recorded, leads past the splash to the
        // login screen once its fresh agreement dialog is accepted.
        launch();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        LoginActivity login = follow(LoginActivity.class);
        print(login);
        login.binding.otherTelephone.performClick();
        // A freshly made phone number means a new account, which is why the profile screen
        // follows.
        AccountTest.enterPhoneAndCode(follow(TelephoneInputActivity.class), AccountTest.newPhone());
        BasicInfoActivity basic = follow(BasicInfoActivity.class);
        print(basic);
        basic.binding.nickname.setText("小林");
        basic.binding.female.setChecked(true);
        basic.binding.startUse.performClick();
        // Waiting for the success toast keeps the following lookups from running before login
        // completes.
        AccountTest.waitToast("登录成功");
        // The flow passes through CircleActivity before MainActivity, so it is followed and
        // dropped.
        follow(CircleActivity.class);
        MainActivity main = follow(MainActivity.class);
        print(main);
        png(main.getWindow().getDecorView(), null, "target/main-screen.png");
    }

    /** Draws the screen (and the dialog over it, if one shows) at 720x1280 into a PNG file. */
    private static void png(View screen, Dialog dialog, String path) throws Exception {
        // A fixed size keeps the images the same whatever display the test environment reports.
        int width = 720, height = 1280;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        draw(screen, canvas, width, height, false);
        if (dialog != null && dialog.isShowing()) {
            // The ARGB value is black at alpha 0x99 (153 of 255, about 60%), dimming the screen
            // under the dialog.
            canvas.drawColor(0x99000000);
            draw(dialog.getWindow().getDecorView(), canvas, width, height, true);
        }
        File png = new File(path);
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== wrote " + png.getAbsolutePath());
    }

    private static Activity launch() throws Exception {
        // The intent is the manifest's MAIN/LAUNCHER entry, so the class started is whatever the
        // manifest names, not one fixed here.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        // setup runs create, start and resume; the half-second idle lets work those callbacks post
        // finish first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return activity;
    }

    private static void print(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println("== " + activity.getClass().getSimpleName());
        printTexts(activity.getWindow().getDecorView());
    }

    private static void draw(View view, Canvas canvas, int width, int height, boolean centred) {
        // A screen gets EXACTLY the full size; a dialog gets AT_MOST so it wraps its content and
        // can then be centred.
        view.measure(View.MeasureSpec.makeMeasureSpec(width, centred ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, centred ? View.MeasureSpec.AT_MOST : View.MeasureSpec.EXACTLY));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Saving and restoring keeps the centring translation from shifting anything drawn later
        // on the same canvas.
        int save = canvas.save();
        if (centred) {
            // For a 600x400 dialog the offset is ((720-600)/2, (1280-400)/2) = (60, 440).
            canvas.translate((width - view.getMeasuredWidth()) / 2f, (height - view.getMeasuredHeight()) / 2f);
        }
        view.draw(canvas);
        canvas.restoreToCount(save);
    }

    private static void printTexts(View view) {
        // Hidden or gone views are skipped together with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out; the rest print in depth-first order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
