/*
 * Drives the group-buy screens end to end under Robolectric. Each test stores zones, members and
 * group buys on the server, signs in as the user whose view it checks, then starts or follows
 * activities. It asserts on views, toasts and what the server kept. The helpers groupBuy, list and
 * shows are shared with other tests. groupBuy writes as whoever is signed in, so the order of
 * CommunityTest.member calls decides who publishes and who browses. Tests that charge coins set
 * the team_money fee inside try and reset fees in finally, so a failing assertion never leaves
 * that fee set for the next test.
 */
package com.sysaza.app;

import static com.sysaza.app.ActivitiesTest.row;
import static com.sysaza.app.ActivitiesTest.start;
import static com.sysaza.app.ActivitiesTest.text;
import static com.sysaza.app.LifeRealTimeInfoTest.context;
import static com.sysaza.app.LifeRealTimeInfoTest.menuButton;
import static com.sysaza.app.LifeRealTimeInfoTest.open;
import static com.sysaza.app.LifeRealTimeInfoTest.pageView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import androidx.fragment.app.FragmentActivity;

import com.sysaza.app.bean.GroupBuy;
import com.sysaza.app.bean.Participant;
import com.sysaza.app.page.activity.GroupBuyActivity;
import com.sysaza.app.page.activity.GroupBuyDetailActivity;
import com.sysaza.app.page.activity.GroupBuyPublishActivity;
import com.sysaza.app.page.activity.GroupBuySignUpActivity;
import com.sysaza.app.page.activity.MyGroupBuyActivity;
import com.sysaza.app.page.activity.MyGroupBuyJoinedDetailActivity;
import com.sysaza.app.page.activity.MyGroupBuyPublishJoinRecordActivity;
import com.sysaza.app.page.activity.MyPublishGroupBuyActivity;
import com.sysaza.app.page.activity.OperateSuccessActivity;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Group buys (拼一拼). */
public class GroupBuyTest extends AppTest {

    /** A group buy of the signed-in user, as the server keeps a published one; answers its id. */
    static int groupBuy(int zone, String title, float total, int people) {
        // The JSON is built by hand with status 1 and an end date of 2099, so the entry counts as
        // open. userId is read at call time, so the publisher is the member signed in just before.
        // The stored record's id is pulled out with LifeRealTimeInfoTest.id.
        return LifeRealTimeInfoTest.id(server.store("rbcloud.zone.together.list", "{\"zoneId\":" + zone + ",\"communityType\":3,\"title\":\""
                + title + "\",\"content\":\"" + title + "\",\"totalFee\":" + total + ",\"totalPeople\":" + people
                + ",\"status\":1,\"endDate\":\"2099-01-01 00:00:00\",\"userId\":" + UserUtils.getInstance().getUserId() + "}"));
    }

    /** The list of the group-buy screen (one fragment in its frame). */
    static List<GroupBuy> list(FragmentActivity screen) {
        // The list fragment is attached after the activity starts, so this first waits until the
        // fragment manager holds one. The first fragment is taken as the list page. The returned
        // list is the adapter's live data, which later waitFor calls re-read as it changes.
        waitFor("the list", () -> !screen.getSupportFragmentManager().getFragments().isEmpty());
        return CommunityTest.items(screen.getSupportFragmentManager().getFragments().get(0).getView(), R.id.recyclerView);
    }

