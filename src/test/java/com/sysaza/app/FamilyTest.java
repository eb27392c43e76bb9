/*
 * Drives the family features end to end under Robolectric: each test signs a user in, creates a
 * family through the family tab's presenter, opens screens by clicking their controls and waits on
 * what the screens show or on gateway answers. The static helpers at the top are shared by all
 * tests: they find the latest dialog or toast, bind rows of off-screen lists, and hand a finished
 * picker's result back to the screen that opened it, since Robolectric delivers no activity result
 * on its own. Several tests switch the signed-in user part way through and keep using the family
 * fragment created first. Repeated taps on one button are spaced 500 ms apart, because buttons
 * drop taps that come sooner.
 */
package com.sysaza.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sysaza.app.page.activity.ChooseFamilyMemberActivity;
import com.sysaza.app.page.activity.ChooseFriendActivity;
import com.sysaza.app.page.activity.FamilyCreateMemberActivity;
import com.sysaza.app.page.activity.FamilyHonorActivity;
import com.sysaza.app.page.activity.FamilyHonorDetailActivity;
import com.sysaza.app.page.activity.FamilyHonorPublishActivity;
import com.sysaza.app.page.activity.FamilyInviteMemberActivity;
import com.sysaza.app.page.activity.FamilyJoinActivity;
import com.sysaza.app.page.activity.FamilyLetterActivity;
import com.sysaza.app.page.activity.FamilyLetterPublishActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindClassifyEditActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindDetailActivity;
import com.sysaza.app.page.activity.FamilyLifeRemindPublishActivity;
import com.sysaza.app.page.activity.FamilyMemberActivity;
import com.sysaza.app.page.activity.FamilyPlantActivity;
import com.sysaza.app.page.activity.FamilyPlantPublishActivity;
import com.sysaza.app.page.activity.FamilyPropertyActivity;
import com.sysaza.app.page.activity.FamilyPropertyChooseClassifyActivity;
import com.sysaza.app.page.activity.FamilyPropertyPublishActivity;
import com.sysaza.app.page.activity.FamilyReadingActivity;
import com.sysaza.app.page.activity.FamilyReadingDetailActivity;
import com.sysaza.app.page.activity.FamilyReadingPublishActivity;
import com.sysaza.app.page.activity.FamilyRuleActivity;
import com.sysaza.app.page.activity.FamilyRulePublishActivity;
import com.sysaza.app.page.activity.FamilySettingActivity;
import com.sysaza.app.page.activity.InteractMessageActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.fragment.FamilyFragment;
import com.sysaza.app.page.fragment.FamilyLetterReceiveFragment;
import com.sysaza.app.page.fragment.FamilyLetterSendFragment;
import com.sysaza.app.page.fragment.FamilyRuleFragment;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** O: the family tab and the family screens, against the server stand-in. */
public class FamilyTest extends AppTest {

    /** The family tab of the main screen (opened after the my tab, which keeps the profile fresh). */
    private static FamilyFragment familyTab() {
        // Builds and fully starts the main screen, so its navigation bar and fragment manager
        // exist before the tabs are tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.binding.navigationBar.getBinding().my.performClick();
        main.binding.navigationBar.getBinding().family.performClick();
        // The tab's fragment is added later than the click, so it is looked up by its tag only
        // once the wait sees it; the cast takes for granted that the tag holds a FamilyFragment.
        waitFor("family tab", () -> main.getSupportFragmentManager().findFragmentByTag("family") != null);
        return (FamilyFragment) main.getSupportFragmentManager().findFragmentByTag("family");
    }

    /** A signed-in user creates a family from the family tab (through its presenter: no control of the
     *  present layouts calls it). */
    static FamilyFragment createFamily(String phone, String name) throws Exception {
        signIn(phone, name);
        FamilyFragment family = familyTab();
        // Goes straight to the presenter of the tab returned above, so that tab is already on
        // screen when the request is sent.
        family.mPresenter.createFamily();
        // Both parts are needed: a nonzero home id shows the server answered, and a non-empty
        // family name shows the header was bound from that answer, which callers read straight
        // after.
        waitFor("family created", () -> UserUtils.getInstance().getUserinfo().getHomeId() != 0
                && family.binding.familyName.getText().length() > 0);
        return family;
    }

    /** Types a text into the latest input dialog (NicknameInputDialog) and confirms it. */
    static void enter(String text) {
        // No wait is made here, so the control that opens the input dialog must have been tapped
        // before this runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.nickname)).setText(text);
        dialog.findViewById(R.id.confirm).performClick();
    }

    /** Confirms the latest OperateConfirmDialog. */
    static void confirm() {
        // A one-slot array lets the condition keep the dialog it found, because a lambda captures
        // only effectively final locals; the click then goes to the very dialog the wait accepted.
        Dialog[] shown = new Dialog[1];
        // The dialog must be showing and hold a confirm control, so an older dismissed dialog, or
        // one without that button, is passed over until the expected one appears.
        waitFor("a dialog to confirm", () -> (shown[0] = ShadowDialog.getLatestDialog()) != null && shown[0].isShowing()
                && shown[0].findViewById(R.id.confirm) != null);
        shown[0].findViewById(R.id.confirm).performClick();
    }

