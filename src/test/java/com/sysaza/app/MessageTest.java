/*
 * Exercises the message tab, system notices, interaction messages and JPush notifications under
 * Robolectric against the test server. message stores a message for a user directly on the server,
 * tab builds MainActivity and taps one bottom tab, and data reads the BaseQuickAdapter list behind
 * a RecyclerView. So each test seeds data first, then opens a screen and waits on its adapter.
 * Screens that a tap would start are not launched: nextScreen reads the intent Robolectric
 * recorded. pull fakes a drag on a SwipeRefreshLayout and ends its spinner animation through
 * reflection, because no frames are drawn.
 */
package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.sysaza.app.bean.CMessage;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.jpush.JPushReceiver;
import com.sysaza.app.page.activity.InteractMessageActivity;
import com.sysaza.app.page.activity.MainActivity;
import com.sysaza.app.page.activity.MomentDetailActivity;
import com.sysaza.app.page.activity.NoticeDetailActivity;
import com.sysaza.app.page.activity.SystemNoticeActivity;
import com.sysaza.app.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.NotificationMessage;

/** L: the message tab, system notices, interaction messages and pushes. */
public class MessageTest extends AppTest {

    /** MainActivity with one of its bottom tabs tapped; answers that tab's page */
    static View tab(int which, String tag) {
        // A new MainActivity is built on each call, so views from earlier calls belong to another
        // activity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(which).performClick();
        // Idling the main looper runs the work the tap posted, so the fragment with the given tag
        // exists before its view is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    static List<?> data(RecyclerView rv) {
        // Valid only for adapters that are BaseQuickAdapter instances; any other adapter throws
        // ClassCastException.
        return ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
    }

    /** a message the back office / another user's action leaves for a user (type 1 notice, 2 interaction) */
    static void message(Userinfo to, int type, String linkType, String title, String date) {
        // The sender is fixed as user id 1, tableId is 7, and the title doubles as the content.
        // messageStatus 0 is the state that the notice test expects to raise the unread badge. The
        // tests here use linkType 100 for a notice, 200 for a moment like and 302 for a family
        // invitation.
        server.store("rbcloud.user.message.list", "{\"userId\":" + to.getId() + ",\"type\":" + type + ",\"linkType\":\"" + linkType
                + "\",\"tableId\":7,\"title\":\"" + title + "\",\"content\":\"" + title + "\",\"messageStatus\":0,\"createDate\":\"" + date
                + "\",\"user\":{\"id\":1,\"nickName\":\"小红\"}}");
    }

    /** the screen the app starts next (not started here) */
    static String nextScreen() {
        // The one-element array lets the lambda keep the intent it polled. getNextStartedActivity
        // removes that intent from Robolectric's queue, so each call sees the next start.
        Intent[] next = new Intent[1];
        waitFor("a screen", () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0].getComponent().getClassName();
    }

    @Test
    public void messageTabListsInteractionsAndConversationsAndOpensThem() throws Exception {
        // Two friends are made, and the interaction message is addressed to the first.
        Userinfo[] u = ChatTest.friends("13500000601", "阿明", "13500000602", "小红");
        message(u[0], 2, "200", "小红赞了你的动态", "2026-01-02 10:00:00");
        // The peer speaks as the second friend. Closing it through try-with-resources ends its
        // session even when an assertion fails.
        try (ChatTest.Peer peer = new ChatTest.Peer(u[1].getRainbowId())) {
            ChatTest.imLogin(1);
            // The message arrives after imLogin, so the tab holds one conversation row and one
            // interaction row.
            peer.say(u[0].getRainbowId(), "晚上好");
            View page = tab(R.id.message, "message");
            RecyclerView rv = page.findViewById(R.id.messageRv);
            waitFor("both rows", () -> data(rv).size() == 2);
            // The two rows come in no fixed order. The chat row is whichever has item type 3, and
            // the interaction row is at 1 - chat.
            int chat = ((CMessage) data(rv).get(0)).getItemType() == 3 ? 0 : 1;
            // One stored like gives an interaction count of 1.
            assertEquals(1, ((CMessage) data(rv).get(1 - chat)).getInteractCount());
            assertEquals("晚上好", ((TextView) ChatTest.row(rv, chat, R.id.lastMessage)).getText().toString());
            ChatTest.row(rv, chat, R.id.chatItemView).performClick();
            // nextScreen consumes the chat's intent, so the next call sees only the interaction
            // screen's.
            assertEquals(FriendChattingActivity.class.getName(), nextScreen());
            ChatTest.row(rv, 1 - chat, R.id.interact).performClick();
            assertEquals(InteractMessageActivity.class.getName(), nextScreen());
        }
    }

