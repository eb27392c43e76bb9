/*
 * Covers invitations, feedback, the help centre, scanning and the user's own QR code. Each test
 * stores data with server.store, signs in, builds the activity with Robolectric and checks what
 * the screens show or start. Scanning is driven through the album: scanFromAlbum writes a real QR
 * image with zxing and hands it to the picker's result listener, as if the user had picked it. The
 * scan screen therefore decodes an actual bitmap. storeConfig supplies the config dictionary that
 * both the invite rules and the hotline read.
 */
package com.sysaza.app;

import static com.sysaza.app.FamilyTest.again;
import static com.sysaza.app.FamilyTest.confirm;
import static com.sysaza.app.FamilyTest.count;
import static com.sysaza.app.FamilyTest.menu;
import static com.sysaza.app.FamilyTest.picture;
import static com.sysaza.app.FamilyTest.row;
import static com.sysaza.app.FamilyTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.TextView;

import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.FeedbackActivity;
import com.sysaza.app.page.activity.FeedbackDetailActivity;
import com.sysaza.app.page.activity.FeedbackRecordActivity;
import com.sysaza.app.page.activity.FeedbackSubmitSuccessActivity;
import com.sysaza.app.page.activity.InviteFriendActivity;
import com.sysaza.app.page.activity.InviteFriendRecordActivity;
import com.sysaza.app.page.activity.MyQrcodeActivity;
import com.sysaza.app.page.activity.ScanActivity;
import com.sysaza.app.page.activity.ScanResultActivity;
import com.sysaza.app.page.activity.WebViewActivity;
import com.sysaza.zxing.util.CodeUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.utils.DoubleUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

/** Q (invite), R (feedback and help centre), S (scan and QR code), against the server stand-in. */
public class InviteFeedbackScanTest extends AppTest {

    /** The operator's config dictionary: invite rewards and the customer service hotline. */
    private static void storeConfig() {
        // get_user_point 10 and get_zone_user_point 20 fill the two lines of the invite rules.
        // customer_phone and customer_work_time feed the help centre.
        server.store("rbcloud.user.common.dict", "{\"code\":\"config\",\"name\":\"配置\",\"list\":["
                + "{\"code\":\"get_user_point\",\"remark\":\"10\"},{\"code\":\"get_zone_user_point\",\"remark\":\"20\"},"
                + "{\"code\":\"customer_phone\",\"remark\":\"400-800-1234\"},{\"code\":\"customer_work_time\",\"remark\":\"9:00-18:00\"}]}");
    }