    /** The view lies whole inside the window, with a size one can see and tap. */
    static boolean shows(View view) {
        // getGlobalVisibleRect fills in the clipped on-screen part of the view. Equal width and
        // height mean nothing is cut off. A zero-size view fails the first two checks before the
        // rect is asked for.
        android.graphics.Rect shown = new android.graphics.Rect();
        return view.getWidth() > 0 && view.getHeight() > 0 && view.getGlobalVisibleRect(shown)
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The banner and the zone's group buys, the cheapest per person first when sorted by price; a search narrows
     *  them; a row opens the detail (unit price). */
    @Test
    public void browseSearchAndOpenGroupBuy() throws Exception {
        int zone = CommunityTest.zone("拼团花园", 9701);
        // Signing in as 团长 makes both group buys below belong to this member. The neighbour signed
        // in afterwards is the one who browses.
        CommunityTest.member("13900000701", "团长", zone, 0);
        // The advert at location 6 is the single banner item the screen is expected to show.
        server.store("rbcloud.user.common.advert", "{\"location\":6,\"imageUrl\":\"http://img.example/together.png\"}");
        // Stored first, so in the default order it comes second, after 土鸡蛋. Per person it is the
        // cheaper one: 50 / 5 = 10 against 60 / 4 = 15.
        groupBuy(zone, "五常大米", 50, 5);
        groupBuy(zone, "土鸡蛋", 60, 4);
        CommunityTest.member("13900000702", "邻居", zone, 0);
        GroupBuyActivity screen = start(GroupBuyActivity.class);
        List<GroupBuy> all = list(screen);
        // all is the adapter's live data, so this waits for the load instead of reading a
        // snapshot.
        waitFor("the zone's group buys", () -> all.size() == 2);
        waitFor("the advert", () -> ((com.zhpan.bannerview.BannerViewPager<?>) screen.findViewById(R.id.bannerView)).getData().size() == 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bannerView).getVisibility());
        assertEquals("土鸡蛋", all.get(0).getTitle()); // the newest
        // Sorting by price puts the lower per-person price first, which swaps the two rows.
        screen.findViewById(R.id.priceView).performClick();
        waitFor("the cheapest per person first", () -> "五常大米".equals(all.get(0).getTitle()));
        text(screen, R.id.keyword).setText("大米");
        text(screen, R.id.keyword).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Searching 大米 keeps only 五常大米, so row 0 below is that group buy.
        waitFor("the search", () -> all.size() == 1);
        row(screen.getSupportFragmentManager().getFragments().get(0).getView(), 0).findViewById(R.id.itemView).performClick();
        GroupBuyDetailActivity detail = follow(GroupBuyDetailActivity.class);
        waitFor("the detail", () -> "五常大米".equals(text(detail, R.id.title).getText().toString()));
        // The unit price is the total over the people: 50 / 5 = 10, shown with two decimals.
        assertEquals("¥10.00", text(detail, R.id.price).getText().toString());
        // A neighbour who has not joined sees the join label.
        assertEquals("参与拼团", text(detail, R.id.signUp).getText().toString());
    }

    /** A neighbour joins with their contact, paying the coin fee; the publisher's team lists them, the detail says 已参团. */
    @Test
    public void joinGroupBuy() throws Exception {
        int zone = CommunityTest.zone("参团花园", 9702);
        CommunityTest.member("13900000703", "团长", zone, 0);
        // The publisher's token is kept before the neighbour signs in, so the team query at the
        // end can be made as the publisher.
        String publisher = UserUtils.getInstance().getToken();
        int id = groupBuy(zone, "车厘子", 300, 3);
        CommunityTest.member("13900000704", "邻居", zone, 0);
        // The neighbour holds 5 coins and the join fee is set to 3, which the sign-up screen shows
        // as 3阡币.
        ActivitiesTest.buyCoins(5);
        ActivitiesTest.fees("team_money", 3);
        try {
            GroupBuyDetailActivity detail = open(() -> GroupBuyDetailActivity.goIntent(context(), id), GroupBuyDetailActivity.class);
            waitFor("the detail", () -> "参与拼团".equals(text(detail, R.id.signUp).getText().toString()));
            text(detail, R.id.signUp).performClick();
            GroupBuySignUpActivity signUp = follow(GroupBuySignUpActivity.class);
            assertEquals("车厘子", text(signUp, R.id.title).getText().toString());
            // The phone is prefilled from the signed-in account.
            assertEquals("13900000704", text(signUp, R.id.phone).getText().toString());
            waitFor("the fee", () -> "3阡币".equals(text(signUp, R.id.entryFee).getText().toString()));
            // A name made only of a space is rejected with a toast before anything is paid.
            text(signUp, R.id.name).setText(" ");
            text(signUp, R.id.pay).performClick();
            assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
            text(signUp, R.id.name).setText("邻居小王");
            ActivitiesTest.pause();
            text(signUp, R.id.pay).performClick();
            assertEquals("参与拼团成功", text(follow(OperateSuccessActivity.class), R.id.title).getText().toString());
        } finally {
            ActivitiesTest.fees();
        }
        // The leading number matches the coins bought less the fee paid: 5 − 3 = 2.
        assertEquals("2 11:3", ActivitiesTest.coinsAndSpending());
        // Read with the publisher's token, the team list of this group buy holds the neighbour
        // under the name typed on the sign-up page.
        assertEquals("邻居小王", call("rbcloud.zone.together.team.user&id=" + id, publisher, null).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("name").getAsString());
        GroupBuyDetailActivity again = open(() -> GroupBuyDetailActivity.goIntent(context(), id), GroupBuyDetailActivity.class);
        // A freshly opened detail reads the joined state back from the server.
        waitFor("joined", () -> "已参团".equals(text(again, R.id.signUp).getText().toString()));
    }

