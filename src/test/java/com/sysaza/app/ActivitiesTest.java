/*
 * Drives the community-activity screens under Robolectric against the test server. Helpers seed
 * zones, members, activities, fee dictionaries and coin balances through server calls; each test
 * then opens a screen, taps views and waits until lists, labels, toasts or dialogs reach the
 * expected state. The current user is whoever the last member or signIn call left in UserUtils, so
 * seeding order decides who owns an activity and who acts on it. Coin fees live in a shared config
 * dictionary, and tests that set one reset it with fees() in a finally block so later tests start
 * without a fee. follow returns the screen a tap started, and pause spaces repeated taps on one
 * view.
 */
package com.sysaza.app;

import static com.sysaza.app.LifeRealTimeInfoTest.context;
import static com.sysaza.app.LifeRealTimeInfoTest.menuButton;
import static com.sysaza.app.LifeRealTimeInfoTest.open;
import static com.sysaza.app.LifeRealTimeInfoTest.page;
import static com.sysaza.app.LifeRealTimeInfoTest.pageView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sysaza.app.bean.Activities;
import com.sysaza.app.page.activity.ActivitiesCenterActivity;
import com.sysaza.app.page.activity.ActivitiesDetailActivity;
import com.sysaza.app.page.activity.ActivitiesPublishActivity;
import com.sysaza.app.page.activity.ActivitiesPublishPayActivity;
import com.sysaza.app.page.activity.ActivitiesPublishSetInfoActivity;
import com.sysaza.app.page.activity.ActivitiesSignUpActivity;
import com.sysaza.app.page.activity.MyActivitiesActivity;
import com.sysaza.app.page.activity.MyActivitiesJoinedDetailActivity;
import com.sysaza.app.page.activity.MyActivitiesPublishDetailActivity;
import com.sysaza.app.page.activity.MyPublishActivitiesActivity;
import com.sysaza.app.page.activity.OperateSuccessActivity;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Activities. */
public class ActivitiesTest extends AppTest {

    /** An activity of the signed-in user, stored as the server keeps a published one; answers its id. */
    static int activity(int zone, String title, int status, int places) {
        // The record takes the signed-in user's id as userId, so call this after the organiser's
        // member call and before another user signs in. All dates lie far in the future, so the
        // sign-up deadline has not passed. The content wraps the title in a paragraph tag, and the
        // id that LifeRealTimeInfoTest.id reads from the store result is returned.
        return LifeRealTimeInfoTest.id(server.store("rbcloud.zone.activity.list", "{\"zoneId\":" + zone + ",\"communityType\":5,\"title\":\""
                + title + "\",\"content\":\"<p>" + title + "</p>\",\"status\":" + status + ",\"totalPeople\":" + places
                + ",\"signEndDate\":\"2099-01-01 00:00:00\",\"startDate\":\"2099-01-02 09:00:00\",\"endDate\":\"2099-01-02 18:00:00\",\"userId\":"
                + UserUtils.getInstance().getUserId() + "}"));
    }

    /** Opens the activity's detail, as a link to it does, once it shows the activity's title. */
    static ActivitiesDetailActivity detail(int id, String title) {
        ActivitiesDetailActivity detail = open(() -> ActivitiesDetailActivity.goIntent(context(), id), ActivitiesDetailActivity.class);
        // Waiting for the title proves this activity has loaded before callers read other labels
        // such as the sign-up button or the comment count.
        waitFor("the detail", () -> title.equals(text(detail, R.id.title).getText().toString()));
        return detail;
    }

    static <T extends Activity> T start(Class<T> screen) {
        // The host is whatever context() answers, cast to Activity, so it must be a running
        // activity; open runs the start and returns an instance of screen.
        Activity host = (Activity) context();
        return open(() -> host.startActivity(new Intent(host, screen)), screen);
    }

    static TextView text(Activity screen, int id) {
        return screen.findViewById(id);
    }