    @Test
    public void inviteShowsRewardsAndStatisticsAndSharingNeedsWechat() throws Exception {
        storeConfig();
        Userinfo me = signIn("13700000001", "甲");
        // sign-ups through the shared page (a web page, not the app) are counted by the server
        server.store("rbcloud.user.info.invite.data", "{\"userId\":" + me.getId() + ",\"count\":3,\"money\":30}");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        // count 3 and money 30 from the invite data show as the number invited and the reward.
        waitFor("statistics", () -> invite.binding.inviteNumber.getText().toString().equals("3"));
        assertEquals("30", invite.binding.rewardNumber.getText().toString());
        assertEquals("邀请好友成为阡客赠送10个阡币\n邀请好友成为社委会成员赠送20个阡币\n", invite.binding.activityRule.getText().toString());
        invite.binding.invite.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.wechatFriend).performClick();
        // With no WeChat installed, sharing to a WeChat friend stops with this toast.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inviteRecordListsWhoSignedUp() throws Exception {
        Userinfo me = signIn("13700000002", "乙");
        server.store("rbcloud.user.info.invite.data", "{\"userId\":" + me.getId() + ",\"count\":1,\"money\":10}"); // no row of the list
        // The list is a separate record from the statistics, and the record screen shows 丙 from
        // this entry.
        server.store("rbcloud.user.info.invite.list", "{\"userId\":" + me.getId() + ",\"nickName\":\"丙\"}");
        InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class).setup().get();
        invite.binding.inviteRecord.performClick();
        InviteFriendRecordActivity record = follow(InviteFriendRecordActivity.class);
        waitFor("record", () -> count(record.binding.recyclerView) == 1);
        assertEquals("丙", text(row(record.binding.recyclerView, 0), R.id.namePhone));
    }

    @Test
    public void feedbackWithPictureIsSentThenListedWithItsDetail() throws Exception {
        // The only feedback type, which confirm() below selects in the picker.
        server.store("rbcloud.user.common.dict", "{\"code\":\"feedback_type\",\"name\":\"功能建议\"}");
        signIn("13700000003", "丁");
        FeedbackRecordActivity records = Robolectric.buildActivity(FeedbackRecordActivity.class).setup().get();
        menu(records);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        feedback.binding.content.setText("希望增加夜间模式");
        feedback.binding.submit.performClick();
        // Submitting without a type is refused before anything is sent.
        assertEquals("请选择反馈类型", ShadowToast.getTextOfLatestToast());
        feedback.binding.typeView.performClick();
        confirm();
        // The picture is handed straight to the callback the picker would call, skipping the
        // album.
        feedback.onGetImagePathSuccess(Collections.singletonList(picture()));
        again(feedback.binding.submit);
        assertNotNull(follow(FeedbackSubmitSuccessActivity.class));
        assertEquals("提交成功\n感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());

        waitFor("listed", () -> count(records.binding.recyclerView) == 1);
        View item = row(records.binding.recyclerView, 0);
        // A new feedback has no reply yet, so its status reads 待回复.
        assertEquals("待回复", text(item, R.id.status));
        item.performClick();
        FeedbackDetailActivity detail = follow(FeedbackDetailActivity.class);
        assertEquals("希望增加夜间模式", detail.binding.content.getText().toString());
        assertEquals("功能建议", detail.binding.type.getText().toString());
        // The image list shows because a picture was attached.
        assertEquals(View.VISIBLE, detail.binding.imageRv.getVisibility());
    }

    @Test
    public void helpCentreShowsHotlineHoursAndQuestionsAndDials() throws Exception {
        storeConfig();
        server.store("rbcloud.user.common.question", "{\"dictId\":740,\"list\":[{\"questionName\":\"如何认证小区？\",\"answerWord\":\"在我的页面申请\"}]}");
        // Only the set with dictId 740 appears in the help centre. The one under 741 must not,
        // which is why the list has one row.
        server.store("rbcloud.user.common.question", "{\"dictId\":741,\"list\":[{\"questionName\":\"别的问题\",\"answerWord\":\"不在帮助中心\"}]}");
        signIn("13700000004", "戊");
        com.sysaza.app.page.activity.ServiceHelpActivity help = Robolectric.buildActivity(com.sysaza.app.page.activity.ServiceHelpActivity.class).setup().get();
        waitFor("questions", () -> count(help.binding.recyclerView) == 1);
        assertEquals("如何认证小区？", text(row(help.binding.recyclerView, 0), R.id.title));
        assertEquals("9:00-18:00", ((TextView) help.findViewById(R.id.time)).getText().toString());
        help.findViewById(R.id.phoneView).performClick();
        // Idling the main looper after confirming lets pending work run before the started
        // activity is read.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from customer_phone in the config.
        assertEquals("tel:400-800-1234", dial.getDataString());
    }

    /** Opens the album from a new scan screen and picks a picture holding a QR code (made with the zxing library),
     *  handed back as the album hands it to the app. */
    private static void scanFromAlbum(String content) throws Exception {
        // A 300 by 300 code with a UTF-8 hint, so Chinese text round-trips.
        BitMatrix code = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300, java.util.Map.of(EncodeHintType.CHARACTER_SET, "UTF-8"));
        int[] pixels = new int[300 * 300];
        // Pixels are row-major: index i is column i % 300 and row i / 300, so i = 301 is the pixel
        // at (1, 1).
        for (int i = 0; i < pixels.length; i++) pixels[i] = code.get(i % 300, i / 300) ? Color.BLACK : Color.WHITE;
        // The file is named by the content's hash, so each code gets its own file in the cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr" + content.hashCode() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(pixels, 300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // the album drops an opening within 600 ms of the last; it keeps that time across tests, whose clocks start afresh
        Field last = DoubleUtils.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // The last opening is set 600 ms before the current clock. A time left over from an
        // earlier test then does not block this opening.
        last.setLong(null, android.os.SystemClock.elapsedRealtime() - 600);
        Robolectric.buildActivity(ScanActivity.class).setup().get().binding.openAlbum.performClick();
        // The album tap must start the picture selector before a result can be delivered.
        assertEquals(PictureSelectorSupporterActivity.class.getName(), MessageTest.nextScreen());
        // Calling the configured result listener delivers the file as the picked picture, as the
        // selector would on return.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener
                .onResult(new ArrayList<>(Collections.singletonList(LocalMedia.generateLocalMedia(RuntimeEnvironment.getApplication(), file.getPath()))));
    }

    @Test
    public void pictureWithCodeOpensTheProfileCardAWebPageOrShowsTheText() throws Exception {
        // The other user signs in first only so their id can go into the code; the scanner then
        // signs in as 庚.
        Userinfo other = signIn("13700000005", "己");
        signIn("13700000006", "庚");
        // Camera, audio and storage permissions are granted up front, so the scan screen and the
        // album open without a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A chainco link of type user opens that user's profile card.
        scanFromAlbum("chainco://com.sysaza.app/qrcode?type=user&id=" + other.getId());
        ChatUserMainActivity card = follow(ChatUserMainActivity.class);
        waitFor("card", () -> card.binding.nickname.getText().toString().equals("己"));

        // A web address opens in the in-app web view, which loads it as given.
        scanFromAlbum("https://news.example/notice.html");
        WebViewActivity page = follow(WebViewActivity.class);
        assertEquals(false, page.isFinishing());
        assertEquals("https://news.example/notice.html", shadowOf(page.binding.webView).getLastLoadedUrl());

        // this code's data holds a pattern that passes for a finder pattern (as some users' ids do): still read
        scanFromAlbum("门禁卡 A-470");
        // Text that is neither a link nor an app code is shown as it is.
        assertEquals("门禁卡 A-470", follow(ScanResultActivity.class).binding.sweepResult.getText().toString());
    }

    @Test
    public void myCodeEncodesMyProfileAndIsSaved() throws Exception {
        Userinfo me = signIn("13700000007", "辛");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MyQrcodeActivity qr = Robolectric.buildActivity(MyQrcodeActivity.class).setup().get();
        // The code image is drawn after start, so this waits until it is a bitmap.
        waitFor("code", () -> qr.binding.qrcode.getDrawable() instanceof BitmapDrawable);
        assertEquals("chainco://com.sysaza.app/qrcode?type=user&id=" + me.getId(),
                CodeUtils.parseCode(((BitmapDrawable) qr.binding.qrcode.getDrawable()).getBitmap()));
        // The menu action saves the code and reports success with a toast.
        menu(qr);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }
}