    /** Publishing (form, then the publisher's own contact and the coin fee) leads to the success page; the list shows it. */
    @Test
    public void publishGroupBuy() throws Exception {
        int zone = CommunityTest.zone("开团花园", 9703);
        CommunityTest.member("13900000705", "开团人", zone, 0);
        // 3 coins pay exactly the fee of 3, so the leading number below ends at 3 − 3 = 0.
        ActivitiesTest.buyCoins(3);
        ActivitiesTest.fees("team_money", 3);
        try {
            GroupBuyPublishActivity form = start(GroupBuyPublishActivity.class);
            // Tapping publish on an empty form stops at the title check with a toast.
            menuButton(form).performClick();
            assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
            text(form, R.id.title).setText("进口牛奶");
            text(form, R.id.price).setText("240");
            text(form, R.id.people).setText("6");
            // The end date is typed without seconds; the stored value gains :00, as the last
            // assertion shows.
            text(form, R.id.endDate).setText("2099-03-01 20:00");
            text(form, R.id.content).setText("每箱12盒");
            menuButton(form).performClick();
            // Publishing goes through the same sign-up page as joining, which shows and takes the
            // fee.
            GroupBuySignUpActivity contact = follow(GroupBuySignUpActivity.class);
            assertEquals("进口牛奶", text(contact, R.id.title).getText().toString());
            waitFor("the fee", () -> "3阡币".equals(text(contact, R.id.entryFee).getText().toString()));
            text(contact, R.id.pay).performClick();
            assertEquals("发布拼团成功", text(follow(OperateSuccessActivity.class), R.id.title).getText().toString());
            // The form is finished once the success page opens.
            assertTrue(form.isFinishing());
        } finally {
            ActivitiesTest.fees();
        }
        assertEquals("0 11:3", ActivitiesTest.coinsAndSpending());
        List<GroupBuy> all = list(start(GroupBuyActivity.class));
        waitFor("the new group buy", () -> all.size() == 1);
        assertEquals("进口牛奶", all.get(0).getTitle());
        // The total is kept as typed, 240, not split per person.
        assertEquals(240, all.get(0).getTotalFee(), 0);
        assertEquals("2099-03-01 20:00:00", all.get(0).getEndDate());
    }

    /** The form splits the total over the people as it is typed, from a first decimal point on. */
    @Test
    public void publishFormSplitsTheTotalAsItIsTyped() throws Exception {
        CommunityTest.member("13900000709", "算价人", CommunityTest.zone("算价花园", 9709), 0);
        GroupBuyPublishActivity form = start(GroupBuyPublishActivity.class);
        text(form, R.id.people).setText("4");
        // A lone decimal point is not yet a number, so the unit price stays empty.
        text(form, R.id.price).setText(".");
        assertEquals("", text(form, R.id.uniPrice).getText().toString());
        text(form, R.id.price).setText(".8");
        // .8 split over 4 people is 0.2, shown with two decimals.
        assertEquals("0.20", text(form, R.id.uniPrice).getText().toString());
    }