    static View row(View list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100)); // a frame: the list lays its rows out
        // getChildAt indexes laid-out children, so position matches the adapter position only for
        // rows shown from the top. It returns null while no row exists, which
        // followAndCancelSignUp polls for.
        return ((RecyclerView) list.findViewById(R.id.recyclerView)).getChildAt(position);
    }

    static void pause() throws InterruptedException {
        Thread.sleep(600); // a second tap on the same view within 500 ms is dropped
    }

    /** Ongoing and ended activities on their tabs, a search narrows them; a row opens the detail. */
    @Test
    public void browseSearchAndOpenActivity() throws Exception {
        // The organiser is signed in when the three activities are stored, so all three are
        // theirs. Status 1 puts two on the ongoing tab and status 2 puts one on the ended tab.
        int zone = CommunityTest.zone("活动花园", 9601);
        CommunityTest.member("13900000601", "组织者", zone, 2);
        activity(zone, "中秋晚会", 1, 20);
        activity(zone, "端午龙舟", 1, 10);
        activity(zone, "春节联欢", 2, 10);
        // A second member signs in afterwards, so the centre is browsed as a resident rather than
        // as the organiser.
        CommunityTest.member("13900000602", "居民甲", zone, 0);
        ActivitiesCenterActivity center = start(ActivitiesCenterActivity.class);
        // The two lists belong to the ongoing tab (0) and the ended tab (1); the waits below read
        // them again on each check, so they see the reload after the search.
        List<Activities> going = page(center, 0), ended = page(center, 1);
        waitFor("both tabs", () -> going.size() == 2 && ended.size() == 1);
        assertEquals("春节联欢", ended.get(0).getTitle());
        text(center, R.id.keyword).setText("中秋");
        // Firing IME_ACTION_SEARCH submits the keyword; both tabs filter on it, leaving one
        // ongoing row and no ended rows.
        text(center, R.id.keyword).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> going.size() == 1 && ended.isEmpty());
        // Row 0 of the first tab is the only remaining match, and its itemView carries the click
        // that opens the detail.
        row(pageView(center.getSupportFragmentManager(), 0), 0).findViewById(R.id.itemView).performClick();
        ActivitiesDetailActivity detail = follow(ActivitiesDetailActivity.class);
        waitFor("the detail", () -> "中秋晚会".equals(text(detail, R.id.title).getText().toString()));
        // With no sign-ups yet, the button offers to sign up and the remaining-places label shows
        // all 20 places passed to activity(..., 20).
        assertEquals("立即报名", text(detail, R.id.activitiesSignUp).getText().toString());
        assertEquals("还可报名20人", text(detail, R.id.groupDiffNumber).getText().toString());
    }

    /** A comment left on an activity's detail is counted when the detail is opened again. */
    @Test
    public void commentCountedOnReopenedDetail() throws Exception {
        int zone = CommunityTest.zone("留言花园", 9691);
        CommunityTest.member("13900000691", "组织者", zone, 2);
        int id = activity(zone, "茶话会", 1, 10);
        CommunityTest.member("13900000692", "居民", zone, 0);
        ActivitiesDetailActivity detail = detail(id, "茶话会");
        // MomentTest.shown fetches the content and send views after this tap has brought up the
        // comment input.
        detail.findViewById(R.id.comment).performClick();
        ((TextView) MomentTest.shown(detail, R.id.content)).setText("几点开始？");
        MomentTest.shown(detail, R.id.send).performClick();
        // The open detail counts one comment. Reopening the detail below checks that the count
        // comes back from the server, not from this screen's state.
        waitFor("the comment", () -> "共1条评论".equals(text(detail, R.id.commentCount).getText().toString()));
        ActivitiesDetailActivity again = detail(id, "茶话会");
        assertEquals("共1条评论", text(again, R.id.commentCount).getText().toString());
    }

    /** The operator's config dictionary with these coin fees, e.g. fees("activity_money", 5); fees() for none. */
    static void fees(Object... codeAndCoins) {
        // Arguments come as code/coins pairs, and i steps by two, writing a comma before every
        // entry but the first. For fees("activity_money", 5) the list is one object with code
        // activity_money and remark 5; fees() leaves the list empty, so the stored config has no
        // fee.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < codeAndCoins.length; i += 2)
            list.append(i == 0 ? "" : ",").append("{\"code\":\"").append(codeAndCoins[i]).append("\",\"remark\":\"").append(codeAndCoins[i + 1]).append("\"}");
        server.store("rbcloud.user.common.dict", "{\"code\":\"config\",\"list\":[" + list + "]}");
    }

    /** The signed-in user buys coins with the balance (topped up first), as the coin screen does; the device learns them. */
    static void buyCoins(int coins) throws Exception {
        // The token is read first because the order and info calls below act as the signed-in
        // user.
        String token = UserUtils.getInstance().getToken();
        // A balance record of type 1 for the amount of coins funds the order below.
        server.store("rbcloud.user.money.balance.list", "{\"userId\":" + UserUtils.getInstance().getUserId() + ",\"type\":1,\"amount\":" + coins + "}");
        // A menu entry whose payAmount equals coins, with no bonus; its id is the tableId the
        // order pays for.
        int meal = LifeRealTimeInfoTest.id(server.store("rbcloud.user.order.menu", "{\"type\":2,\"amount\":" + coins + ",\"bonus\":0,\"payAmount\":" + coins + "}"));
        // Paying that entry from the balance turns the balance into coins on the server.
        call("rbcloud.user.order.balance", token, "{\"tableId\":" + meal + ",\"type\":1}");
        // The refetched user info replaces the one UserUtils holds, so the device sees the new
        // coin count.
        UserUtils.getInstance().setUserinfo(com.sysaza.app.utils.Convert.fromJson(call("rbcloud.user.info", token, null).get("data").toString(), com.sysaza.app.bean.Userinfo.class));
    }

    /** The coins the signed-in user has, and the spending records (type, amount) the coin screen lists. */
    static String coinsAndSpending() throws Exception {
        String token = UserUtils.getInstance().getToken();
        // The output starts with the points field of the user info, written as text.
        StringBuilder out = new StringBuilder(call("rbcloud.user.info", token, null).getAsJsonObject("data").get("points").getAsInt() + "");
        // Each record of the type=2 list adds a space and type:amount. For example, buying 10
        // coins and then signing up two participants at 5 each gives "0 12:10".
        for (var r : call("rbcloud.user.money.point.list&type=2", token, null).getAsJsonArray("data"))
            out.append(" ").append(r.getAsJsonObject().get("type").getAsInt()).append(":").append(r.getAsJsonObject().get("amount").getAsInt());
        return out.toString();
    }

    /** With a coin fee (a plain resident's activity) a resident without coins is asked to top up; with coins, two
     *  participants sign up and the fee of both is taken; the organiser's team holds both, the detail says 已报名. */
    @Test
    public void signUpTwoParticipants() throws Exception {
        int zone = CommunityTest.zone("报名花园", 9602);
        CommunityTest.member("13900000603", "组织者", zone, 0);
        // The organiser's token is kept because the resident's member call below replaces the
        // signed-in user, and the team list is read as the organiser at the end.
        String organiser = UserUtils.getInstance().getToken();
        int id = activity(zone, "亲子运动会", 1, 3);
        CommunityTest.member("13900000604", "家长", zone, 0);
        // The fee is set after both users exist and before the detail opens, so the sign-up screen
        // loads it. The finally block resets it even when an assertion fails.
        fees("activity_money", 5);
        try {
            ActivitiesDetailActivity detail = detail(id, "亲子运动会");
            assertEquals("立即报名", text(detail, R.id.activitiesSignUp).getText().toString());
            text(detail, R.id.activitiesSignUp).performClick();
            ActivitiesSignUpActivity poor = follow(ActivitiesSignUpActivity.class);
            // With one participant card at 5 coins each, the sign-up screen shows the fee as 5.0.
            waitFor("the fee", () -> "5.0阡币".equals(text(poor, R.id.entryFee).getText().toString()));
            // The first card is filled in so that the refusal comes from the missing coins, not
            // from incomplete participant details.
            View card = ((RecyclerView) poor.findViewById(R.id.recyclerView)).getChildAt(0);
            ((TextView) card.findViewById(R.id.name)).setText("王五");
            ((TextView) card.findViewById(R.id.telephone)).setText("13800000005");
            text(poor, R.id.signUp).performClick();
            // With no coins, the tap shows a dialog asking the user to top up instead of signing
            // up.
            assertEquals("您的账户可用阡币不足，请先充值", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());

            buyCoins(10);
            // Ten coins cover two participants at 5 each. The detail's sign-up button was tapped
            // earlier, so pause before tapping it again.
            pause();
            text(detail, R.id.activitiesSignUp).performClick();
            ActivitiesSignUpActivity signUp = follow(ActivitiesSignUpActivity.class);
            RecyclerView cards = signUp.findViewById(R.id.recyclerView);
            waitFor("the fee", () -> "5.0阡币".equals(text(signUp, R.id.entryFee).getText().toString()));
            // A tap with the default card left empty is refused with a toast about incomplete
            // participant details.
            text(signUp, R.id.signUp).performClick();
            assertEquals("请检查报名人信息是否完善", ShadowToast.getTextOfLatestToast());
            text(signUp, R.id.addParticipants).performClick();
            // Idling lets the list bind the second card before the loop fills it.
            shadowOf(Looper.getMainLooper()).idle();
            String[][] people = {{"张三", "13800000001"}, {"张小三", "13800000002"}};
            for (int i = 0; i < 2; i++) {
                ((TextView) cards.getChildAt(i).findViewById(R.id.name)).setText(people[i][0]);
                ((TextView) cards.getChildAt(i).findViewById(R.id.telephone)).setText(people[i][1]);
            }
            // The fee follows the number of cards: 2 × 5 coins = 10.0.
            assertEquals("10.0阡币", text(signUp, R.id.entryFee).getText().toString());
            // The sign-up button was tapped a moment ago, so a pause keeps this tap from being
            // dropped.
            pause();
            text(signUp, R.id.signUp).performClick();
            assertEquals("活动报名成功", text(follow(OperateSuccessActivity.class), R.id.title).getText().toString());
            // All 10 coins are spent, leaving 0, with one spending record of type 12 for 10 coins.
            assertEquals("0 12:10", coinsAndSpending());
        } finally {
            fees();
        }
        // The organiser's team holds both participants from the single sign-up.
        assertEquals(2, call("rbcloud.zone.activity.getTeam&id=" + id, organiser, null).getAsJsonArray("data").size());
        ActivitiesDetailActivity again = open(() -> ActivitiesDetailActivity.goIntent(context(), id), ActivitiesDetailActivity.class);
        // A freshly opened detail shows the signed-up state instead of the sign-up offer.
        waitFor("signed up", () -> "已报名".equals(text(again, R.id.activitiesSignUp).getText().toString()));
    }

    /** A participant card filled in and removed leaves nothing on the card added after it. */
    @Test
    public void participantAddedAfterRemovedOneStartsEmpty() throws Exception {
        int zone = CommunityTest.zone("植树花园", 9612);
        CommunityTest.member("13900000612", "组织者", zone, 2);
        int id = activity(zone, "植树节", 1, 5);
        CommunityTest.member("13900000613", "居民", zone, 0);
        ActivitiesDetailActivity detail = detail(id, "植树节");
        text(detail, R.id.activitiesSignUp).performClick();
        ActivitiesSignUpActivity signUp = follow(ActivitiesSignUpActivity.class);
        RecyclerView cards = signUp.findViewById(R.id.recyclerView);
        text(signUp, R.id.addParticipants).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Position 1 is the card the add button just created; card 0 is there from the start.
        View card = cards.findViewHolderForAdapterPosition(1).itemView;
        ((TextView) card.findViewById(R.id.name)).setText("李四");
        ((TextView) card.findViewById(R.id.telephone)).setText("13800000004");
        // Deleting the filled card removes it, and the idle that follows runs long enough for the
        // list to drop it.
        card.findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)); // the card leaves the list
        // addParticipants was tapped above, so pause before tapping it again.
        pause();
        text(signUp, R.id.addParticipants).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The new card takes position 1 again, where a reused view holder could still carry the
        // deleted card's text, so both fields must read empty.
        View added = cards.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("", ((TextView) added.findViewById(R.id.name)).getText().toString());
        assertEquals("", ((TextView) added.findViewById(R.id.telephone)).getText().toString());
    }

    /** A resident publishes an activity through the three publish screens, paying its coin fee; the centre lists it. */
    @Test
    public void publishActivity() throws Exception {
        int zone = CommunityTest.zone("发布花园", 9603);
        CommunityTest.member("13900000605", "发起人", zone, 0);
        // Eight coins are bought before the fee is set; publishing at 5 coins leaves 3.
        buyCoins(8);
        fees("activity_money", 5);
        try {
            ActivitiesPublishSetInfoActivity info = start(ActivitiesPublishSetInfoActivity.class);
            text(info, R.id.title).setText("社区义诊");
            text(info, R.id.editor).setText("免费量血压");
            menuButton(info).performClick();
            ActivitiesPublishActivity when = follow(ActivitiesPublishActivity.class);
            text(when, R.id.people).setText("30");
            text(when, R.id.signEndDate).setText("2099-05-01 12:00");
            text(when, R.id.startDate).setText("2099-05-02 09:00");
            // The end date lies before the start date, so the first publish is refused with a
            // toast.
            text(when, R.id.endDate).setText("2099-05-01 18:00");
            text(when, R.id.publish).performClick();
            assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
            text(when, R.id.endDate).setText("2099-05-02 17:00");
            // The same publish button is tapped again, so pause first.
            pause();
            text(when, R.id.publish).performClick();
            ActivitiesPublishPayActivity pay = follow(ActivitiesPublishPayActivity.class);
            // The pay screen names the publisher and shows the fee without a decimal, unlike the
            // 5.0 on the sign-up screen.
            assertEquals("发起人", text(pay, R.id.name).getText().toString());
            waitFor("the fee", () -> "5阡币".equals(text(pay, R.id.entryFee).getText().toString()));
            text(pay, R.id.pay).performClick();
            assertEquals("活动发布成功", text(follow(OperateSuccessActivity.class), R.id.title).getText().toString());
            // After payment all three publish screens finish, not only the pay screen.
            assertTrue(info.isFinishing() && when.isFinishing() && pay.isFinishing());
        } finally {
            fees();
        }
        // 8 − 5 leaves 3 coins, with one spending record of 5 coins.
        assertEquals("3 12:5", coinsAndSpending());
        List<Activities> going = page(start(ActivitiesCenterActivity.class), 0);
        waitFor("the new activity", () -> going.size() == 1);
        assertEquals("社区义诊", going.get(0).getTitle());
        // No one has signed up, so all 30 places are free.
        assertEquals(30, going.get(0).getFreePeople());
        // The start date was entered without seconds and comes back with :00 seconds.
        assertEquals("2099-05-02 09:00:00", going.get(0).getStartDate());
    }

    /** The organiser sees who signed up; the participant sees the joined activity and cancels the sign-up. */
    @Test
    public void followAndCancelSignUp() throws Exception {
        int zone = CommunityTest.zone("关注花园", 9604);
        CommunityTest.member("13900000606", "组织者", zone, 2);
        int id = activity(zone, "读书会", 1, 8);
        CommunityTest.member("13900000607", "读者", zone, 0);
        // The resident signs up one participant through the join call directly, without the
        // sign-up screen.
        call("rbcloud.zone.activity.join", UserUtils.getInstance().getToken(),
                "[{\"communityDynamicId\":" + id + ",\"name\":\"李四\",\"phone\":\"13800000004\"}]");
        // Switch to the organiser, whose published-activities page should show the activity.
        signIn("13900000606", "组织者");
        MyActivitiesActivity mine = start(MyActivitiesActivity.class);
        // Fragment tag f0 holds the published activities and f1 the joined ones. Each one hosts
        // pages in its child fragment manager, and page 0 is read here.
        View published = pageView(mine.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager(), 0);
        // row returns null until the list has laid out a row, so this waits for the first one.
        waitFor("my activity", () -> row(published, 0) != null);
        row(published, 0).findViewById(R.id.signRecord).performClick();
        MyActivitiesPublishDetailActivity team = follow(MyActivitiesPublishDetailActivity.class);
        // The team screen's participant list is read on each check, so the wait below sees it
        // fill.
        List<com.sysaza.app.bean.Participant> participants = CommunityTest.items(team.getWindow().getDecorView(), R.id.participantsRv);
        waitFor("the participant", () -> participants.size() == 1);
        assertEquals("李四", participants.get(0).getName());

        // Switch back to the resident, whose joined page lists the activity.
        signIn("13900000607", "读者");
        MyActivitiesActivity joined = start(MyActivitiesActivity.class);
        View list = pageView(joined.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager(), 0);
        List<Activities> activities = CommunityTest.items(list, R.id.recyclerView);
        waitFor("the joined activity", () -> activities.size() == 1);
        assertEquals("读书会", activities.get(0).getTitle());
        row(list, 0).findViewById(R.id.cancel).performClick();
        // Cancelling asks for confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // The wait needs both the success toast and the row's removal from the list.
        waitFor("cancelled", () -> "取消成功".equals(ShadowToast.getTextOfLatestToast()) && activities.isEmpty());
    }

    /** The joined activity's detail shows the fee the sign-up paid, after the operator changed the fee. */
    @Test
    public void joinedDetailShowsFeePaid() throws Exception {
        int zone = CommunityTest.zone("收费花园", 9693);
        CommunityTest.member("13900000693", "组织者", zone, 0);
        int id = activity(zone, "书法课", 1, 8);
        CommunityTest.member("13900000694", "学员", zone, 0);
        // Five coins pay for exactly one participant at the fee of 5 set next.
        buyCoins(5);
        fees("activity_money", 5);
        try {
            call("rbcloud.zone.activity.join", UserUtils.getInstance().getToken(),
                    "[{\"communityDynamicId\":" + id + ",\"name\":\"赵六\",\"phone\":\"13800000006\"}]");
            // Raising the fee to 8 after joining shows that the joined detail reports the amount
            // paid at sign-up, not the current fee.
            fees("activity_money", 8);
            MyActivitiesActivity joined = start(MyActivitiesActivity.class);
            View list = pageView(joined.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager(), 0);
            List<Activities> activities = CommunityTest.items(list, R.id.recyclerView);
            waitFor("the joined activity", () -> activities.size() == 1);
            row(list, 0).findViewById(R.id.itemView).performClick();
            assertEquals("报名费：5阡币", text(follow(MyActivitiesJoinedDetailActivity.class), R.id.price1).getText().toString());
        } finally {
            fees();
        }
    }

    /** My published activity: shelf off (after confirming) and on again, edit its title, delete it. */
    @Test
    public void manageMyActivity() throws Exception {
        int zone = CommunityTest.zone("管理花园", 9605);
        CommunityTest.member("13900000608", "组织者", zone, 2);
        // Status 1 puts the activity on the shelf.
        activity(zone, "植树节", 1, 12);
        MyPublishActivitiesActivity screen = start(MyPublishActivitiesActivity.class);
        View page = screen.getWindow().getDecorView();
        List<Activities> mine = CommunityTest.items(page, R.id.recyclerView);
        waitFor("my activity", () -> mine.size() == 1);
        // Taking the activity off the shelf asks for confirmation first.
        row(page, 0).findViewById(R.id.statusView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("off the shelf", () -> mine.get(0).getStatus() == 0);
        // At status 0 the switch label shows the put-on-shelf text.
        assertEquals("上架", ((TextView) row(page, 0).findViewById(R.id.statusText)).getText().toString());
        // The same status view is tapped again, so pause first.
        pause();
        // Putting the activity back on the shelf needs no confirmation and restores status 1.
        row(page, 0).findViewById(R.id.statusView).performClick();
        waitFor("on the shelf", () -> mine.get(0).getStatus() == 1);

        // Editing reopens the publish flow filled with the stored values.
        row(page, 0).findViewById(R.id.edit).performClick();
        ActivitiesPublishSetInfoActivity info = follow(ActivitiesPublishSetInfoActivity.class);
        assertEquals("植树节", text(info, R.id.title).getText().toString());
        text(info, R.id.title).setText("植树节（改期）");
        menuButton(info).performClick();
        ActivitiesPublishActivity when = follow(ActivitiesPublishActivity.class);
        // The stored start date is shown without its seconds.
        assertEquals("2099-01-02 09:00", text(when, R.id.startDate).getText().toString());
        // No fee is set in this test, so publishing the edit goes straight to the success screen
        // without the pay screen.
        text(when, R.id.publish).performClick();
        assertEquals("活动发布成功", text(follow(OperateSuccessActivity.class), R.id.title).getText().toString());
        // The list picks up the new title once this screen is shown again.
        waitFor("the new title", () -> "植树节（改期）".equals(mine.get(0).getTitle()));

        row(page, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // none left: the list says so and its button leads to publishing an activity
        BaseQuickAdapter<?, ?> list = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
        // After deletion the list is empty and the adapter shows its empty view.
        waitFor("deleted", () -> mine.isEmpty() && list.hasEmptyView());
        assertEquals("暂未发布活动！", ((TextView) list.getEmptyLayout().findViewById(R.id.tipTitle)).getText().toString());
        // The empty view's button opens the first publish screen.
        list.getEmptyLayout().findViewById(R.id.emptyButton).performClick();
        assertTrue(follow(ActivitiesPublishSetInfoActivity.class) != null);
    }
}
