/*
 * Robolectric tests that drive the community committee's management screens from start to finish
 * against the test server reached through call and server. Each test seeds a zone and its members,
 * builds an activity, and waits until the list behind a RecyclerView fills. It then clicks rows,
 * popup entries and dialog buttons, and checks toasts, the live lists and the server's own
 * records. The static helpers find views by position, by exact text, by dialog title or as the
 * newest decor child, and each clicks only after idling the main looper. Calls that read
 * UserUtils' token act as whoever was set up or signed in last, so the order of member and signIn
 * calls decides who acts.
 */
package com.sysaza.app;

import static com.sysaza.app.CommunityTest.items;
import static com.sysaza.app.CommunityTest.member;
import static com.sysaza.app.CommunityTest.zone;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.bean.CommunityManager;
import com.sysaza.app.bean.CommunityNotice;
import com.sysaza.app.bean.CommunityResident;
import com.sysaza.app.page.activity.CommunityAdministratorTransferActivity;
import com.sysaza.app.page.activity.CommunityCenterActivity;
import com.sysaza.app.page.activity.CommunityContentManageActivity;
import com.sysaza.app.page.activity.CommunityManagerActivity;
import com.sysaza.app.page.activity.CommunityNoticeActivity;
import com.sysaza.app.page.activity.CommunityNoticePublishActivity;
import com.sysaza.app.page.activity.CommunityResidentActivity;
import com.sysaza.app.page.activity.CommunityResidentImportActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.fragment.CommunityContentActivitiesFragment;
import com.sysaza.app.page.fragment.CommunityResidentFragment;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

/** Community management by the committee. */
public class CommunityManageTest extends AppTest {

    /** Lays the list out and answers the row at the position (its views can then be clicked). */
    static View row(View root, int recyclerId, int position) {
        // Measuring at an exact 1080 by 8000 px and then laying out makes the RecyclerView bind
        // its rows now, instead of waiting for a frame that Robolectric never draws.
        RecyclerView rv = root.findViewById(recyclerId);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 8000);
        // The position must fall among the rows that fit in that height, because
        // findViewHolderForAdapterPosition answers null for a row that is not laid out.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The view showing this text (e.g. a menu button of the navigation bar). */
    static View text(View root, String text) {
        // The search checks the root first, then goes depth-first in child order and returns the
        // first match. Only the whole text counts, so "发布" does not match a label that merely
        // contains it.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        // Null here lets the caller in the loop above go on to the next sibling. Only the
        // outermost call can hand null back to a test.
        return null;
    }

    /** Taps the button of the confirmation dialog now showing. */
    static void confirm(String title) {
        // The dialog may be posted after the click that asks for it, so the helper polls until one
        // with this title shows before it touches it.
        waitFor("dialog " + title, () -> dialogWith(title) != null);
        dialogWith(title).findViewById(R.id.confirm).performClick();
        // Idling runs whatever the confirm click posted, such as a request or a dismissal, before
        // the test checks anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View dialogWith(String title) {
        // The shown dialogs can include ones already dismissed, so each one is checked with
        // isShowing.
        List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
        // Scanning from the end finds the newest dialog first, so when two dialogs share a title,
        // the one now on top is the one clicked.
        for (int i = shown.size() - 1; i >= 0; i--) {
            View d = shown.get(i).getWindow().getDecorView();
            if (shown.get(i).isShowing() && text(d, title) != null) return d;
        }
        return null;
    }

    /** The popup last shown (the XPopup stand-in adds it to the decor view). */
    static View popup(Activity activity) {
        // The popup is assumed to be the decor view's last child, so a popup opened after the one
        // wanted would be returned instead.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        return decor.getChildAt(decor.getChildCount() - 1);
    }

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /** The page of a tabbed screen (ViewPager2 fragments are made once the pager is laid out). */
    static <T extends Fragment> T page(FragmentActivity activity, Class<T> type, java.util.function.Predicate<T> which) {
        // A one-slot array holds the match, because the lambda can only capture variables that are
        // effectively final.
        Object[] found = new Object[1];
        waitFor("page " + type.getSimpleName(), () -> {
            // Each poll advances the looper 50 ms so that ViewPager2 can lay out and attach its
            // fragments. A predicate that waits for a loaded list then gets a chance to pass on a
            // later poll.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            for (Fragment f : activity.getSupportFragmentManager().getFragments())
                if (type.isInstance(f) && which.test(type.cast(f))) found[0] = f;
            return found[0] != null;
        });
        // If several fragments pass, the last one listed by the fragment manager is kept.
        return type.cast(found[0]);
    }

