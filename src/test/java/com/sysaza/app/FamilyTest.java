package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.page.activity.ChooseFamilyMemberActivity;
import com.sysaza.app.page.activity.FamilyCreateMemberActivity;
import com.sysaza.app.page.activity.FamilyHonorActivity;
import com.sysaza.app.page.activity.FamilyHonorDetailActivity;
import com.sysaza.app.page.activity.FamilyHonorPublishActivity;
import com.sysaza.app.page.activity.FamilyLetterActivity;
import com.sysaza.app.page.activity.FamilyLetterPublishActivity;
import com.sysaza.app.page.activity.FamilyPlantActivity;
import com.sysaza.app.page.activity.FamilyPlantPublishActivity;
import com.sysaza.app.page.activity.FamilyReadingActivity;
import com.sysaza.app.page.activity.FamilyReadingDetailActivity;
import com.sysaza.app.page.activity.FamilyReadingPublishActivity;
import com.sysaza.app.page.activity.FamilyRuleActivity;
import com.sysaza.app.page.activity.FamilyRulePublishActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindClassifyEditActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindDetailActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindPublishActivity;
import com.sysaza.app.page.activity.FamilyJoinActivity;
import com.sysaza.app.page.activity.FamilyMemberActivity;
import com.sysaza.app.page.activity.FamilySettingActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.fragment.FamilyFragment;
import com.sysaza.app.page.fragment.FamilyLetterReceiveFragment;
import com.sysaza.app.page.fragment.FamilyLetterSendFragment;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** O: the family tab and the family screens, against the server stand-in. */
public class FamilyTest extends AppTest {