    /** The publisher sees who joined; the participant sees the joined group buy with their sign-up, its number and fee. */
    @Test
    public void followMyGroupBuys() throws Exception {
        int zone = CommunityTest.zone("跟团花园", 9704);
        CommunityTest.member("13900000706", "团长", zone, 0);
        int id = groupBuy(zone, "有机蔬菜", 90, 3);
        CommunityTest.member("13900000707", "参团人", zone, 0);
        // The participant holds 4 coins and the fee is 4; the joined detail later shows that fee.
        ActivitiesTest.buyCoins(4);
        ActivitiesTest.fees("team_money", 4);
        try {
            // The participant joins through a direct server call, using a sign-up name and phone
            // that differ from the account. The screens below must therefore show the sign-up
            // values.
            call("rbcloud.zone.together.join", UserUtils.getInstance().getToken(),
                    "{\"communityDynamicId\":" + id + ",\"name\":\"赵六\",\"phone\":\"13800000006\"}");
            // signIn switches the session to the publisher.
            signIn("13900000706", "团长");
            MyGroupBuyActivity mine = start(MyGroupBuyActivity.class);
            // The fragment tagged f0 holds the publisher's own group buys. pageView takes the
            // first page from its child fragments.
            View published = pageView(mine.getSupportFragmentManager().findFragmentByTag("f0").getChildFragmentManager(), 0);
            waitFor("my group buy", () -> row(published, 0) != null);
            row(published, 0).performClick();
            MyGroupBuyPublishJoinRecordActivity record = follow(MyGroupBuyPublishJoinRecordActivity.class);
            List<Participant> team = CommunityTest.items(record.getWindow().getDecorView(), R.id.groupBuyParticipantRv);
            waitFor("the participant", () -> team.size() == 1);
            assertEquals("赵六", team.get(0).getName());

            signIn("13900000707", "参团人");
            MyGroupBuyActivity joined = start(MyGroupBuyActivity.class);
            // Here the fragment tagged f1 is used, the tab listing group buys this member joined.
            View list = pageView(joined.getSupportFragmentManager().findFragmentByTag("f1").getChildFragmentManager(), 0);
            waitFor("the joined group buy", () -> row(list, 0) != null);
            row(list, 0).performClick();
            MyGroupBuyJoinedDetailActivity detail = follow(MyGroupBuyJoinedDetailActivity.class);
            assertEquals("有机蔬菜", text(detail, R.id.title).getText().toString());
            waitFor("my sign-up", () -> "赵六".equals(text(detail, R.id.name).getText().toString()));
            assertEquals("13800000006", text(detail, R.id.phone).getText().toString());
            assertEquals("报名费：4阡币", text(detail, R.id.price1).getText().toString());
            // The order number comes from the server, so only its presence is checked.
            assertTrue(text(detail, R.id.orderSn).getText().length() > 0);
            // the countdown row shows; the card with the group buy, tapped as shown, opens its detail
            assertTrue(shows(detail.findViewById(R.id.timeView)) && text(detail, R.id.time).getText().toString().startsWith("拼团剩余："));
            View card = detail.findViewById(R.id.headerView);
            assertTrue(shows(card));
            card.performClick();
            GroupBuyDetailActivity opened = follow(GroupBuyDetailActivity.class);
            waitFor("the detail", () -> "有机蔬菜".equals(text(opened, R.id.title).getText().toString()));
        } finally {
            ActivitiesTest.fees();
        }
    }

    /** My group buy: shelf off after confirming, repost it as a new one, delete that again. */
    @Test
    public void manageMyGroupBuys() throws Exception {
        int zone = CommunityTest.zone("管团花园", 9705);
        CommunityTest.member("13900000708", "团长", zone, 0);
        // Stored with status 1 as the signed-in 团长's own group buy.
        groupBuy(zone, "草莓", 80, 4);
        MyPublishGroupBuyActivity screen = start(MyPublishGroupBuyActivity.class);
        View page = screen.getWindow().getDecorView();
        List<GroupBuy> mine = CommunityTest.items(page, R.id.recyclerView);
        waitFor("my group buy", () -> mine.size() == 1);
        // The status button asks for confirmation in a dialog; the change happens only after
        // confirm is tapped.
        row(page, 0).findViewById(R.id.statusView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        // Shelving turns status 1 into 0 and the row's label into 下架中.
        waitFor("off the shelf", () -> mine.get(0).getStatus() == 0);
        assertEquals("下架中", text(screen, R.id.status).getText().toString());

        // Reposting opens the publish form filled from the shelved entry.
        row(page, 0).findViewById(R.id.sendAgain).performClick();
        GroupBuyPublishActivity form = follow(GroupBuyPublishActivity.class);
        assertEquals("草莓", text(form, R.id.title).getText().toString());
        // It is published unchanged. No fee is set in this test, and the pay button still
        // completes the publish.
        menuButton(form).performClick();
        text(follow(GroupBuySignUpActivity.class), R.id.pay).performClick();
        assertEquals("发布拼团成功", text(follow(OperateSuccessActivity.class), R.id.title).getText().toString());
        // The repost is a new entry, so the list grows to 2 with the new, open one first.
        waitFor("the repost", () -> mine.size() == 2);
        assertEquals(1, mine.get(0).getStatus());

        // Row 0 is the repost. Deleting it after confirming leaves only the shelved original, with
        // status 0.
        row(page, 0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the repost deleted", () -> mine.size() == 1);
        assertEquals(0, mine.get(0).getStatus());
    }
}