    /** An administrator opens the committee centre from the home tab and sees the zone's figures. */
    @Test
    public void committeeCentreShowsTheZonesFigures() throws Exception {
        int zone = zone("二号花园", 9201);
        // The zone gets one ordinary member and a resident who chooses the zone. An administrator
        // is then added, and that administrator sends one notice.
        member("13760000201", "住户甲", zone, 0);
        signIn("13760000202", "住户乙");
        // Choosing the zone with the signed-in resident's token is what leaves this user waiting
        // for approval in the zone.
        call("rbcloud.user.info.update.zone", UserUtils.getInstance().getToken(), "{\"zoneId\":" + zone + ",\"zoneAddress\":\"2-202\"}");
        member("13760000203", "主任", zone, 1);
        // The notice is sent with the administrator's token, because member above made that
        // account the current user.
        call("rbcloud.zone.manage.send", UserUtils.getInstance().getToken(), "{\"title\":\"停水通知\",\"content\":\"<p>明天停水</p>\"}");
        View home = root(Robolectric.buildActivity(MainActivity.class).setup().get());
        // The returned list is the adapter's own live list, so the waitFor below sees it fill once
        // the home page has loaded.
        List<com.sysaza.app.bean.CommunityFunction> functions = items(home, R.id.communityFunctionRv);
        waitFor("the functions", () -> !functions.isEmpty());
        for (int i = 0; i < functions.size(); i++)
            if (functions.get(i).getName().equals("社委会中心")) row(home, R.id.communityFunctionRv, i).performClick();
        CommunityCenterActivity centre = follow(CommunityCenterActivity.class);
        // Only noticeNumber is awaited. The other three figures are read straight away, on the
        // assumption that they were set along with it.
        waitFor("the figures", () -> "1".equals(centre.binding.noticeNumber.getText().toString()));
        assertEquals("2", centre.binding.memberNumber.getText().toString());
        assertEquals("1", centre.binding.applyNumber.getText().toString());
        assertEquals("1", centre.binding.managerNumber.getText().toString());
    }

    /** At phone size, each label of the committee centre's grid lies whole in its cell (发布生活资讯 was cut). */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void committeeCentreGridShowsEachLabelWhole() throws Exception {
        member("13760000211", "主任", zone("三号花园", 9211), 1);
        RecyclerView grid = Robolectric.buildActivity(CommunityCenterActivity.class).setup().get().binding.communityFunctionRv;
        // The grid is expected to show 11 functions, and the labels are checked only once all of
        // them are bound.
        waitFor("the function grid", () -> grid.getChildCount() == 11);
        MainTabsTest.assertLabelsWhole(grid);
    }

