/*
 * Drives the life-info screens end to end under Robolectric against the test server. The helpers
 * seed a resident, the operator's category dictionary and posts through server.store. Each test
 * then launches a screen through its goIntent launcher, takes the started activity with follow,
 * and waits on the lists held by the pager's pages or by a RecyclerView. The category pager's
 * pages are found by the fragment tags "f0", "f1" and so on. Tests that change state (comment,
 * publish, shelf off, delete) check both the screens and the server, through call with the user's
 * token.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.JsonArray;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.sysaza.app.bean.LifeRealTimeInfo;
import com.sysaza.app.page.activity.LifeRealTimeInfoActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoDetailActivity;
import com.sysaza.app.page.activity.LifeRealTimeInfoPublishActivity;
import com.sysaza.app.page.activity.MyPublishLifeRealTimeInfoActivity;
import com.sysaza.app.page.activity.OperateSuccessActivity;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Life info and community culture. */
public class LifeRealTimeInfoTest extends AppTest {

    /** A resident of a new zone; the operator's categories: culture (1) and life info (2) with 21 通知, 22 便民. */
    static int resident(String phone, String name, int city) throws Exception {
        // Makes a zone named after the resident in the given city and adds the resident to it.
        // Posts are stored against the returned zone id.
        int zone = CommunityTest.zone(name + "小区", city);
        CommunityTest.member(phone, name, zone, 0);
        // Both dictionary records share code community_type and are told apart by id (1 and 2).
        // Their list entries carry the child ids that post uses as tableType: 11 under 1, and 21
        // and 22 under 2.
        server.store("rbcloud.user.common.dict", "{\"id\":1,\"code\":\"community_type\",\"name\":\"社区文化\",\"list\":[{\"id\":11,\"name\":\"书画\"}]}");
        server.store("rbcloud.user.common.dict", "{\"id\":2,\"code\":\"community_type\",\"name\":\"生活资讯\","
                + "\"list\":[{\"id\":21,\"name\":\"通知\"},{\"id\":22,\"name\":\"便民\"}]}");
        // Returns the zone so callers can store posts in it; a caller can also add 1000 to it to
        // get a zone id outside the resident's zone.
        return zone;
    }

    /**
     * Stores a published post (status 1) owned by whoever UserUtils holds as the current user.
     * Type becomes communityType and category becomes tableType. The title is spliced into the
     * JSON as is, so it must contain no quote or backslash. The returned record is what id reads.
     */
    static String post(int zone, int type, int category, String title) {
        return server.store("rbcloud.zone.community.list", "{\"zoneId\":" + zone + ",\"communityType\":" + type + ",\"tableType\":"
                + category + ",\"title\":\"" + title + "\",\"content\":\"<p>" + title + "</p>\",\"status\":1,\"userId\":"
                + UserUtils.getInstance().getUserId() + "}");
    }

    /**
     * Parses the stored record and reads its id field. A record without an id makes getAsInt fail
     * on null.
     */
    static int id(String record) {
        return com.google.gson.JsonParser.parseString(record).getAsJsonObject().get("id").getAsInt();
    }

    /** The list the page at this position of the category pager shows, once it is loaded. */
    static <T> List<T> page(FragmentActivity screen, int position) {
        // Waits for the page's fragment view, then hands its recyclerView to CommunityTest.items.
        // Tests keep the returned list and wait on its size, so it has to follow the page's later
        // loads.
        return CommunityTest.items(pageView(screen.getSupportFragmentManager(), position), R.id.recyclerView);
    }

    /** The view of the page at this position of a pager of fragments, once it is there. */
    static View pageView(FragmentManager fragments, int position) {
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // the position with the default ids. A page's fragment and its view exist only once the
        // pager has created that page, so both are awaited.
        waitFor("page " + position, () -> fragments.findFragmentByTag("f" + position) != null
                && fragments.findFragmentByTag("f" + position).getView() != null);
        return fragments.findFragmentByTag("f" + position).getView();
    }

    /** The button a screen adds to its navigation bar (publish / next). */
    static View menuButton(Activity screen) {
        // The screen's own action button is taken to be the last child added to toolbar_content.
        // If the bar has no children, getChildAt(-1) returns null and the caller's performClick
        // fails.
        ViewGroup bar = screen.findViewById(R.id.toolbar_content);
        return bar.getChildAt(bar.getChildCount() - 1);
    }