    /**
     * Waits for an exact match of the latest toast's text, line breaks included, since most toasts
     * come only after a server answer.
     */
    static void toast(String text) {
        waitFor("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A picture file, as the album would hand it over. */
    static String picture() throws Exception {
        // Each call writes the same file name in the cache directory, so a later call overwrites
        // the earlier picture; callers use the path at once.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A tiny 8 by 8 bitmap is enough: screens receiving it only need a readable image
            // file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** A second tap on a button, after the 500 ms in which the button drops taps. */
    static void again(View button) throws InterruptedException {
        // Sleeping the real thread for the whole window lets the tap count as a new one.
        Thread.sleep(500);
        button.performClick();
    }

    /** Clicks the button a screen adds to the right of its navigation bar. */
    static void menu(Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.toolbar_content);
        // The button the screen adds comes last among the children of the toolbar content group,
        // so the last child is clicked.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
    }

    /** The view of a row of a list, once the list shows it. */
    static View row(RecyclerView list, int position) {
        // Adapter positions count header views, so the data position is shifted by the header
        // count; with one header, data item 0 sits at adapter position 1. Every list passed in is
        // taken to use a BaseQuickAdapter.
        int at = position + ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getHeaderLayoutCount();
        waitFor("row " + position, () -> {
            // A list outside the visible area binds no rows; when the data already holds the item
            // but no holder exists, a full layout makes the list bind it.
            if (list.findViewHolderForAdapterPosition(at) == null && count(list) > position) layOut(list);
            return list.findViewHolderForAdapterPosition(at) != null;
        });
        // One more layout, in case the holder was recycled between the wait's last check and this
        // read.
        if (list.findViewHolderForAdapterPosition(at) == null) layOut(list);
        return list.findViewHolderForAdapterPosition(at).itemView;
    }

    /** Lays a view out in full, as a screen large enough would: lists off screen (a strip, a pager page) fill. */
    static void layOut(View view) {
        // Exact specs force a 2000 by 4000 pixel size whatever the parent asks, so a list inside
        // binds every row that fits in that height.
        view.measure(View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 2000, 4000);
    }

    /** The items a list holds (without its empty view or load-more footer). */
    static int count(RecyclerView list) {
        // Only data items are counted, so headers, footers, the empty view and the load-more view
        // never change the result; an empty list gives zero.
        return ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    static String text(View row, int id) {
        // The view with that id inside the row is taken to be a TextView; its current text is
        // returned as a String.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Ticks rows in the family member picker the screen opened, and hands the choice back to it. */
    static void chooseMembers(Activity screen, int... rows) {
        // The picker must already have been started by the screen, e.g. by clicking its member
        // field just before.
        ChooseFamilyMemberActivity chooser = follow(ChooseFamilyMemberActivity.class);
        // Indices are data positions; going through row() accounts for headers and lays out rows
        // not yet bound.
        for (int r : rows) row(chooser.binding.friendRv, r).performClick();
        // The picker's navigation-bar button sets its result; it is then delivered by hand below.
        menu(chooser);
        // Passes the picker's start intent, result code and result data to the opening screen's
        // result handling, as the platform would on return.
        shadowOf(screen).receiveResult(chooser.getIntent(), shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
    }

    static <F extends androidx.fragment.app.Fragment> F fragment(androidx.fragment.app.FragmentActivity screen, Class<F> type) {
        // Fragments, such as pager pages, may attach after the screen starts; only the activity's
        // own fragment manager is searched, so a fragment nested inside another fragment is not
        // found, and the first match is returned.
        waitFor(type.getSimpleName(), () -> screen.getSupportFragmentManager().getFragments().stream().anyMatch(type::isInstance));
        return type.cast(screen.getSupportFragmentManager().getFragments().stream().filter(type::isInstance).findFirst().get());
    }

    /** Opens a tile of the family space. */
    static void tile(FamilyFragment family, int id) {
        // The tiles of the family space can appear after the fragment's view exists, so the id
        // lookup is repeated until it succeeds.
        waitFor("tile", () -> family.getView().findViewById(id) != null);
        family.getView().findViewById(id).performClick();
    }

    private static FamilySettingActivity settings(FamilyFragment family) {
        family.binding.setting.performClick();
        FamilySettingActivity setting = follow(FamilySettingActivity.class);
        // A non-empty member count is the sign the family info has loaded; the other fields would
        // still be blank before it.
        waitFor("family info", () -> setting.binding.familyNumber.getText().length() > 0);
        return setting;
    }

    /**
     * A user with no family sees the main screen started and the header hidden; creating a family
     * on the same tab then shows it.
     */
    @Test
    public void withoutFamilyTabLeadsHomeThenCreatedFamilyShowsHeader() throws Exception {
        signIn("13900000001", "张三");
        FamilyFragment none = familyTab();
        // getNextStartedActivity hands out each started intent once, so the wait keeps polling
        // until one naming MainActivity comes up; earlier ones are used up.
        waitFor("redirect home", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(MainActivity.class.getName());
        });
        assertEquals(View.GONE, none.binding.family.getVisibility());

        // The same fragment instance is reused, so the header must appear without the tab being
        // rebuilt.
        none.mPresenter.createFamily();
        waitFor("header", () -> none.binding.family.getVisibility() == View.VISIBLE);
        // Read right after the header wait, so the success toast must already be the latest one by
        // then.
        assertEquals("创建成功", ShadowToast.getTextOfLatestToast());
        // The header joins the creator's nickname into the family name and puts the member count,
        // here one, in parentheses.
        assertEquals("张三的家(1人)", none.binding.familyName.getText().toString());
        assertEquals("张三", none.binding.nickname.getText().toString());
    }

    /**
     * The creator renames the family and themself from settings, then uploads a family avatar.
     */
    @Test
    public void settingsRenameTheFamilyAndMyNameAndSetTheFamilyAvatar() throws Exception {
        FamilyFragment family = createFamily("13900000002", "李四");
        FamilySettingActivity setting = settings(family);
        // For the creator the bottom button carries the disband label; for a joined member the
        // same button carries the leave label, as the invite test checks.
        assertEquals("解散家庭", setting.binding.disbandFamily.getText().toString());
        setting.binding.familyNameView.performClick();
        enter("幸福之家");
        toast("保存成功");
        setting.binding.nameView.performClick();
        enter("爸爸");
        // Both renames reach the family tab: the new family name with the count still one, and the
        // new nickname.
        waitFor("header", () -> family.binding.familyName.getText().toString().equals("幸福之家(1人)")
                && family.binding.nickname.getText().toString().equals("爸爸"));
        setting.mPresenter.getAliyunOssCertificate(1, picture()); // the family avatar the album hands back
        // Read outside the condition so the lambda captures a plain local.
        String token = UserUtils.getInstance().getToken();
        // Polls the gateway until the family info's avatar holds an https address, i.e. the
        // uploaded picture's URL was saved; a checked exception from the call becomes an
        // AssertionError because the condition may not throw one.
        waitFor("family avatar kept", () -> {
            try {
                return call("rbcloud.home.user.info", token, "{}").getAsJsonObject("data").get("avatar").getAsString().startsWith("https://");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * A member without an account is added with an avatar and a name, then removed.
     */
    @Test
    public void adminAddsAndRemovesMemberWithoutAccount() throws Exception {
        FamilyFragment family = createFamily("13900000003", "王五");
        settings(family).binding.familyMember.performClick();
        FamilyMemberActivity members = follow(FamilyMemberActivity.class);
        // The title counts the members in parentheses; only the creator is there at first.
        waitFor("members", () -> members.binding.title.getText().toString().equals("家庭成员(1)"));
        members.binding.createMember.performClick();
        FamilyCreateMemberActivity create = follow(FamilyCreateMemberActivity.class);
        // The first save, with no avatar picked, is refused with a toast that is checked at once,
        // so the refusal happens before any request.
        create.binding.save.performClick();
        assertEquals("请选择成员头像", ShadowToast.getTextOfLatestToast());
        // Hands the avatar path over as the avatar picker's callback would.
        create.onGetAvatarLocalPathSuccess(picture());
        create.binding.nameView.performClick();
        enter("奶奶");
        // The first save tap fell inside the button's 500 ms window, so a plain second click would
        // be dropped.
        again(create.binding.save);
        waitFor("member added", () -> members.binding.title.getText().toString().equals("家庭成员(2)"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The creator is at position 0 and the new member after it; the holder is read directly,
        // so this relies on the list already being bound after the title wait.
        View row = members.binding.familyMemberRv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("奶奶", ((android.widget.TextView) row.findViewById(R.id.nickname)).getText().toString());
        row.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("member removed", () -> members.binding.title.getText().toString().equals("家庭成员(1)"));
        assertEquals("移除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The admin invites a friend, the friend joins from the message list and leaves, and the admin
     * then disbands the family.
     */
    @Test
    public void friendInvitedJoinsFromTheMessageAndLeavesThenAdminDisbands() throws Exception {
        FamilyFragment family = createFamily("13900000004", "赵六");
        // Kept for checks made while another user is signed in.
        int homeId = UserUtils.getInstance().getUserinfo().getHomeId();
        String adminToken = UserUtils.getInstance().getToken();
        signIn("13900000005", "小赵"); // the two are friends: a request accepted through the gateway
        // The second user, now signed in, sends a friend application to the admin's user id.
        call("rbcloud.user.friend.apply", UserUtils.getInstance().getToken(), "{\"userId\":" + userId(adminToken) + "}");
        // The admin's first pending application is the only one here; its id is taken as a string
        // for the body.
        String apply = call("rbcloud.user.friend.applyList", adminToken, null).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        call("rbcloud.user.friend.apply.pass", adminToken, "{\"id\":" + apply + "}");

        // Back to the admin; the family fragment created at the start stays in use across
        // sign-ins.
        signIn("13900000004", "赵六");
        settings(family).binding.familyMember.performClick();
        FamilyMemberActivity members = follow(FamilyMemberActivity.class);
        waitFor("members", () -> members.binding.title.getText().toString().equals("家庭成员(1)"));
        members.binding.invite.performClick();
        ChooseFriendActivity friends = follow(ChooseFriendActivity.class);
        // Row 0 is the admin's only friend.
        row(friends.binding.friendRv, 0).performClick();
        menu(friends);
        // After the result reaches the member screen, it asks for confirmation before sending the
        // invitation.
        shadowOf(members).receiveResult(friends.getIntent(), shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        confirm();
        toast("发送成功\n等待对方同意");

        signIn("13900000005", "小赵");
        // The friend's message list is built directly; its first row is the invitation.
        InteractMessageActivity messages = Robolectric.buildActivity(InteractMessageActivity.class).setup().get();
        row(messages.binding.recyclerView, 0).performClick();
        FamilyJoinActivity join = follow(FamilyJoinActivity.class);
        // The join screen's title names the inviter.
        assertEquals("赵六邀请你加入TA的家庭", join.binding.title.getText().toString());
        // Before joining, the family shows just its one member.
        waitFor("members", () -> count(join.binding.familyMemberRv) == 1);
        join.binding.joinFamily.performClick();
        confirm();
        // Joining is seen when the signed-in user's home id equals the admin's family id.
        waitFor("joined", () -> UserUtils.getInstance().getUserinfo().getHomeId() == homeId);
        assertEquals("加入成功", ShadowToast.getTextOfLatestToast());
        // The header on the reused fragment now counts two members.
        waitFor("header", () -> family.binding.familyName.getText().toString().equals("小赵的家(2人)"));

        Thread.sleep(500); // the settings button drops a second tap within 500 ms
        FamilySettingActivity setting = settings(family);
        assertEquals("退出家庭", setting.binding.disbandFamily.getText().toString());
        // For a member the family-name row is disabled.
        assertEquals(false, setting.binding.familyNameView.isEnabled()); // a member may not rename the family
        setting.binding.disbandFamily.performClick();
        confirm();
        // Leaving clears the signed-in user's home id to 0.
        waitFor("left", () -> UserUtils.getInstance().getUserinfo().getHomeId() == 0);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());

        signIn("13900000004", "赵六");
        Thread.sleep(500); // the settings button drops a second tap within 500 ms
        setting = settings(family);
        // With the member gone the count reads one again.
        assertEquals("1人", setting.binding.familyNumber.getText().toString());
        setting.binding.disbandFamily.performClick();
        confirm();
        // Disbanding also leaves the admin's home id at 0.
        waitFor("disbanded", () -> UserUtils.getInstance().getUserinfo().getHomeId() == 0);
        assertEquals("解散成功", ShadowToast.getTextOfLatestToast());
    }

    /** The friend picked on the invite screen is the one invited, though a filter typed after the pick shows
     *  another friend in that row. */
    @Test
    public void friendPickedBeforeAFilterIsTheOneInvited() throws Exception {
        // Sign-in order matters: the admin is signed in first and its token read before the
        // friends sign in.
        createFamily("13900000030", "孙七");
        String adminToken = UserUtils.getInstance().getToken();
        // Both users apply to the admin; the order in which the list later shows them is not
        // fixed, so the test reads whichever name row 0 holds.
        for (String[] friend : new String[][]{{"13900000031", "小孙"}, {"13900000032", "老周"}}) {
            signIn(friend[0], friend[1]);
            call("rbcloud.user.friend.apply", UserUtils.getInstance().getToken(), "{\"userId\":" + userId(adminToken) + "}");
        }
        // Every pending application is passed, each by its own id.
        for (com.google.gson.JsonElement apply : call("rbcloud.user.friend.applyList", adminToken, null).getAsJsonArray("data"))
            call("rbcloud.user.friend.apply.pass", adminToken, "{\"id\":" + apply.getAsJsonObject().get("id").getAsString() + "}");

        signIn("13900000030", "孙七");
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        waitFor("members", () -> members.binding.title.getText().toString().equals("家庭成员(1)"));
        members.binding.invite.performClick();
        ChooseFriendActivity friends = follow(ChooseFriendActivity.class);
        // Both friends must be listed before the pick, or row 0 might be the only one.
        waitFor("both friends", () -> count(friends.binding.friendRv) == 2);
        View first = row(friends.binding.friendRv, 0);
        String picked = text(first, R.id.nickname);
        first.performClick();
        // The filter is set to the other friend's name, so after the pick the row can show someone
        // else; the choice must still be the friend picked.
        friends.binding.keyword.setText(picked.equals("小孙") ? "老周" : "小孙");
        menu(friends);
        shadowOf(members).receiveResult(friends.getIntent(), shadowOf(friends).getResultCode(), shadowOf(friends).getResultIntent());
        // The confirm question appears after the result; a dialog with a title view is awaited.
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null);
        assertEquals("是否给" + picked + "发送家庭邀请？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    /** The friend finds the family invitation under 互动消息's filter 家庭邀请, and not under 点赞. */
    @Test
    public void invitationIsListedUnderItsFilterOnly() throws Exception {
        // The friend signs in first so its id is known; the admin is signed in last and stays
        // signed in.
        int friend = signIn("13900000098", "小钱").getId();
        createFamily("13900000097", "钱八");
        FamilyMemberActivity members = Robolectric.buildActivity(FamilyMemberActivity.class).setup().get();
        // Calls the presenter with the friend's id, skipping the picker.
        members.mPresenter.sendFamilyInviteApply(friend); // the friend chosen on the invite screen
        toast("发送成功\n等待对方同意");
        signIn("13900000098", "小钱");
        InteractMessageActivity messages = Robolectric.buildActivity(InteractMessageActivity.class).setup().get();
        // The rows list is taken once and read again on each wait below.
        java.util.List<?> rows = MessageTest.data(messages.binding.recyclerView);
        waitFor("the invitation", () -> rows.size() == 1);
        // Opens the message-type selector and picks the option with that id; the invitation must
        // not be listed under it.
        QuestionnaireTest.tap(messages.binding.messageType);
        MomentTest.shown(messages, R.id.type1).performClick();
        waitFor("no invitation under 点赞", rows::isEmpty);
        QuestionnaireTest.tap(messages.binding.messageType);
        // The other option brings the invitation back.
        MomentTest.shown(messages, R.id.type13).performClick();
        waitFor("the invitation under 家庭邀请", () -> rows.size() == 1);
    }

    /** The invite screen's online-friend option opens the join screen on the user's own family. */
    @Test
    public void inviteOnlineFriendOpensTheJoinScreenOnTheFamily() throws Exception {
        createFamily("13900000840", "冯九");
        // Built directly, after the family exists, so the screen reads the signed-in user's
        // family.
        FamilyInviteMemberActivity invite = Robolectric.buildActivity(FamilyInviteMemberActivity.class).setup().get();
        invite.binding.inviteOnlineFriend.performClick();
        FamilyJoinActivity join = follow(FamilyJoinActivity.class);
        // The join screen must stay open rather than finishing itself.
        assertFalse(join.isFinishing());
        assertEquals("冯九邀请你加入TA的家庭", join.binding.title.getText().toString());
        waitFor("members", () -> count(join.binding.familyMemberRv) == 1);
    }

    private static int userId(String token) throws Exception {
        // The gateway's user info gives the numeric id of the token's user.
        return call("rbcloud.user.info", token, null).getAsJsonObject("data").get("id").getAsInt();
    }

    /**
     * Categories of reminders are added, renamed and removed on the category edit screen.
     */
    @Test
    public void classifiesAreAddedRenamedAndRemoved() throws Exception {
        createFamily("13900000006", "周七");
        FamilyLifeRemindClassifyEditActivity edit = Robolectric.buildActivity(FamilyLifeRemindClassifyEditActivity.class).setup().get();
        RecyclerView list = edit.binding.recyclerView;
        // The menu text button opens an input dialog for a new category.
        edit.findViewById(R.id.menu_text).performClick();
        enter("出行");
        // Found by name, because its position depends on which categories already exist.
        waitFor("added", () -> indexOf(list, "出行") >= 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Tapping a category's row opens the rename dialog.
        row(list, indexOf(list, "出行")).performClick();
        enter("旅行");
        waitFor("renamed", () -> indexOf(list, "旅行") >= 0 && indexOf(list, "出行") < 0);
        row(list, indexOf(list, "旅行")).findViewById(R.id.delete).performClick();
        confirm();
        waitFor("removed", () -> indexOf(list, "旅行") < 0);
    }

    /** Where a category (SystemDict) of that name is in a list; -1 if none. */
    static int indexOf(RecyclerView list, String name) {
        // Each item is cast to SystemDict, so a list holding other items throws
        // ClassCastException.
        java.util.List<?> data = ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        // Returns the first match; comparing from the given name means a null category name never
        // matches.
        for (int i = 0; i < data.size(); i++) if (name.equals(((com.sysaza.app.bean.SystemDict) data.get(i)).getName())) return i;
        return -1;
    }

    /**
     * Reminders are filtered by who recorded them or is named in them, then by category; another's
     * reminder before its public date shows locked.
     */
    @Test
    public void remindersAreFilteredByWhoRecordedOrIsNamedAndByCategory() throws Exception {
        FamilyFragment family = createFamily("13900000018", "卫大");
        // The home id is kept as a string so it can be pasted into JSON bodies.
        String dad = UserUtils.getInstance().getToken(), home = String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId());
        call("rbcloud.home.record.saveDict", dad, "{\"homeId\":" + home + ",\"name\":\"旅行\"}");
        // The first category in the answer is taken as the one just saved.
        String trip = call("rbcloud.home.record.dict", dad, null).getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        signIn("13900000019", "卫二");
        String son = UserUtils.getInstance().getToken();
        call("rbcloud.home.join.online", son, "{\"id\":" + home + "}");
        // Position 1 of the member list is the son, after the creator; it is his member id, not
        // his user id, that the reminders name.
        String sonMember = call("rbcloud.home.member.list&homeId=" + home, son, null).getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString();
        // Three placeholders: the title, the dynamic type (a category id or 0) and the day of the
        // public date.
        String reminder = "{\"homeId\":" + home + ",\"title\":\"%s\",\"content\":\"记\",\"homeDynamicType\":%s,\"userIds\":\"" + sonMember
                + "\",\"happenDate\":\"2026-01-01 00:00:00\",\"publicDate\":\"%s 00:00:00\"}";
        // The son's reminder is in the trip category and its public date lies far ahead, so it
        // stays locked for the father.
        call("rbcloud.home.record.save", son, String.format(reminder, "儿子记的", trip, "2099-01-01"));
        signIn("13900000018", "卫大");
        // The father's reminder has no category and an earlier public date; both name the son.
        call("rbcloud.home.record.save", dad, String.format(reminder, "爸爸记的", 0, "2026-01-01"));

        tile(family, R.id.familyLifeRemind);
        FamilyLifeRemindActivity reminders = follow(FamilyLifeRemindActivity.class);
        RecyclerView list = reminders.binding.lifeRemindRv;
        // Both reminders are listed before any filter.
        waitFor("all", () -> count(list) == 2);
        View decor = reminders.getWindow().getDecorView();
        // Pairs of a filter option and the count expected after it: one option leaves one
        // reminder, the next none, and the last brings both back.
        int[][] filters = {{R.id.type2, 1}, {R.id.type3, 0}, {R.id.type1, 2}};
        for (int[] filter : filters) {
            // The filter button drops a second tap within 500 ms.
            Thread.sleep(500);
            reminders.binding.filter.performClick();
            // The options are looked up in the window's decor view, not in the screen's bound
            // layout.
            decor.findViewById(filter[0]).performClick();
            waitFor("filtered", () -> count(list) == filter[1]);
        }
        // After the last filter, row 0 is the father's reminder.
        assertEquals("爸爸记的", text(row(list, 0), R.id.title));
        reminders.binding.typeView.performClick();
        waitFor("categories", () -> decor.findViewById(R.id.classifyRv) != null);
        RecyclerView classes = decor.findViewById(R.id.classifyRv);
        // Picked by name, since the category list may hold other entries.
        row(classes, indexOf(classes, "旅行")).performClick();
        waitFor("by category", () -> count(list) == 1);
        assertEquals("儿子记的", text(row(list, 0), R.id.title));
        assertEquals("将于2099/01/01日解密", text(row(list, 0), R.id.lockDate)); // another's, before its public date
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.contentView).getVisibility());
        assertFalse(row(list, 0).findViewById(R.id.content).isShown()); // the card that opens the detail
        row(list, 0).performClick(); // a tap on the locked row opens no detail
        // Takes every started intent in turn, so intents from earlier steps are used up too; none
        // may start the detail screen.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
            assertTrue(!next.getComponent().getClassName().equals(FamilyLifeRemindDetailActivity.class.getName()));
    }

    /** A reminder naming only a member who has since left the family is listed with no names. */
    @Test
    public void reminderOfAMemberWhoLeftIsListed() throws Exception {
        FamilyFragment family = createFamily("13900000023", "韩大");
        String dad = UserUtils.getInstance().getToken(), home = String.valueOf(UserUtils.getInstance().getUserinfo().getHomeId());
        signIn("13900000024", "韩二");
        String son = UserUtils.getInstance().getToken();
        call("rbcloud.home.join.online", son, "{\"id\":" + home + "}");
        String sonMember = call("rbcloud.home.member.list&homeId=" + home, son, null).getAsJsonArray("data").get(1).getAsJsonObject().get("id").getAsString();
        signIn("13900000023", "韩大");
        call("rbcloud.home.record.save", dad, "{\"homeId\":" + home + ",\"title\":\"毕业典礼\",\"content\":\"记\",\"homeDynamicType\":0,\"userIds\":\"" + sonMember
                + "\",\"happenDate\":\"2026-01-01 00:00:00\",\"publicDate\":\"2026-01-01 00:00:00\"}");
        call("rbcloud.home.set.out", son, "{\"id\":" + home + "}");

        tile(family, R.id.familyLifeRemind);
        FamilyLifeRemindActivity reminders = follow(FamilyLifeRemindActivity.class);
        waitFor("listed", () -> count(reminders.binding.lifeRemindRv) == 1);
        View item = row(reminders.binding.lifeRemindRv, 0);
        assertEquals("毕业典礼", text(item, R.id.title));
        // The label is shown with nothing after it.
        assertEquals("当事人：", text(item, R.id.participants));
    }

    @Test
    public void reminderIsPublishedListedCommentedLikedRepliedAndDeleted() throws Exception {
        // One category is stored beforehand, so the category dialog has an entry to confirm.
        server.store("rbcloud.home.record.dict", "{\"name\":\"生日\"}");
        FamilyFragment family = createFamily("13900000007", "吴八");
        tile(family, R.id.familyLifeRemind);
        FamilyLifeRemindActivity reminders = follow(FamilyLifeRemindActivity.class);
        waitForPage("the first page", reminders.binding.lifeRemindRv);
        reminders.binding.publish.performClick();
        FamilyLifeRemindPublishActivity publish = follow(FamilyLifeRemindPublishActivity.class);
        publish.binding.title.setText("生日会");
        publish.binding.content.setText("全家一起吃蛋糕");
        // Tapping publish with no category is refused with a toast checked at once.
        menu(publish);
        assertEquals("请选择分类", ShadowToast.getTextOfLatestToast());
        // The category dialog is confirmed with its default choice.
        publish.binding.classifyView.performClick();
        confirm();
        publish.binding.visitUserView.performClick();
        // Row 0 is the creator, the only member.
        chooseMembers(publish, 0);
        // Both date pickers are confirmed with their defaults.
        publish.binding.happenDateView.performClick();
        confirm();
        publish.binding.unlockDateView.performClick();
        confirm();
        menu(publish);
        waitFor("listed", () -> count(reminders.binding.lifeRemindRv) == 1);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        View item = row(reminders.binding.lifeRemindRv, 0);
        // The row names the creator picked as the one concerned.
        assertEquals("当事人：吴八", text(item, R.id.participants));

        // The content card of the row opens the detail.
        item.findViewById(R.id.content).performClick();
        FamilyLifeRemindDetailActivity detail = follow(FamilyLifeRemindDetailActivity.class);
        waitFor("detail", () -> detail.binding.title.getText().toString().equals("生日会"));
        waitForPage("the first comment page", detail.binding.commentRv);
        // The comment button shows an input layout inside the detail screen, read through the
        // activity.
        detail.binding.comment.performClick();
        View input = detail.findViewById(R.id.comment_input_layout);
        ((EditText) input.findViewById(R.id.content)).setText("真热闹");
        input.findViewById(R.id.send).performClick();
        waitFor("comment", () -> count(detail.binding.commentRv) == 1);
        row(detail.binding.commentRv, 0).findViewById(R.id.likeView).performClick();
        waitFor("liked", () -> text(row(detail.binding.commentRv, 0), R.id.likeNumber).equals("1"));
        // Tapping the comment itself makes the next send a reply to it, so the input layout is
        // looked up again.
        row(detail.binding.commentRv, 0).findViewById(R.id.itemView).performClick();
        input = detail.findViewById(R.id.comment_input_layout);
        ((EditText) input.findViewById(R.id.content)).setText("谢谢");
        input.findViewById(R.id.send).performClick();
        // The row's counter shows the reply count.
        waitFor("replied", () -> text(row(detail.binding.commentRv, 0), R.id.replyNumber).equals("共1条回复>"));
        row(detail.binding.commentRv, 0).findViewById(R.id.replyNumber).performClick();
        // The replies open in a popup of the detail screen.
        View replies = CommunityManageTest.popup(detail);
        waitFor("the replies", () -> count(replies.findViewById(R.id.commentReplyRv)) == 1);
        // The popup's own comment button replies inside the thread.
        replies.findViewById(R.id.comment).performClick();
        input = detail.findViewById(R.id.comment_input_layout);
        ((EditText) input.findViewById(R.id.content)).setText("好的");
        input.findViewById(R.id.send).performClick();
        // Both the popup list and the counter on the row must show the second reply.
        waitFor("replied in the replies", () -> count(replies.findViewById(R.id.commentReplyRv)) == 2
                && text(row(detail.binding.commentRv, 0), R.id.replyNumber).equals("共2条回复>"));

        // The same card was tapped earlier, so the 500 ms gap is needed for a new detail to open.
        again(row(reminders.binding.lifeRemindRv, 0).findViewById(R.id.content));
        FamilyLifeRemindDetailActivity reopened = follow(FamilyLifeRemindDetailActivity.class);
        waitFor("kept", () -> count(reopened.binding.commentRv) == 1);
        assertEquals("共2条回复>", text(row(reopened.binding.commentRv, 0), R.id.replyNumber));
        assertEquals("1", text(row(reopened.binding.commentRv, 0), R.id.likeNumber));
        // One comment plus two replies gives three.
        assertEquals("共3条评论", reopened.binding.commentCount.getText().toString());
        reopened.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(reminders.binding.lifeRemindRv) == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * An honour is published for the creator, counted per member and deleted from its detail.
     */
    @Test
    public void honourIsPublishedCountedAndDeleted() throws Exception {
        FamilyFragment family = createFamily("13900000008", "郑九");
        tile(family, R.id.familyHonor);
        FamilyHonorActivity honours = follow(FamilyHonorActivity.class);
        // A footer on the list is taken as the sign the first page has loaded.
        waitFor("the first page", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) honours.binding.recyclerView.getAdapter()).getFooterLayoutCount() > 0);
        menu(honours);
        FamilyHonorPublishActivity publish = follow(FamilyHonorPublishActivity.class);
        publish.binding.title.setText("三好学生");
        publish.binding.content.setText("继续努力");
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.dateView.performClick();
        confirm();
        menu(publish);
        // Without a picture the publish is refused with a toast checked at once.
        assertEquals("请选择荣誉图", ShadowToast.getTextOfLatestToast());
        publish.onGetImageSuccess(picture());
        // The publish button was tapped within the last 500 ms.
        Thread.sleep(500);
        menu(publish);
        waitFor("listed", () -> count(honours.binding.recyclerView) == 1);
        assertEquals("获得者：郑九", text(row(honours.binding.recyclerView, 0), R.id.visitUser));
        RecyclerView times = honours.findViewById(R.id.honerTimesRv);
        // The statistics strip's first row shows one honour.
        waitFor("counted", () -> "1".equals(text(row(times, 0), R.id.count)));
        // Data item 1 of the statistics holds the creator's nickname.
        assertEquals("郑九", ((com.sysaza.app.bean.HonorStatistics) ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) times.getAdapter()).getItem(1)).getNiceName());

        row(honours.binding.recyclerView, 0).performClick();
        FamilyHonorDetailActivity detail = follow(FamilyHonorDetailActivity.class);
        waitFor("menu", () -> detail.findViewById(R.id.delete) != null);
        detail.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(honours.binding.recyclerView) == 0);
    }

    /**
     * A reading is logged with its length, counted per member and deleted from its detail.
     */
    @Test
    public void readingIsLoggedCountedAndDeleted() throws Exception {
        // The stored entry under this code becomes the only reading category, which is then shown
        // on the row.
        server.store("rbcloud.user.common.dict", "{\"code\":\"home_dynamic_type_5\",\"name\":\"小说\"}");
        FamilyFragment family = createFamily("13900000009", "钱十");
        tile(family, R.id.familyReading);
        FamilyReadingActivity readings = follow(FamilyReadingActivity.class);
        waitFor("the first page", () -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) readings.binding.recyclerView.getAdapter()).getFooterLayoutCount() > 0);
        menu(readings);
        FamilyReadingPublishActivity publish = follow(FamilyReadingPublishActivity.class);
        publish.binding.title.setText("西游记");
        // 1.5 hours, later shown in the reading-time strip with its unit.
        publish.binding.readingLength.setText("1.5");
        publish.binding.content.setText("读到第十回");
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.classifyView.performClick();
        confirm();
        publish.onGetImageSuccess(picture());
        menu(publish);
        waitFor("listed", () -> count(readings.binding.recyclerView) == 1);
        View item = row(readings.binding.recyclerView, 0);
        assertEquals("类型：小说", text(item, R.id.classify));
        assertEquals("阅读者：钱十", text(item, R.id.visitUser));
        waitFor("counted", () -> "1.5小时".equals(text(row(readings.findViewById(R.id.readingTimeRv), 0), R.id.timeLength)));

        item.performClick();
        FamilyReadingDetailActivity detail = follow(FamilyReadingDetailActivity.class);
        waitFor("menu", () -> detail.findViewById(R.id.delete) != null);
        detail.findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(readings.binding.recyclerView) == 0);
    }

    /** A finger drawn across the screen from one point to another (a tap where they are the same). */
    private static void drag(Activity screen, float fromX, float fromY, float toX, float toY) {
        // Events go to the decor view so they reach whatever view lies under each point, as real
        // touches would.
        View window = screen.getWindow().getDecorView();
        // The same time serves as the gesture's down time and as the base of each event time.
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        // Ten moves 20 ms apart, each a tenth further; from x 300 to 100 they land at 280, 260 and
        // so on down to 100.
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, fromX + (toX - fromX) * i / 10, fromY + (toY - fromY) * i / 10, 0));
        }
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 220, MotionEvent.ACTION_UP, toX, toY, 0));
        // Runs the main looper's pending work, such as click handlers and scrolling, before the
        // caller checks the result.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void planIsPublishedForTodayAndDeleted() throws Exception {
        // The other day is yesterday, or tomorrow on the first day of the year, so both days fall
        // in the same year and the per-year count below would include the other family's plan if
        // it were not filtered by family.
        java.time.LocalDate today = java.time.LocalDate.now(), other = today.getDayOfYear() == 1 ? today.plusDays(1) : today.minusDays(1);
        signIn("13900000020", "别家"); // another family's plan, on another day of the year
        String token = UserUtils.getInstance().getToken();
        // Saving home info for this user creates another family and returns its id.
        int home = call("rbcloud.home.info.save", token, "{}").getAsJsonObject("data").get("id").getAsInt();
        call("rbcloud.home.plan.save", token, "{\"homeId\":" + home + ",\"happenDate\":\"" + other + " 00:00:00\",\"content\":\"别家的计划\",\"userIds\":\"\"}");
        FamilyFragment family = createFamily("13900000010", "孙一");
        tile(family, R.id.familyPlant);
        FamilyPlantActivity plans = follow(FamilyPlantActivity.class);
        // The screen's first loading must end before the plan is published.
        WalletTest.settle(); // the month's plans: the screen shows none, only its loading dialog closing
        publishTodaysPlan(plans);
        waitFor("listed", () -> count(plans.binding.plantRv) == 1);
        View plan = row(plans.binding.plantRv, 0);
        assertEquals("打扫房间", text(plan, R.id.content));
        Rect shown = new Rect();
        plans.binding.nestedScrollView.getGlobalVisibleRect(shown);
        // Dragging from the bottom edge to the top scrolls the day list up so the plan comes into
        // view.
        drag(plans, shown.centerX(), shown.bottom - 1, shown.centerX(), shown.top); // the day list, scrolled up to the plan
        plan.findViewById(R.id.swipeMenu).getGlobalVisibleRect(shown);
        // A right-to-left swipe across the plan's swipe menu opens its buttons.
        drag(plans, shown.right - 10, shown.centerY(), shown.left + 10, shown.centerY()); // the plan swiped open
        View edit = plan.findViewById(R.id.edit);
        // The visible rectangle must equal the button's size, so the edit button is wholly on
        // screen and not clipped.
        assertTrue("编辑 shows", edit.getHeight() > 0 && edit.getGlobalVisibleRect(shown) && shown.width() == edit.getWidth() && shown.height() == edit.getHeight());
        // A drag to the same point is a tap at the button's centre.
        drag(plans, shown.centerX(), shown.centerY(), shown.centerX(), shown.centerY()); // a tap on 编辑
        assertEquals("打扫房间", follow(FamilyPlantPublishActivity.class).binding.content.getText().toString());
        // The year's marked days for this family come to one: today's plan only.
        assertEquals(1, call("rbcloud.home.plan.count&str=" + today.getYear() + "&homeId=" + UserUtils.getInstance().getUserinfo().getHomeId(),
                UserUtils.getInstance().getToken(), null).getAsJsonArray("data").size()); // the days the calendar marks: this family's
        row(plans.binding.plantRv, 0).findViewById(R.id.delete).performClick();
        confirm();
        waitFor("deleted", () -> count(plans.binding.plantRv) == 0);
    }

    /** From the plan calendar's menu, publishes 打扫房间 for today (the date picker's default) with the first member. */
    private static void publishTodaysPlan(FamilyPlantActivity plans) throws Exception {
        menu(plans);
        FamilyPlantPublishActivity publish = follow(FamilyPlantPublishActivity.class);
        // Confirming the date dialog at once keeps its default, today.
        publish.binding.dateView.performClick();
        confirm();
        publish.binding.visitUserView.performClick();
        chooseMembers(publish, 0);
        publish.binding.content.setText("打扫房间");
        menu(publish);
    }

    /** A new family with a plan on the given day next year opens its plan calendar, taps 年视图 and swipes to next year. */
    private static FamilyPlantActivity nextYearInTheYearView(String phone, String name, java.time.LocalDate day) throws Exception {
        FamilyFragment family = createFamily(phone, name);
        // The plan is saved through the gateway before the plan screen opens.
        call("rbcloud.home.plan.save", UserUtils.getInstance().getToken(), "{\"homeId\":" + UserUtils.getInstance().getUserinfo().getHomeId()
                + ",\"happenDate\":\"" + day + " 00:00:00\",\"content\":\"明年的计划\",\"userIds\":\"\"}");
        tile(family, R.id.familyPlant);
        FamilyPlantActivity plans = follow(FamilyPlantActivity.class);
        waitForLoads();
        // The year view button is tapped only once it is laid out and on screen.
        tapShown(plans.binding.yearView);
        int[] at = new int[2];
        plans.binding.calendarView.getLocationInWindow(at);
        float w = plans.binding.calendarView.getWidth(), h = plans.binding.calendarView.getHeight();
        // A right-to-left swipe across the calendar's middle moves to the next year.
        drag(plans, at[0] + w - 10, at[1] + h / 2, at[0] + 10, at[1] + h / 2);
        waitForLoads();
        return plans;
    }

    @Test
    public void yearViewListsThePlansOfTheSameMonthNextYear() throws Exception {
        java.time.LocalDate day = java.time.LocalDate.now().plusYears(1);
        FamilyPlantActivity plans = nextYearInTheYearView("13900000021", "周二", day);
        int[] at = new int[2];
        View calendar = plans.binding.calendarView;
        calendar.getLocationInWindow(at);
        float w = calendar.getWidth(), h = calendar.getHeight();
        // The month index is zero-based; the cell index counts from the Sunday-first grid, since
        // Monday gives 1 and Sunday 7 % 7 = 0. A month starting on a Wednesday puts the 15th at
        // cell 3 + 14 = 17.
        int m = day.getMonthValue() - 1, cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // Months sit in 3 columns by 4 rows; month index 4 is column 1, row 1, its centre at 1.5
        // thirds of the width and 1.5 quarters of the height.
        float x = at[0] + (m % 3 + .5f) * w / 3, y = at[1] + (m / 3 + .5f) * h / 4;
        drag(plans, x, y, x, y); // the same month number as today's
        waitForLoads();
        // Days sit in seven columns; cell 17 is column 3, centred at 3.5 sevenths of the width.
        x = at[0] + (cell % 7 + .5f) * w / 7;
        // The height is split into seven bands and the first is skipped; cell 17 is week 2,
        // centred at 3.5 sevenths down.
        y = at[1] + (cell / 7 + 1.5f) * h / 7;
        drag(plans, x, y, x, y); // the day with the plan
        waitFor("listed", () -> count(plans.binding.plantRv) == 1);
        assertEquals("明年的计划", text(row(plans.binding.plantRv, 0), R.id.content));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the calendar's dots drawn
    public void publishingFromTheYearViewOfAnotherYearKeepsThatYearsMarkers() throws Exception {
        // December of next year, so the marker checked is away from today's plan.
        java.time.LocalDate day = java.time.LocalDate.of(java.time.LocalDate.now().getYear() + 1, 12, 15);
        FamilyPlantActivity plans = nextYearInTheYearView("13900000022", "吴三", day);
        int[] at = new int[2];
        View calendar = plans.binding.calendarView;
        calendar.getLocationInWindow(at);
        float w = calendar.getWidth(), h = calendar.getHeight();
        // Today's plan is published while next year is shown.
        publishTodaysPlan(plans); // from next year's year view
        toast("发布成功");
        waitForLoads();
        // December is month index 11: column 2, row 3, hence 2.5 thirds across and 3.5 quarters
        // down.
        drag(plans, at[0] + 2.5f * w / 3, at[1] + 3.5f * h / 4, at[0] + 2.5f * w / 3, at[1] + 3.5f * h / 4); // 12月 of next year
        waitForLoads();
        int cell = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        // The calendar is drawn into a bitmap of its own size, so pixel coordinates are relative
        // to the calendar.
        Bitmap drawn = Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888);
        calendar.draw(new android.graphics.Canvas(drawn));
        // With cells of 100 by 100 pixels the radius is 40, and the pixel read lies 28 pixels
        // below the cell's centre.
        float cx = (cell % 7 + .5f) * w / 7, cy = (cell / 7 + 1.5f) * h / 7, radius = Math.min(w / 7, h / 7) * .4f;
        assertEquals("the 15th's dot", plans.getColor(R.color.colorPrimary), drawn.getPixel((int) cx, (int) (cy + radius * .7f)));
    }

    @Test
    public void letterReachesTheMemberItNames() throws Exception {
        // The creator's family is joined by a second user, who later reads the letter.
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
        // Row 1 is the second member, after the creator.
        chooseMembers(publish, 1);
        publish.binding.content.setText("辛苦了");
        // The first background colour is picked.
        row(publish.binding.letterBackColorRv, 0).performClick();
        menu(publish);
        toast("发布成功");
        // Page 1 holds the sent letters; laying the pager out lets its list bind.
        letters.binding.viewPager.setCurrentItem(1, false);
        layOut(letters.binding.viewPager);
        FamilyLetterSendFragment sent = fragment(letters, FamilyLetterSendFragment.class);
        waitFor("sent", () -> count(sent.binding.recyclerView) == 1);

        signIn("13900000012", "李妈");
        // The receiving user's letter screen, built directly; its receive page is found among its
        // fragments.
        FamilyLetterActivity mine = Robolectric.buildActivity(FamilyLetterActivity.class).setup().get();
        FamilyLetterReceiveFragment inbox = fragment(mine, FamilyLetterReceiveFragment.class);
        waitFor("received", () -> count(inbox.binding.recyclerView) == 1);
        assertEquals("辛苦了", text(row(inbox.binding.recyclerView, 0), R.id.content));
    }

    @Test
    public void adminWritesTheFamilyRulesThenEditsThem() throws Exception {
        FamilyFragment family = createFamily("13900000013", "冯二");
        tile(family, R.id.familyRule);
        FamilyRuleActivity rules = follow(FamilyRuleActivity.class);
        FamilyRuleFragment page = fragment(rules, FamilyRuleFragment.class);
        // The edit button becomes visible only after the rules have loaded.
        waitFor("edit button", () -> rules.binding.edit.getVisibility() == View.VISIBLE);
        rules.binding.edit.performClick();
        FamilyRulePublishActivity publish = follow(FamilyRulePublishActivity.class);
        publish.binding.title.setText("家规十条");
        publish.binding.editor.setHtml("<p>早睡早起</p>");
        menu(publish);
        // The rules page shows the saved title once the publish screen returns.
        waitFor("shown", () -> page.binding.title.getText().toString().equals("家规十条"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(page.binding.editor.getHtml().contains("早睡早起"));

        // The edit button was tapped earlier, so the 500 ms gap is needed.
        again(rules.binding.edit);
        FamilyRulePublishActivity edit = follow(FamilyRulePublishActivity.class);
        // The edit form opens filled with the saved title.
        assertEquals("家规十条", edit.binding.title.getText().toString());
        edit.binding.title.setText("家规九条");
        menu(edit);
        waitFor("edited", () -> page.binding.title.getText().toString().equals("家规九条"));
    }

    /** Taps a view where the screen shows it: laid out with a size, inside the window. */
    private static void tapShown(View view) {
        // The view must be shown, have a size and lie at least partly inside the window before the
        // click.
        waitFor("a view shown to tap", () -> view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    @Test
    public void assetBookTotalsByClassAndOnlyChosenMembersMaySeeIt() throws Exception {
        // Two asset classes are stored, the first with type 1, the second with type 0, each with
        // one asset.
        server.store("rbcloud.user.common.dict", "{\"code\":\"asset_type\",\"name\":\"理财\",\"type\":1,\"list\":[{\"id\":9001,\"name\":\"基金\"}]}");
        server.store("rbcloud.user.common.dict", "{\"code\":\"asset_type\",\"name\":\"贷款\",\"type\":0,\"list\":[{\"id\":9002,\"name\":\"房贷\"}]}");
        FamilyFragment family = createFamily("13900000014", "陈三");
        tile(family, R.id.familyProperty);
        FamilyPropertyActivity book = follow(FamilyPropertyActivity.class);
        // Each pair gives the class row to pick and the amount: two assets in the first class and
        // one loan.
        for (String[] entry : new String[][]{{"1", "1200.50"}, {"1", "300.75"}, {"0", "500"}}) {
            FamilyPropertyPublishActivity publish = publishAsset(book, Integer.parseInt(entry[0]));
            publish.binding.money.setText(entry[1]);
            menu(publish);
            // The add button is tapped again in the next round, so the 500 ms gap is kept.
            Thread.sleep(500);
        }
        // Net value is 1200.50 + 300.75 − 500 = 1001.25, shown with a thousands separator.
        waitFor("totals", () -> book.binding.netProperty.getText().toString().equals("1,001.25"));
        waitForLoads(); // the list follows the totals: its answer would close a class opened before it
        // The first class totals 1200.50 + 300.75.
        assertEquals("1,501.25", text(row(book.binding.familyPropertyRv, 0), R.id.amount)); // the class keeps the decimals
        // The loan class is shown as a negative amount with two decimals.
        assertEquals("-500.00", text(row(book.binding.familyPropertyRv, 1), R.id.amount));
        tapShown(row(book.binding.familyPropertyRv, 0).findViewById(R.id.typeView)); // the class's header opens its assets
        waitFor("assets shown", () -> row(book.binding.familyPropertyRv, 0).findViewById(R.id.propertyRv).isShown());
        // The first asset in the opened class opens its edit form.
        tapShown(row(row(book.binding.familyPropertyRv, 0).findViewById(R.id.propertyRv), 0).findViewById(R.id.typeView));
        FamilyPropertyPublishActivity edit = follow(FamilyPropertyPublishActivity.class);
        assertEquals("理财-基金", edit.binding.classify.getText().toString());
        // The stored amount is shown without its trailing zero.
        assertEquals("1200.5", edit.binding.money.getText().toString());
        tapShown(row(book.binding.familyPropertyRv, 0).findViewById(R.id.typeView)); // and closes them
        waitFor("assets hidden", () -> row(book.binding.familyPropertyRv, 0).findViewById(R.id.propertyRv).getVisibility() == View.GONE);

        String home = "{\"id\":" + UserUtils.getInstance().getUserinfo().getHomeId() + "}";
        signIn("13900000015", "陈四");
        // The second user joins and is not yet allowed to see the assets.
        call("rbcloud.home.join.online", UserUtils.getInstance().getToken(), home);
        tile(family, R.id.familyProperty);
        // The tile answers with a refusal dialog instead of opening the asset book.
        waitFor("no right", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.title) != null
                && "您没有权限查看资产哦！".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString()));
        confirm();

        signIn("13900000014", "陈三");
        // The asset-permission row of settings opens the member screen, where tapping row 1, the
        // second member, grants the right.
        settings(family).binding.familyPropertyView.performClick();
        FamilyMemberActivity members = follow(FamilyMemberActivity.class);
        row(members.binding.familyMemberRv, 1).performClick();
        toast("保存成功");
        signIn("13900000015", "陈四");
        // The tile was tapped within the last 500 ms.
        Thread.sleep(500);
        tile(family, R.id.familyProperty);
        FamilyPropertyActivity seen = follow(FamilyPropertyActivity.class);
        waitFor("totals seen", () -> seen.binding.netProperty.getText().toString().equals("1,001.25"));
    }

    /** From the asset book's add button, opens the publish form with the first asset of the class at that row picked. */
    static FamilyPropertyPublishActivity publishAsset(FamilyPropertyActivity book, int classRow) {
        // The add button appears only once the screen allows adding.
        waitFor("add button", () -> book.findViewById(R.id.menu_icon).getVisibility() == View.VISIBLE);
        book.findViewById(R.id.menu_icon).performClick();
        FamilyPropertyPublishActivity publish = follow(FamilyPropertyPublishActivity.class);
        publish.binding.classifyView.performClick();
        FamilyPropertyChooseClassifyActivity classes = follow(FamilyPropertyChooseClassifyActivity.class);
        View group = row(classes.binding.recyclerView, classRow);
        // The class header is tapped to open its assets; the first asset is then picked.
        tapShown(group.findViewById(R.id.typeView));
        row(group.findViewById(R.id.propertyRv), 0).performClick();
        // The picker's result is handed to the form by hand, as in chooseMembers.
        shadowOf(publish).receiveResult(classes.getIntent(), shadowOf(classes).getResultCode(), shadowOf(classes).getResultIntent());
        return publish;
    }

    /** An amount that is a lone decimal point is asked for again, as an empty one is. */
    @Test
    public void anAmountThatIsOnlyAPointIsAskedFor() throws Exception {
        server.store("rbcloud.user.common.dict", "{\"code\":\"asset_type\",\"name\":\"理财\",\"type\":1,\"list\":[{\"id\":9001,\"name\":\"基金\"}]}");
        FamilyFragment family = createFamily("13900000016", "陈五");
        tile(family, R.id.familyProperty);
        FamilyPropertyActivity book = follow(FamilyPropertyActivity.class);
        FamilyPropertyPublishActivity publish = publishAsset(book, 0);
        // A lone point is refused with the same toast as an empty amount.
        publish.binding.money.setText(".");
        menu(publish);
        toast("请输入金额");
    }
}