    /** A finger pulls the list down from its top, as a user pulls to refresh. The spinner then settles; the host
     *  draws no frames, so the test makes the call a drawn frame makes when the spinner's animation ends. */
    static void pull(SwipeRefreshLayout refreshLayout) throws Exception {
        // Every event carries the same timestamp. The finger moves from y 10 to 610 in 20px steps,
        // and the assertion expects that drag to leave the layout refreshing.
        long t = android.os.SystemClock.uptimeMillis();
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 30; y <= 610; y += 20) refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 50, y, 0));
        refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 50, 610, 0));
        assertTrue(refreshLayout.isRefreshing());
        // View.onAnimationEnd is protected, so it is called by reflection on the spinner child,
        // found by its simple class name. SwipeRefreshLayout learns from this callback that the
        // spinner animation has ended.
        java.lang.reflect.Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        for (int i = 0; i < refreshLayout.getChildCount(); i++) {
            if (refreshLayout.getChildAt(i).getClass().getSimpleName().equals("CircleImageView")) animationEnd.invoke(refreshLayout.getChildAt(i)); // the spinner
        }
    }

    @Test
    public void pullsToRefreshKeepTheRows() throws Exception {
        Userinfo[] u = ChatTest.friends("13500000611", "阿明", "13500000612", "小红");
        message(u[0], 2, "200", "小红赞了你的动态", "2026-01-02 10:00:00");
        // The first user creates a family, and its id is what the second user joins.
        String home = call("rbcloud.home.info.save", UserUtils.getInstance().getToken(), "{}").getAsJsonObject("data").get("id").getAsString();
        signIn("13500000612", "小红"); // joins 阿明's family and writes him a letter
        String token = UserUtils.getInstance().getToken();
        call("rbcloud.home.join.online", token, "{\"id\":" + home + "}");
        // The second user addresses the letter to the first member the list returns, which the
        // test treats as the family's creator.
        String ming = call("rbcloud.home.member.list", token, "{\"homeId\":" + home + "}").getAsJsonArray("data").get(0).getAsJsonObject().get("id").getAsString();
        call("rbcloud.home.letter.save", token, "{\"homeId\":" + home + ",\"userIds\":\"" + ming + "\",\"content\":\"辛苦了\"}");
        signIn("13500000611", "阿明");
        try (ChatTest.Peer peer = new ChatTest.Peer(u[1].getRainbowId())) {
            ChatTest.imLogin(1);
            peer.say(u[0].getRainbowId(), "晚上好");
            View page = tab(R.id.message, "message");
            RecyclerView rv = page.findViewById(R.id.messageRv);
            // Three rows: the like, the letter and the chat.
            waitFor("the interaction, the letter and the chat", () -> data(rv).size() == 3);
            List<Integer> shown = new ArrayList<>(); // the rows the list shows, each time it changes
            // onChanged fires only on full data changes and records the row count each time.
            rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    shown.add(data(rv).size());
                }
            });
            SwipeRefreshLayout refreshLayout = page.findViewById(R.id.refreshLayout);
            for (int pulls = 0; pulls < 50; pulls++) { // the loads of a pull seldom meet: pull often
                pull(refreshLayout);
                waitFor("the spinner gone", () -> !refreshLayout.isRefreshing());
            }
            waitFor("the loads", () -> shown.size() == 4 * 50); // a pull loads twice; a load changes the list twice (addData, notifyDataSetChanged)
            // Any recorded count other than 3 means that, during a refresh, the list briefly
            // showed fewer rows.
            assertEquals("the times the list lost rows", 0, shown.stream().filter(rows -> rows != 3).count());
        }
    }

    @Test
    public void systemNoticeOpensItsDetailAndStaysRead() throws Exception {
        Userinfo a = signIn("13500000701", "阿明");
        message(a, 1, "100", "停水通知", "2026-01-02 10:00:00");
        ChatTest.imLogin(0);
        View page = tab(R.id.message, "message");
        View badge = page.findViewById(R.id.noticeNumber);
        View moments = page.findViewById(R.id.momentNumber); // answered with the notice count: no unread moments
        // The unread notice shows its badge, while the moment badge stays invisible.
        waitFor("the unread badge", () -> badge.getVisibility() == View.VISIBLE && moments.getVisibility() == View.INVISIBLE);
        page.findViewById(R.id.notice).performClick();
        RecyclerView rv = follow(SystemNoticeActivity.class).findViewById(R.id.recyclerView);
        waitFor("the notice", () -> data(rv).size() == 1);
        // Tapping the notice's row opens its detail.
        ChatTest.row(rv, 0, R.id.contentView).performClick();
        assertEquals("停水通知", ((TextView) follow(NoticeDetailActivity.class).findViewById(R.id.title)).getText().toString());
        // The badge view is the one from the tab opened before. Reading the notice must hide it
        // without the tab being rebuilt.
        waitFor("the badge gone", () -> badge.getVisibility() == View.INVISIBLE);
    }

    @Test
    public void interactionMessagesOpenTheirContentButNotAnExpiredFamilyInvitation() throws Exception {
        Userinfo a = signIn("13500000801", "阿明");
        // The invitation is dated long before the like. The list puts the like at row 0, which is
        // why row 0 leads to the moment and row 1 to the invitation.
        message(a, 2, "302", "邀请你加入家庭", "2020-01-02 10:00:00");
        message(a, 2, "200", "小红赞了你的动态", "2026-01-02 10:00:00");
        RecyclerView rv = Robolectric.buildActivity(InteractMessageActivity.class).setup().get().findViewById(R.id.recyclerView);
        waitFor("the messages", () -> data(rv).size() == 2);
        ChatTest.row(rv, 0, 0).performClick();
        assertEquals(MomentDetailActivity.class.getName(), nextScreen());
        ChatTest.row(rv, 1, 0).performClick();
        // Idling runs the work the tap posted. The expired invitation only shows a toast, and no
        // screen is started.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("该家庭邀请已过期！", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Another user likes and comments a moment; its author finds both in 互动消息, and only the like under 点赞. */
    @Test
    public void likeAndCommentOfAMomentReachItsAuthorByType() throws Exception {
        // The author publishes a moment. The second user then opens it from the first row of the
        // circle list.
        signIn("13500001001", "阿明");
        MomentTest.publishMoment("阿明的动态", 0);
        signIn("13500001002", "小红");
        QuestionnaireTest.row(MomentTest.circle().get(0).binding.recyclerView, 0).findViewById(R.id.itemView).performClick();
        MomentDetailActivity detail = follow(MomentDetailActivity.class);
        waitFor("the moment", () -> "共0条评论".contentEquals(detail.binding.commentCount.getText()));
        QuestionnaireTest.tap(detail.binding.likeView);
        waitFor("the like", () -> "1".contentEquals(detail.binding.likeNumber.getText()));
        QuestionnaireTest.tap(detail.binding.comment);
        ((EditText) MomentTest.shown(detail, R.id.content)).setText("拍得好");
        MomentTest.shown(detail, R.id.send).performClick();
        waitFor("the comment", () -> "共1条评论".contentEquals(detail.binding.commentCount.getText()));
        signIn("13500001001", "阿明");
        InteractMessageActivity messages = Robolectric.buildActivity(InteractMessageActivity.class).setup().get();
        RecyclerView rv = messages.findViewById(R.id.recyclerView);
        waitFor("the like and the comment", () -> data(rv).size() == 2);
        // Row 0 is the comment and row 1 the like. Each expected text ends in a newline so that it
        // matches a whole text in the row's joined texts.
        String comment = QuestionnaireTest.texts(QuestionnaireTest.row(rv, 0)), like = QuestionnaireTest.texts(QuestionnaireTest.row(rv, 1));
        assertTrue(comment, comment.contains("小红\n") && comment.contains("评论\n") && comment.contains("拍得好\n"));
        assertTrue(like, like.contains("小红\n") && like.contains("点赞\n"));
        // The type filter opens a choice. type1 keeps only likes, and the filter's label then
        // reads 点赞.
        QuestionnaireTest.tap(messages.findViewById(R.id.messageType));
        QuestionnaireTest.tap(MomentTest.shown(messages, R.id.type1));
        waitFor("only the like", () -> data(rv).size() == 1 && QuestionnaireTest.texts(QuestionnaireTest.row(rv, 0)).contains("点赞"));
        assertEquals("点赞", ((TextView) messages.findViewById(R.id.messageType)).getText().toString());
    }

    /** A like with its moment's picture, and a comment on a 社区文化 post (its pictures are in its text, none of its own):
     *  after 点赞 then 评论, the comment's row shows no picture, not the like's. */
    @Test
    public void aRowWithNoPictureShowsNoneAfterSwitchingFilters() throws Exception {
        Userinfo a = signIn("13500003701", "阿明");
        String picture = FamilyTest.picture();
        // Two interaction messages: a like whose resUrl is a stored picture, and a comment on a
        // tableType 1 post with no resUrl.
        for (String m : new String[]{"\"linkType\":\"200\",\"title\":\"点赞\",\"messageType\":1,\"resUrl\":\"" + picture + "\"",
                "\"linkType\":\"203\",\"tableType\":1,\"title\":\"评论\",\"content\":\"写得好\",\"messageType\":2"})
            server.store("rbcloud.user.message.list", "{\"userId\":" + a.getId() + ",\"type\":2,\"tableId\":7," + m
                    + ",\"messageStatus\":0,\"createDate\":\"2026-01-02 10:00:00\",\"user\":{\"id\":1,\"nickName\":\"小红\"}}");
        InteractMessageActivity messages = Robolectric.buildActivity(InteractMessageActivity.class).setup().get();
        RecyclerView rv = messages.findViewById(R.id.recyclerView);
        waitFor("the like and the comment", () -> data(rv).size() == 2);
        QuestionnaireTest.tap(messages.findViewById(R.id.messageType));
        QuestionnaireTest.tap(MomentTest.shown(messages, R.id.type1));
        // The like's image must hold a loaded BitmapDrawable before the filter is switched.
        waitFor("the like's picture", () -> data(rv).size() == 1
                && ((ImageView) QuestionnaireTest.row(rv, 0).findViewById(R.id.image)).getDrawable() instanceof BitmapDrawable);
        QuestionnaireTest.tap(messages.findViewById(R.id.messageType));
        QuestionnaireTest.tap(MomentTest.shown(messages, R.id.type2));
        waitFor("only the comment", () -> data(rv).size() == 1 && QuestionnaireTest.texts(QuestionnaireTest.row(rv, 0)).contains("写得好"));
        ImageView image = QuestionnaireTest.row(rv, 0).findViewById(R.id.image);
        // The comment row passes when its image is hidden or has no drawable.
        assertTrue("the comment's row shows a picture", image.getVisibility() != View.VISIBLE || image.getDrawable() == null);
    }

    @Test
    public void friendRequestPushRefreshesTheApplyBadge() throws Exception {
        Userinfo b = signIn("13500000902", "小红");
        String tokenB = UserUtils.getInstance().getToken();
        Userinfo a = signIn("13500000901", "阿明");
        // The address book is measured and laid out by hand so its rows, including the one holding
        // applyNumber, are bound.
        RecyclerView rv = tab(R.id.addressBook, "addressBook").findViewById(R.id.addressBookRv);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        TextView badge = rv.findViewById(R.id.applyNumber);
        waitFor("no request yet", () -> badge.getVisibility() == View.INVISIBLE);
        // the tab's own count (0) lands first, so it can't overwrite the count that the push loads
        waitForLoads();
        // The other user's request is made on the server. Then a push with pushType 100 is
        // delivered straight to the receiver, and the badge must show 1.
        call("rbcloud.user.friend.apply", tokenB, "{\"userId\":" + a.getId() + "}");
        NotificationMessage push = new NotificationMessage();
        push.notificationExtras = "{\"pushType\":\"100\"}";
        new JPushReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push);
        waitFor("the badge", () -> badge.getVisibility() == View.VISIBLE && badge.getText().toString().equals("1"));
    }

    /** a notification sent with empty extras (no push type) is ignored, not a crash of the receiver */
    @Test
    public void pushWithoutATypeIsIgnored() {
        NotificationMessage push = new NotificationMessage();
        // Extras with no pushType: the test passes as long as the receiver returns without
        // throwing.
        push.notificationExtras = "{}";
        new JPushReceiver().onNotifyMessageArrived(RuntimeEnvironment.getApplication(), push);
    }
}