    /** The screen the user comes from (an Activity starts the next one). */
    static Context context() {
        // A plain Activity that is built and set up, so a launcher's startActivity runs from an
        // activity context, as it does in the app.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Starts a screen through the app's own launcher method (as the screen before it would). */
    static <T extends Activity> T open(Runnable go, Class<T> screen) {
        // The launcher only records the start; follow then takes the started screen of the given
        // class.
        go.run();
        return follow(screen);
    }

    /** The category tabs come from the dictionary; "全部" shows the zone's life info only, a tab only its category;
     *  sorted by readings, the post read first leads. */
    @Test
    public void browseLifeInfoByCategory() throws Exception {
        // The advert is the only one stored, so the banner's data must hold exactly one item.
        int zone = resident("13900000501", "阿资", 9501);
        server.store("rbcloud.user.common.advert", "{\"location\":5,\"imageUrl\":\"http://img.example/life.png\"}");
        // Of the four posts, only the two with type 2 in this zone belong on the all page. The
        // culture post has type 1, and the last post is in zone + 1000. That is why the all list
        // must reach size 2.
        int read = id(post(zone, 2, 21, "周六停水"));
        post(zone, 2, 22, "修鞋摊搬家");
        post(zone, 1, 11, "书画展");
        post(zone + 1000, 2, 21, "别处停电");
        LifeRealTimeInfoActivity screen = open(() -> LifeRealTimeInfoActivity.goIntent(context(), 2), LifeRealTimeInfoActivity.class);
        List<LifeRealTimeInfo> all = page(screen, 0);
        waitFor("the zone's life info", () -> all.size() == 2);
        // With no readings yet, the post stored second leads the all page.
        assertEquals("修鞋摊搬家", all.get(0).getTitle());
        // Three pages: the all page, plus one for each of the two children (21 and 22) of
        // dictionary record 2.
        assertEquals(3, ((ViewPager2) screen.findViewById(R.id.viewPager)).getAdapter().getItemCount());
        waitFor("the advert", () -> ((com.zhpan.bannerview.BannerViewPager<?>) screen.findViewById(R.id.bannerView)).getData().size() == 1);
        // Page 1 is category 21. It holds only this zone's post of that category, so its size is
        // 1, not 2.
        List<LifeRealTimeInfo> notices = page(screen, 1);
        waitFor("the notices", () -> !notices.isEmpty());
        assertEquals(1, notices.size());
        assertEquals("周六停水", notices.get(0).getTitle());
        // The test relies on opening the detail to count a reading of that post. Waiting for the
        // title makes sure the detail has loaded before the list is re-sorted.
        LifeRealTimeInfoDetailActivity detail = open(() -> LifeRealTimeInfoDetailActivity.goIntent(context(), read, 2), LifeRealTimeInfoDetailActivity.class);
        waitFor("the post read", () -> "周六停水".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        // The sort button opens a popup, which CommunityManageTest.popup finds.
        screen.findViewById(R.id.sort).performClick();
        CommunityManageTest.popup(screen).findViewById(R.id.sortType1).performClick(); // the most read first
        // The list fetched before sorting is checked again, so the re-sorted result must reach the
        // list the page already holds.
        waitFor("the most read first", () -> "周六停水".equals(all.get(0).getTitle()));
    }

    /** The detail shows the post and its author; 加好友 sends the author a friend request; once friends, 发消息 opens
     *  the chat, unless the author closed private messages. */
    @Test
    public void readPostAndAskAuthorToBeFriend() throws Exception {
        // Right after resident, UserUtils holds the author. That token is kept so the author can
        // act on the server after the reader has been made the current user.
        int zone = resident("13900000502", "作者", 9502);
        String authorToken = UserUtils.getInstance().getToken();
        // post takes userId from the current user, so this post belongs to the author.
        int post = id(post(zone, 2, 21, "电梯检修"));
        // The reader joins the same zone. The detail is then opened with the reader as the current
        // user, which is why it shows the author's friend button.
        CommunityTest.member("13900000503", "读者", zone, 0);
        LifeRealTimeInfoDetailActivity screen = open(() -> LifeRealTimeInfoDetailActivity.goIntent(context(), post, 2), LifeRealTimeInfoDetailActivity.class);
        TextView title = screen.findViewById(R.id.title), friend = screen.findViewById(R.id.friendStatus);
        waitFor("the post", () -> "电梯检修".equals(title.getText().toString()));
        assertEquals("作者", ((TextView) screen.findViewById(R.id.nickname)).getText().toString());
        // The two are not friends yet, so the button offers 加好友.
        assertEquals("加好友", friend.getText().toString());
        friend.performClick();
        waitFor("the request", () -> "好友添加申请发送成功\n等待对方同意".equals(ShadowToast.getTextOfLatestToast()));
        // The author's pending applications. The first one is the reader's, and passing it by its
        // id makes the two friends.
        JsonArray applies = call("rbcloud.user.friend.applyList", authorToken, null).getAsJsonArray("data");
        assertEquals("读者", applies.get(0).getAsJsonObject().getAsJsonObject("friend").get("nickName").getAsString());
        call("rbcloud.user.friend.apply.pass", authorToken, "{\"id\":" + applies.get(0).getAsJsonObject().get("id").getAsInt() + "}");
        // A fresh detail is opened so the friend status is loaded again after the server change.
        LifeRealTimeInfoDetailActivity friends = open(() -> LifeRealTimeInfoDetailActivity.goIntent(context(), post, 2), LifeRealTimeInfoDetailActivity.class);
        TextView message = friends.findViewById(R.id.friendStatus);
        waitFor("the author a friend", () -> "发消息".equals(message.getText().toString()));
        message.performClick();
        // Tapping 发消息 when friends must start the friend chat screen.
        WalletTest.started(FriendChattingActivity.class);

        call("rbcloud.user.info.update", authorToken, "{\"chatStatus\":2}"); // the author closes private messages
        // The same post is reopened after the chat setting changed. The tap now brings up a dialog
        // whose title reports the closed state, and the test asserts that title.
        LifeRealTimeInfoDetailActivity closed = open(() -> LifeRealTimeInfoDetailActivity.goIntent(context(), post, 2), LifeRealTimeInfoDetailActivity.class);
        waitFor("the post", () -> "电梯检修".equals(((TextView) closed.findViewById(R.id.title)).getText().toString()));
        closed.findViewById(R.id.friendStatus).performClick();
        assertEquals("对方当前状态为闭门谢客", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
    }

    /** A comment left on a post's detail is counted when the detail is opened again, and on the list's row. */
    @Test
    public void commentCountedOnReopenedDetailAndList() throws Exception {
        int zone = resident("13900000591", "评论者", 9591);
        int post = id(post(zone, 2, 21, "垃圾分类"));
        LifeRealTimeInfoDetailActivity detail = open(() -> LifeRealTimeInfoDetailActivity.goIntent(context(), post, 2), LifeRealTimeInfoDetailActivity.class);
        waitFor("the post", () -> "垃圾分类".equals(((TextView) detail.findViewById(R.id.title)).getText().toString()));
        // Tapping comment brings up the input. MomentTest.shown finds the input and the send
        // button once they show.
        detail.findViewById(R.id.comment).performClick();
        ((TextView) MomentTest.shown(detail, R.id.content)).setText("记住了");
        MomentTest.shown(detail, R.id.send).performClick();
        // The count text confirms that the comment reached the server before the detail is
        // reopened.
        waitFor("the comment", () -> "共1条评论".equals(((TextView) detail.findViewById(R.id.commentCount)).getText().toString()));
        // A second detail must show the count loaded from the server, not the first screen's local
        // state.
        LifeRealTimeInfoDetailActivity again = open(() -> LifeRealTimeInfoDetailActivity.goIntent(context(), post, 2), LifeRealTimeInfoDetailActivity.class);
        waitFor("the post", () -> "垃圾分类".equals(((TextView) again.findViewById(R.id.title)).getText().toString()));
        assertEquals("共1条评论", ((TextView) again.findViewById(R.id.commentCount)).getText().toString());
        LifeRealTimeInfoActivity screen = open(() -> LifeRealTimeInfoActivity.goIntent(context(), 2), LifeRealTimeInfoActivity.class);
        List<LifeRealTimeInfo> all = page(screen, 0);
        waitFor("the post listed", () -> all.size() == 1);
        // Row 0 of the all page must show commentNumber "1", the same count as on the detail.
        assertEquals("1", ((TextView) ActivitiesTest.row(pageView(screen.getSupportFragmentManager(), 0), 0).findViewById(R.id.commentNumber)).getText().toString());
    }

    /** Publishing from a category tab (title, body, that category) leads to the success page; the list shows the post. */
    @Test
    public void publishLifeInfoFromCategoryTab() throws Exception {
        // No posts are stored, so every category page starts empty.
        resident("13900000504", "发布者", 9504);
        LifeRealTimeInfoActivity home = open(() -> LifeRealTimeInfoActivity.goIntent(context(), 2), LifeRealTimeInfoActivity.class);
        // Page 2 is category 22. Its first load is awaited, so a later size of 1 can only come
        // from a reload after publishing.
        List<LifeRealTimeInfo> convenience = page(home, 2);
        waitForPage("the category's first page", pageView(home.getSupportFragmentManager(), 2).findViewById(R.id.recyclerView));
        ((ViewPager2) home.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        menuButton(home).performClick();
        LifeRealTimeInfoPublishActivity publish = follow(LifeRealTimeInfoPublishActivity.class);
        assertEquals("便民", ((TextView) publish.findViewById(R.id.visibleType)).getText().toString());
        // Submitting with an empty title only shows the toast 请输入标题. The form's fields are filled
        // in after that.
        menuButton(publish).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        ((TextView) publish.findViewById(R.id.title)).setText("磨刀师傅周三来");
        ((TextView) publish.findViewById(R.id.editor)).setText("在三号楼下");
        menuButton(publish).performClick();
        OperateSuccessActivity success = follow(OperateSuccessActivity.class);
        assertEquals("发布生活资讯成功", ((TextView) success.findViewById(R.id.title)).getText().toString());
        // Reaching the success screen finishes the form.
        assertTrue(publish.isFinishing());
        // The category page already held by the test must receive the new post without the screen
        // being reopened.
        waitFor("the new post in its category", () -> convenience.size() == 1);
        assertEquals("磨刀师傅周三来", convenience.get(0).getTitle());
        assertTrue(convenience.get(0).getContent().contains("在三号楼下"));
    }

    /** My posts: take one off the shelf (it leaves the public list, stays mine), edit it (it opens with its category), delete it. */
    @Test
    public void shelfOffAndDeleteMyPost() throws Exception {
        int zone = resident("13900000505", "管理者", 9505);
        post(zone, 2, 21, "旧通知");
        // The list of the current user's own posts, opened with the same type argument 2 as the
        // life-info screen.
        MyPublishLifeRealTimeInfoActivity screen = open(() -> MyPublishLifeRealTimeInfoActivity.goIntent(context(), 2), MyPublishLifeRealTimeInfoActivity.class);
        // The screen's RecyclerView is searched from the whole window, since no pager page holds
        // it.
        List<LifeRealTimeInfo> mine = CommunityTest.items(screen.getWindow().getDecorView(), R.id.recyclerView);
        waitFor("my post", () -> mine.size() == 1);
        androidx.recyclerview.widget.RecyclerView list = screen.findViewById(R.id.recyclerView);
        assertEquals("展示中", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        // Tapping statusView switches the post to status 0. Both the item's status and the row's
        // label change from 展示中 to 下架中.
        list.getChildAt(0).findViewById(R.id.statusView).performClick();
        waitFor("off the shelf", () -> mine.get(0).getStatus() == 0);
        assertEquals("下架中", ((TextView) list.getChildAt(0).findViewById(R.id.status)).getText().toString());
        String token = UserUtils.getInstance().getToken();
        // The public query for this zone with status=1 and type=2 now returns no rows, while my
        // list still shows the post.
        assertEquals(0, call("rbcloud.zone.community.list&zoneId=" + zone + "&status=1&type=2", token, null).getAsJsonArray("data").size());
        // Edit opens the publish form filled from the post. Its category 21 shows by its
        // dictionary name 通知.
        list.getChildAt(0).findViewById(R.id.edit).performClick();
        LifeRealTimeInfoPublishActivity edit = follow(LifeRealTimeInfoPublishActivity.class);
        assertEquals("旧通知", ((TextView) edit.findViewById(R.id.title)).getText().toString());
        assertEquals("通知", ((TextView) edit.findViewById(R.id.visibleType)).getText().toString());
        ((TextView) edit.findViewById(R.id.title)).setText("新通知");
        menuButton(edit).performClick();
        follow(OperateSuccessActivity.class);
        waitFor("the edited post", () -> "新通知".equals(mine.get(0).getTitle()));
        // After the edit, the server's sendList still has tableType 21, so saving the form kept
        // the post's category.
        assertEquals(21, call("rbcloud.zone.community.sendList&userId=" + UserUtils.getInstance().getUserId(), token, null)
                .getAsJsonArray("data").get(0).getAsJsonObject().get("tableType").getAsInt());
        // Delete asks for confirmation in a dialog. Confirming empties both my list and the
        // server's sendList.
        list.getChildAt(0).findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        waitFor("the post gone", mine::isEmpty);
        assertEquals(0, call("rbcloud.zone.community.sendList&userId=" + UserUtils.getInstance().getUserId(), token, null)
                .getAsJsonArray("data").size());
    }
}