    /** The administrator disables, then deletes a committee member; the list follows. */
    @Test
    public void administratorDisablesAndDeletesAMember() throws Exception {
        int zone = zone("三号花园", 9202);
        member("13760000301", "委员甲", zone, 2);
        member("13760000302", "主任", zone, 1);
        CommunityManagerActivity screen = Robolectric.buildActivity(CommunityManagerActivity.class).setup().get();
        List<CommunityManager> list = items(root(screen), R.id.recyclerView);
        waitFor("the members", () -> list.size() == 2);
        // The server's order is not fixed, so the row is chosen by the member's nickname. The same
        // index is reused after the disable step.
        int i = list.get(0).getUser().getNickName().equals("委员甲") ? 0 : 1;
        row(root(screen), R.id.recyclerView, i).findViewById(R.id.operate).performClick();
        // The popup opens from a posted action, so the looper is idled before its entry is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        popup(screen).findViewById(R.id.disableAccount).performClick();
        confirm("确认禁用此成员账号？");
        waitToast("操作成功");
        // After the disable the list still holds both members, but the chosen one now reports
        // disable 1.
        waitFor("the member disabled", () -> list.size() == 2 && list.get(i).getDisable() == 1);
        row(root(screen), R.id.recyclerView, i).findViewById(R.id.operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup(screen).findViewById(R.id.deleteAccount).performClick();
        confirm("确认删除此成员账号？");
        waitToast("删除成功");
        // Once the member is deleted, only the administrator, who set up the screen, remains.
        waitFor("the member gone", () -> list.size() == 1 && list.get(0).getUser().getNickName().equals("主任"));
    }

    /** A pending resident is approved from the waiting tab; the resident's account then shows it. */
    @Test
    public void administratorApprovesAPendingResident() throws Exception {
        int zone = zone("四号花园", 9203);
        signIn("13760000401", "新住户");
        String resident = UserUtils.getInstance().getToken();
        call("rbcloud.user.info.update.zone", resident, "{\"zoneId\":" + zone + ",\"zoneAddress\":\"4-401\"}");
        member("13760000402", "主任", zone, 1);
        // goIntent is called with 1 and an open centre activity. follow then picks up the resident
        // screen it started.
        CommunityResidentActivity.goIntent(Robolectric.buildActivity(CommunityCenterActivity.class).setup().get(), 1);
        CommunityResidentActivity screen = follow(CommunityResidentActivity.class);
        // The waiting tab is the fragment whose extra_status argument is 0. The predicate also
        // waits until its list has loaded at least one resident.
        CommunityResidentFragment waiting = page(screen, CommunityResidentFragment.class,
                f -> f.getArguments().getInt("extra_status") == 0 && ((List<?>) items(f.binding.getRoot(), R.id.recyclerView)).size() > 0);
        List<CommunityResident> list = items(waiting.binding.getRoot(), R.id.recyclerView);
        assertEquals("新住户", list.get(0).getNickName());
        assertEquals(0, list.get(0).getStatus());
        View pending = row(waiting.binding.getRoot(), R.id.recyclerView, 0);
        // The apply time must start with a yyyy-MM-dd date after its label. For example,
        // "申请时间：2024-05-01 10:00" matches.
        assertTrue(((TextView) pending.findViewById(R.id.applyTime)).getText().toString().matches("申请时间：\\d{4}-\\d\\d-\\d\\d.*"));
        pending.findViewById(R.id.operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        popup(screen).findViewById(R.id.verifyPass).performClick();
        confirm("确认完成认证吗？");
        waitToast("操作成功");
        // The resident's own token reads the account, which shows status 1 after approval where
        // the list showed 0 before.
        assertEquals(1, call("rbcloud.user.info", resident, null).getAsJsonObject("data").get("status").getAsInt());
    }

    /** A notice published by a committee member is listed, then deleted. */
    @Test
    public void noticeIsPublishedListedAndDeleted() throws Exception {
        member("13760000601", "主任", zone("六号花园", 9204), 1);
        CommunityNoticePublishActivity publish = Robolectric.buildActivity(CommunityNoticePublishActivity.class).setup().get();
        publish.binding.title.setText("停电通知");
        publish.binding.editor.setHtml("周五停电");
        // The publish button is found by its exact text, not by an id.
        text(root(publish), "发布").performClick();
        waitToast("发布成功");
        CommunityNoticeActivity notices = Robolectric.buildActivity(CommunityNoticeActivity.class).setup().get();
        List<CommunityNotice> list = items(root(notices), R.id.recyclerView);
        waitFor("the notice", () -> list.size() == 1);
        assertEquals("停电通知", list.get(0).getTitle());
        row(root(notices), R.id.recyclerView, 0).findViewById(R.id.delete).performClick();
        confirm("确定删除此公告吗？");
        waitFor("the notice deleted", () -> list.isEmpty());
        // The notice must be gone from the server as well as from the screen's list.
        assertEquals(0, call("rbcloud.zone.manage.message.list", UserUtils.getInstance().getToken(), null).getAsJsonArray("data").size());
    }

    /** A committee member takes a resident's activity off the shelf. */
    @Test
    public void memberTakesAnActivityOffTheShelf() throws Exception {
        int zone = zone("八号花园", 9205);
        // The activity is stored on the server with status 1 before anyone signs in, so the
        // content screen finds it already listed.
        server.store("rbcloud.zone.activity.list", "{\"zoneId\":" + zone + ",\"title\":\"广场舞\",\"content\":\"<p>跳舞</p>\",\"status\":1}");
        member("13760000801", "委员", zone, 2);
        // extra_index 3 opens the tab that holds CommunityContentActivitiesFragment.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CommunityContentManageActivity.class).putExtra("extra_index", 3);
        CommunityContentManageActivity screen = Robolectric.buildActivity(CommunityContentManageActivity.class, intent).setup().get();
        CommunityContentActivitiesFragment page = page(screen, CommunityContentActivitiesFragment.class,
                f -> ((List<?>) items(f.binding.getRoot(), R.id.recyclerView)).size() > 0);
        List<com.sysaza.app.bean.Activities> list = items(page.binding.getRoot(), R.id.recyclerView);
        assertEquals("广场舞", list.get(0).getTitle());
        row(page.binding.getRoot(), R.id.recyclerView, 0).findViewById(R.id.shelfOff).performClick();
        confirm("确认下架该内容？");
        // Taking the activity off the shelf removes it from the management list at once.
        waitFor("the activity gone", () -> list.isEmpty());
        com.google.gson.JsonArray kept = call("rbcloud.zone.activity.list&zoneId=" + zone, UserUtils.getInstance().getToken(), null).getAsJsonArray("data");
        assertEquals(1, kept.size()); // kept for its publisher, off the shelf
        assertEquals(0, kept.get(0).getAsJsonObject().get("status").getAsInt());
    }

    /** The administrator hands the role to a member, confirmed by both phones' codes (a wrong one is refused);
     *  the app's cached profile then holds the new role (the me tab never opened). */
    @Test
    public void administratorTransfersTheRole() throws Exception {
        int zone = zone("十号花园", 9206);
        member("13760000901", "接班人", zone, 2);
        // This token belongs to the successor, because member has just made that account the
        // current user. The next member call switches the current user to the old administrator.
        String successor = UserUtils.getInstance().getToken();
        member("13760000902", "老主任", zone, 1);
        Robolectric.buildActivity(MainActivity.class).setup(); // the main screen the management screens open over
        CommunityManagerActivity screen = Robolectric.buildActivity(CommunityManagerActivity.class).setup().get();
        List<CommunityManager> list = items(root(screen), R.id.recyclerView);
        waitFor("the members", () -> list.size() == 2);
        row(root(screen), R.id.recyclerView, list.get(0).getUser().getNickName().equals("接班人") ? 0 : 1).findViewById(R.id.operate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The codes are captured before the transfer screen opens. The test can then prove that
        // the screen sent fresh codes to both phones.
        String myOld = server.smsCode("13760000902"), targetOld = server.smsCode("13760000901");
        popup(screen).findViewById(R.id.powerTransfer).performClick();
        confirm("确认转移主管理员权限吗？");
        CommunityAdministratorTransferActivity transfer = follow(CommunityAdministratorTransferActivity.class);
        // the screen sends both codes as it loads: their buttons count down once the codes are out
        waitFor("both codes sent", () -> !transfer.binding.getMyCode.isEnabled() && !transfer.binding.getTargetCode.isEnabled());
        // Only the ending of the target phone is checked, since the screen may mask the rest of
        // the number.
        assertTrue(transfer.binding.targetPhone.getText().toString().endsWith("0901"));
        assertNotEquals(myOld, server.smsCode("13760000902"));
        assertNotEquals(targetOld, server.smsCode("13760000901"));
        String targetCode = server.smsCode("13760000901");
        transfer.binding.myVerifyCode.setText(server.smsCode("13760000902"));
        // The wrong code is whichever of 0000 and 0001 differs from the real one, so it can never
        // match by chance. For example, a real code of 0000 gives 0001.
        transfer.binding.targetVerifyCode.setText(targetCode.equals("0000") ? "0001" : "0000");
        transfer.binding.confirm.performClick();
        waitToast("验证码错误");
        transfer.binding.targetVerifyCode.setText(targetCode);
        // The same 600 ms pause comes before each upload click in the import test.
        Thread.sleep(600);
        transfer.binding.confirm.performClick();
        waitToast("转移成功\n您的身份已切换为社区成员");
        // The roles swap: the old administrator's account now reports roleType 2, and the
        // successor's reports 1.
        assertEquals(2, call("rbcloud.user.info", UserUtils.getInstance().getToken(), null).getAsJsonObject("data").get("roleType").getAsInt());
        assertEquals(1, call("rbcloud.user.info", successor, null).getAsJsonObject("data").get("roleType").getAsInt());
        // The profile cached in UserUtils must pick up the new role, even though no screen that
        // shows the profile was opened.
        waitFor("the cached role", () -> UserUtils.getInstance().getUserinfo().getRoleType() == 2);
    }

    /** A picked spreadsheet of residents is uploaded: its valid rows join the zone, the others are listed with
     *  what is wrong; another kind of file is refused. */
    @Test
    public void administratorImportsResidentsFromExcel() throws Exception {
        int zone = zone("七号花园", 9207);
        member("13760000701", "主任", zone, 1);
        CommunityResidentImportActivity screen = Robolectric.buildActivity(CommunityResidentImportActivity.class).setup().get();
        // The header row and two data rows are written. 李四's phone number has only seven digits,
        // so only 张三's row is valid.
        String[][] rows = {{"序号", "姓名", "手机号", "地址"}, {"1", "张三", "13760000702", "1-101"}, {"2", "李四", "1376000", "1-102"}};
        // Both files hold the same workbook. The .txt file is expected to be refused by its name
        // alone, before any upload happens.
        for (String name : new String[]{"居民.txt", "居民.xlsx"}) {
            java.io.File file = new java.io.File(screen.getCacheDir(), name);
            try (org.apache.poi.ss.usermodel.Workbook book = new org.apache.poi.xssf.usermodel.XSSFWorkbook();
                 java.io.OutputStream out = new java.io.FileOutputStream(file)) {
                org.apache.poi.ss.usermodel.Sheet sheet = book.createSheet("居民");
                for (int r = 0; r < rows.length; r++) {
                    org.apache.poi.ss.usermodel.Row row = sheet.createRow(r);
                    for (int c = 0; c < 4; c++) row.createCell(c).setCellValue(rows[r][c]);
                }
                book.write(out);
            }
            Thread.sleep(600);
            screen.binding.upload.performClick();
            // The upload click starts a file picker for a result. The test answers that request
            // directly with the file's path under the picker library's result key.
            Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
            shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra(com.leon.filepicker.utils.Constant.RESULT_INFO, new java.util.ArrayList<>(List.of(file.getPath()))));
            if (name.endsWith("txt")) waitToast("文件格式错误\n请选择excel表格文件");
        }
        List<com.sysaza.app.bean.ExcelError> errors = items(root(screen), R.id.excelErrorRecordRv);
        // Two error entries are expected: the header row, shown as a heading, and then 李四's row.
        waitFor("the rows not imported", () -> errors.size() == 2); // a heading row, then 李四's
        String[] shown = new String[2];
        for (int r = 0; r < 2; r++) {
            View line = row(root(screen), R.id.excelErrorRecordRv, r);
            // The five cells of each row are joined with spaces, so a whole line can be compared
            // as one string.
            shown[r] = java.util.stream.IntStream.of(R.id.id, R.id.name, R.id.phone, R.id.address, R.id.error)
                    .mapToObj(c -> ((TextView) line.findViewById(c)).getText().toString()).collect(java.util.stream.Collectors.joining(" "));
        }
        assertEquals("序号 姓名 手机号 地址 错误原因", shown[0]);
        assertEquals("2 李四 1376000 1-102 手机号格式错误", shown[1]);
        // The error panel shows because some rows were refused.
        assertEquals(View.VISIBLE, screen.binding.errorView.getVisibility());
        String residents = call("rbcloud.zone.manage.user.list&zoneId=" + zone + "&status=1", UserUtils.getInstance().getToken(), null).get("data").toString();
        // The zone's residents with status 1 include 张三 but not 李四. Passing the residents string
        // as the message shows the server's reply if the check fails.
        assertTrue(residents, residents.contains("张三") && !residents.contains("李四"));
    }
}