    /** The family tab of the main screen (opened after the my tab, which keeps the profile fresh). */
    private static FamilyFragment familyTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navigationBar.getBinding().my.performClick();
        main.binding.navigationBar.getBinding().family.performClick();
        waitFor("family tab", () -> main.getSupportFragmentManager().findFragmentByTag("family") != null);
        return (FamilyFragment) main.getSupportFragmentManager().findFragmentByTag("family");
    }

    /** O2 as the app does it: a signed-in user creates a family from the family tab. */
    static FamilyFragment createFamily(String phone, String name) throws Exception {
        signIn(phone, name);
        FamilyFragment family = familyTab();
        family.mPresenter.createFamily();
        waitFor("family created", () -> UserUtils.getInstance().getUserinfo().getHomeId() != 0
                && family.binding.familyName.getText().length() > 0);
        return family;
    }

    @Test
    public void o1o2WithoutFamilyTabLeadsHomeThenCreatedFamilyShowsHeader() throws Exception {
        signIn("13900000001", "张三");
        FamilyFragment none = familyTab();
        waitFor("redirect home", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertEquals(View.GONE, none.binding.family.getVisibility());

        none.mPresenter.createFamily();
        waitFor("header", () -> none.binding.family.getVisibility() == View.VISIBLE);
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        assertEquals("张三的家(1人)", none.binding.familyName.getText().toString());
        assertEquals("张三", none.binding.nickname.getText().toString());
    }

    /** Types a text into the latest input dialog (NicknameInputDialog) and confirms it. */
    static void enter(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nickname)).setText(text);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Confirms the latest OperateConfirmDialog. */
    static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
    }

    static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A picture file, as the album would hand it over. */
    static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A second tap on a button, after the 500 ms in which the button drops taps. */
    static void again(View button) throws InterruptedException {
        Thread.sleep(500);
        button.performClick();
    }

    /** Clicks the button a screen adds to the right of its navigation bar. */
    static void menu(Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.toolbar_content);
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /** The view of a row of a list, once the list shows it. */
    static View row(RecyclerView list, int position) {
        int at = position + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(at) != null);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** The items a list holds (without its empty view or load-more footer). */
    static int count(RecyclerView list) {
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ticks rows in the family member picker the screen opened, and hands the choice back to it. */
    static void chooseMembers(Activity screen, int... rows) {
        ChooseFamilyMemberActivity chooser = follow(ChooseFamilyMemberActivity.class);
        for (int r : rows) row(chooser.binding.friendRv, r).performClick();
        menu(chooser);
        shadowOf(screen).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    static <F extends androidx.fragment.app.Fragment> F fragment(androidx.fragment.app.FragmentActivity screen, Class<F> type) {
        waitFor(type.getSimpleName(), () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Opens a tile of the family space. */
    static void tile(FamilyFragment family, int id) {
        waitFor("tile", () -> family.getView().findViewById(id) != null);
        family.getView().findViewById(id).performClick();
    }

    private static FamilySettingActivity settings(FamilyFragment family) {
        family.binding.setting.performClick();
        FamilySettingActivity setting = follow(FamilySettingActivity.class);
        waitFor("family info", () -> setting.binding.familyNumber.getText().length() > 0);
        return setting;
    }

    @Test
    public void o3SettingsRenameFamilyAndMyName() throws Exception {
        FamilyFragment family = createFamily("13900000002", "李四");
        FamilySettingActivity setting = settings(family);
        assertEquals("解散家庭", setting.binding.disbandFamily.getText().toString());
        setting.binding.familyNameView.performClick();
        enter("幸福之家");
        toast("保存成功");
        setting.binding.nameView.performClick();
        enter("爸爸");
        waitFor("header", () -> family.binding.familyName.getText().toString().equals("幸福之家(1人)")
                && family.binding.nickname.getText().toString().equals("爸爸"));
    }

    @Test
    public void o5AdminAddsAndRemovesMemberWithoutAccount() throws Exception {
        FamilyFragment family = createFamily("13900000003", "王五");
        settings(family).binding.familyMember.performClick();
        FamilyMemberActivity members = follow(FamilyMemberActivity.class);
        waitFor("members", () -> members.binding.title.getText().toString().equals("家庭成员(1)"));
        members.binding.createMember.performClick();
        FamilyCreateMemberActivity create = follow(FamilyCreateMemberActivity.class);
        create.binding.save.performClick();
        assertEquals("请选择成员头像", ShadowToast.getTextOfLatestToast());
        create.onGetAvatarLocalPathSuccess(picture());
        create.binding.nameView.performClick();
        enter("奶奶");
        again(create.binding.save);
        waitFor("member added", () -> members.binding.title.getText().toString().equals("家庭成员(2)"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        View row = members.binding.familyMemberRv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("奶奶", ((android.widget.TextView) row.findViewById(R.id.nickname)).getText().toString());
        row.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("member removed", () -> members.binding.title.getText().toString().equals("家庭成员(1)"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void o6o4InvitedUserJoinsAndLeavesThenAdminDisbands() throws Exception {
        FamilyFragment family = createFamily("13900000004", "赵六");
        int homeId = UserUtils.getInstance().getUserinfo().getHomeId();
        signIn("13900000005", "小赵");
        FamilyJoinActivity.goIntent(family.mActivity, "", "赵六", homeId);
        FamilyJoinActivity join = follow(FamilyJoinActivity.class);
        assertEquals("赵六邀请你加入TA的家庭", join.binding.title.getText().toString());
        waitFor("members", () -> count(join.binding.familyMemberRv) == 1);
        join.binding.joinFamily.performClick();
        confirm();
        waitFor("joined", () -> UserUtils.getInstance().getUserinfo().getHomeId() == homeId);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        waitFor("header", () -> family.binding.familyName.getText().toString().equals("小赵的家(2人)"));

        FamilySettingActivity setting = settings(family);
        assertEquals("退出家庭", setting.binding.disbandFamily.getText().toString());
        setting.binding.disbandFamily.performClick();
        confirm();
        waitFor("left", () -> UserUtils.getInstance().getUserinfo().getHomeId() == 0);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());

        signIn("13900000004", "赵六");
        Thread.sleep(500); // the settings button drops a second tap within 500 ms
        setting = settings(family);
        assertEquals("1人", setting.binding.familyNumber.getText().toString());
        setting.binding.disbandFamily.performClick();
        confirm();
        waitFor("disbanded", () -> UserUtils.getInstance().getUserinfo().getHomeId() == 0);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void o13ClassifiesAreAddedRenamedAndRemoved() throws Exception {
        createFamily("13900000006", "周七");
        FamilyLifeRemindClassifyEditActivity edit = Robolectric.buildActivity(FamilyLifeRemindClassifyEditActivity.class).setup().get();
        RecyclerView list = edit.binding.recyclerView;
        edit.findViewById(R.id.menu_text).performClick();
        enter("出行");
        waitFor("added", () -> count(list) == 1);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        row(list, 0).performClick();
        enter("旅行");
        waitFor("renamed", () -> list.findViewHolderForAdapterPosition(0) != null && text(row(list, 0), R.id.name).equals("旅行"));
        row(list, 0).findViewById(R.id.delete).performClick();
        confirm();
        waitFor("removed", () -> count(list) == 0);
    }

    @Test
    public void o11o10o12ReminderIsPublishedListedCommentedAndDeleted() throws Exception {
        server.store("rbcloud.home.record.dict", "{\"name\":\"生日\"}");
        FamilyFragment family = createFamily("13900000007", "吴八");
        tile(family, R.id.familyLifeRemind);
        FamilyLifeRemindActivity reminders = follow(FamilyLifeRemindActivity.class);
        reminders.binding.publish.performClick();
        FamilyLifeRemindPublishActivity publish = follow(FamilyLifeRemindPublishActivity.class);
        publish.binding.title.setText("生日会");
        publish.binding.content.setText("全家一起吃蛋糕");
        menu(publish);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        publish.binding.classifyView.performClick();
        waitFor("classify picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.happenDateView.performClick();
        confirm();
        publish.binding.unlockDateView.performClick();
        confirm();
        menu(publish);
        waitFor("listed", () -> count(reminders.binding.lifeRemindRv) == 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        View item = row(reminders.binding.lifeRemindRv, 0);
        assertEquals("当事人：吴八", text(item, R.id.participants));

        item.performClick();
        FamilyLifeRemindDetailActivity detail = follow(FamilyLifeRemindDetailActivity.class);
        waitFor("detail", () -> detail.binding.title.getText().toString().equals("生日会"));
        detail.binding.comment.performClick();
        View input = detail.findViewById(R.id.comment_input_layout);
        ((EditText) input.findViewById(R.id.content)).setText("真热闹");
        input.findViewById(R.id.send).performClick();
        waitFor("comment", () -> count(detail.binding.commentRv) == 1);
        detail.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(reminders.binding.lifeRemindRv) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void o21o20HonourIsPublishedCountedAndDeleted() throws Exception {
        FamilyFragment family = createFamily("13900000008", "郑九");
        tile(family, R.id.familyHonor);
        FamilyHonorActivity honours = follow(FamilyHonorActivity.class);
        menu(honours);
        FamilyHonorPublishActivity publish = follow(FamilyHonorPublishActivity.class);
        publish.binding.title.setText("三好学生");
        publish.binding.content.setText("继续努力");
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.dateView.performClick();
        confirm();
        menu(publish);
        assertEquals("请选择荣誉图", ShadowToast.getTextOfLatestToast());
        publish.onGetImageSuccess(picture());
        Thread.sleep(500);
        menu(publish);
        waitFor("listed", () -> count(honours.binding.recyclerView) == 1);
        assertEquals("获得者：郑九", text(row(honours.binding.recyclerView, 0), R.id.visitUser));
        RecyclerView times = honours.findViewById(R.id.honerTimesRv);
        assertEquals("1", text(row(times, 0), R.id.count));
        assertEquals("郑九", text(row(times, 1), R.id.name));

        row(honours.binding.recyclerView, 0).performClick();
        FamilyHonorDetailActivity detail = follow(FamilyHonorDetailActivity.class);
        waitFor("menu", () -> detail.findViewById(R.id.delete) != null);
        detail.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(honours.binding.recyclerView) == 0);
    }

    @Test
    public void o17o16ReadingIsLoggedCountedAndDeleted() throws Exception {
        server.store("rbcloud.user.common.dict", "{\"code\":\"home_dynamic_type_5\",\"name\":\"小说\"}");
        FamilyFragment family = createFamily("13900000009", "钱十");
        tile(family, R.id.familyReading);
        FamilyReadingActivity readings = follow(FamilyReadingActivity.class);
        menu(readings);
        FamilyReadingPublishActivity publish = follow(FamilyReadingPublishActivity.class);
        publish.binding.title.setText("西游记");
        publish.binding.readingLength.setText("1.5");
        publish.binding.content.setText("读到第十回");
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.classifyView.performClick();
        waitFor("classify picker", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        confirm();
        publish.onGetImageSuccess(picture());
        menu(publish);
        waitFor("listed", () -> count(readings.binding.recyclerView) == 1);
        View item = row(readings.binding.recyclerView, 0);
        assertEquals("类型：小说", text(item, R.id.classify));
        assertEquals("阅读者：钱十", text(item, R.id.visitUser));
        assertEquals("1.5小时", text(row(readings.findViewById(R.id.readingTimeRv), 1), R.id.timeLength));

        item.performClick();
        FamilyReadingDetailActivity detail = follow(FamilyReadingDetailActivity.class);
        waitFor("menu", () -> detail.findViewById(R.id.delete) != null);
        detail.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(readings.binding.recyclerView) == 0);
    }

    @Test
    public void o15o14PlanIsPublishedForTodayAndDeleted() throws Exception {
        FamilyFragment family = createFamily("13900000010", "孙一");
        tile(family, R.id.familyPlant);
        FamilyPlantActivity plans = follow(FamilyPlantActivity.class);
        menu(plans);
        FamilyPlantPublishActivity publish = follow(FamilyPlantPublishActivity.class);
        publish.binding.dateView.performClick();
        confirm();
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.content.setText("打扫房间");
        menu(publish);
        waitFor("listed", () -> count(plans.binding.plantRv) == 1);
        assertEquals("打扫房间", text(row(plans.binding.plantRv, 0), R.id.content));
        row(plans.binding.plantRv, 0).findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(plans.binding.plantRv) == 0);
    }

    @Test
    public void o18o19LetterReachesTheMemberItNames() throws Exception {
        FamilyFragment family = createFamily("13900000011", "李爸");
        String home = "{\"id\":" + UserUtils.getInstance().getUserinfo().getHomeId() + "}";
        signIn("13900000012", "李妈");
        call("rbcloud.home.join.online", UserUtils.getInstance().getToken(), home);
        signIn("13900000011", "李爸");
        tile(family, R.id.familyLetter);
        FamilyLetterActivity letters = follow(FamilyLetterActivity.class);
        menu(letters);
        FamilyLetterPublishActivity publish = follow(FamilyLetterPublishActivity.class);
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 1);
        publish.binding.content.setText("辛苦了");
        row(publish.binding.letterBackColorRv, 0).performClick();
        menu(publish);
        letters.binding.viewPager.setCurrentItem(1);
        FamilyLetterSendFragment sent = fragment(letters, FamilyLetterSendFragment.class);
        waitFor("sent", () -> count(sent.binding.recyclerView) == 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        signIn("13900000012", "李妈");
        FamilyLetterActivity mine = Robolectric.buildActivity(FamilyLetterActivity.class).setup().get();
        FamilyLetterReceiveFragment inbox = fragment(mine, FamilyLetterReceiveFragment.class);
        waitFor("received", () -> count(inbox.binding.recyclerView) == 1);
        assertEquals("辛苦了", text(row(inbox.binding.recyclerView, 0), R.id.content));
        assertEquals(0, count(fragment(mine, FamilyLetterSendFragment.class).binding.recyclerView));
    }
}
