package com.sysaza.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallComeActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallOutActivity;
import com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.selsatec.android.widget.TopicEditTextView;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.TopicActivity;
import com.sysaza.app.page.activity.TopicDetailActivity;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** N: chat over the IM client with a second party played by a raw socket on the relay. */
public class ChatTest extends AppTest {

    /** The other party: logged in to the IM REST side and the relay with its own token, speaking the line-JSON format. */
    static final class Peer implements AutoCloseable {
        final String uid;
        private final Socket socket;
        private final Writer out;
        private final LinkedBlockingQueue<JsonObject> in = new LinkedBlockingQueue<>();

        Peer(String uid) throws Exception {
            this.uid = uid;
            JsonObject authed = JsonParser.parseString(rest("submitLoginToServer", "{\"loginName\":\"" + uid + "\",\"loginPsw\":\"x\"}")
                    .get("returnValue").getAsString()).getAsJsonObject();
            String token = JsonParser.parseString(authed.get("authed_info").getAsString()).getAsJsonObject().get("token").getAsString();
            HttpUrl base = HttpUrl.get(server.baseUrl());
            socket = new Socket(base.host(), base.port() + 1);
            out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
            Thread reader = new Thread(() -> {
                try (BufferedReader r = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = r.readLine()) != null; ) in.add(JsonParser.parseString(line).getAsJsonObject());
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            line("{\"type\":\"login\",\"loginUserId\":\"" + uid + "\",\"loginToken\":\"" + token + "\"}");
            assertEquals(0, next(m -> "login_resp".equals(str(m, "type"))).get("code").getAsInt());
        }

        synchronized void line(String json) throws Exception {
            out.write(json + "\n");
            out.flush();
        }

        /** a data packet as LocalDataSender.sendCommonData writes it */
        void send(String to, int typeu, String content) throws Exception {
            JsonObject m = new JsonObject();
            m.addProperty("type", "data");
            m.addProperty("from", uid);
            m.addProperty("to", to);
            m.addProperty("dataContent", content);
            m.addProperty("typeu", typeu);
            m.addProperty("fp", UUID.randomUUID().toString());
            m.addProperty("QoS", true);
            line(m.toString());
        }

        /** the next packet matching the test (acking data packets as a client does), others skipped */
        JsonObject next(Predicate<JsonObject> test) throws Exception {
            long end = System.currentTimeMillis() + 20000;
            while (System.currentTimeMillis() < end) {
                JsonObject m = in.poll(20, TimeUnit.MILLISECONDS);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                if (m == null) continue;
                if ("data".equals(str(m, "type")) && m.has("fp"))
                    line("{\"type\":\"ack\",\"from\":\"" + uid + "\",\"to\":\"" + str(m, "from") + "\",\"fp\":\"" + str(m, "fp") + "\"}");
                if (test.test(m)) return m;
            }
            throw new AssertionError("peer " + uid + " got no expected packet");
        }

        /** the body of the next data packet of that typeu */
        JsonObject nextData(int typeu) throws Exception {
            JsonObject m = next(p -> "data".equals(str(p, "type")) && p.get("typeu").getAsInt() == typeu);
            return JsonParser.parseString(str(m, "dataContent")).getAsJsonObject();
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** one IM REST call as HttpRestHelper makes it */
    static JsonObject rest(String call, String json) throws Exception {
        Request request = new Request.Builder().url(server.baseUrl() + "/RainbowChatServer/rest/" + call)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** two signed-up users made friends through the gateway (apply, then pass); the second stays signed in */
    static Userinfo[] friends(String phoneA, String nickA, String phoneB, String nickB) throws Exception {
        Userinfo b = signIn(phoneB, nickB);
        String tokenB = UserUtils.getInstance().getToken();
        Userinfo a = signIn(phoneA, nickA);
        String tokenA = UserUtils.getInstance().getToken();
        call("rbcloud.user.friend.apply", tokenA, "{\"userId\":" + b.getId() + "}");
        String applyId = call("rbcloud.user.friend.applyList", tokenB, "{}").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString();
        call("rbcloud.user.friend.apply.pass", tokenB, "{\"id\":" + applyId + "}");
        return new Userinfo[]{a, b};
    }

    /** the IM login as WelcomePresenter.imLogin does it, for the signed-in user; waits until the roster is in */
    static Activity imLogin(int friends) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        boolean[] done = new boolean[1];
        // the relay may answer the login before LoginHelper sets its observer (it does so after the send):
        // an observer set beforehand takes that early answer
        MyApplication.getInstance().getIMClientManager().getBaseEventListener().setLoginOkForLaunchObserver((o, arg) -> done[0] = true);
        new LoginHelper.Login$CheckUpdateAsyc(host, LoginHelper.constructLoginInfo(host,
                UserUtils.getInstance().getUserinfo().getRainbowId(), "YOUR_IM_PASSWORD"),
                (o, arg) -> { throw new AssertionError("IM login failed"); }, (o, arg) -> done[0] = true).execute();
        waitFor("IM login", () -> done[0] && MyApplication.getInstance().getIMClientManager().getFriendsListProvider()
                .getRosterData(host, false).getDataList().size() == friends);
        return host;
    }

    @Test
    public void friendChatSendsTextToPeerAndShowsItsReply() throws Exception {
        Userinfo[] u = friends("13500000101", "阿明", "13500000102", "小红");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            Activity host = imLogin(1);
            FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class,
                    IntentFactory.createChatIntent(host, peer.uid)).setup().get();
            ((EditText) chat.findViewById(R.id.chatting_list_view_msgEdit)).setText("你好");
            chat.findViewById(R.id.chatting_list_view_sendBtn).performClick();
            JsonObject body = peer.nextData(3);
            assertEquals("你好", str(body, "m"));
            assertEquals(u[0].getRainbowId(), str(body, "f"));
            peer.send(u[0].getRainbowId(), 3, "{\"ty\":0,\"f\":\"" + peer.uid + "\",\"t\":\"" + u[0].getRainbowId() + "\",\"m\":\"在的\"}");
            ListView list = chat.findViewById(R.id.chatting_list_view_listView);
            waitFor("the reply in the list", () -> list.getAdapter().getCount() == 2);
            assertEquals("你好", ((Message) list.getAdapter().getItem(0)).getText());
            assertEquals("在的", ((Message) list.getAdapter().getItem(1)).getText());
            assertTrue(((Message) list.getAdapter().getItem(0)).isOutgoing());
            assertEquals("", ((EditText) chat.findViewById(R.id.chatting_list_view_msgEdit)).getText().toString());
        }
    }

    /** opens the chat with a friend and taps one of the "+" panel's functions (grid position) */
    static FriendChattingActivity chatAction(Activity host, String friendUid, int position) {
        FriendChattingActivity chat = Robolectric.buildActivity(FriendChattingActivity.class,
                IntentFactory.createChatIntent(host, friendUid)).setup().get();
        chat.findViewById(R.id.chatting_list_view_plusBtn).performClick();
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.chatting_list_view_bottomContentFL)).getChildAt(0);
        grid.performItemClick(grid, position, position);
        waitFor("the action", () -> true);
        return chat;
    }

    /** the next plain-text signalling packet of that typeu (content = sender uid) */
    static String signal(Peer peer, int typeu) throws Exception {
        return str(peer.next(p -> "data".equals(str(p, "type")) && p.get("typeu").getAsInt() == typeu), "dataContent");
    }

    @Test
    public void videoCallSignalsTheFriendAndAnIncomingCallOpensTheAnswerScreen() throws Exception {
        Userinfo[] u = friends("13500000201", "阿明", "13500000202", "小红");
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            chatAction(imLogin(1), peer.uid, 3);
            VideoCallOutActivity out = follow(VideoCallOutActivity.class);
            assertEquals("小红", ((TextView) out.findViewById(R.id.video_call_out_friendNickNameView)).getText().toString());
            assertEquals(u[0].getRainbowId(), signal(peer, 17));
            out.findViewById(R.id.video_call_out_endBtn).performClick();
            assertEquals(u[0].getRainbowId(), signal(peer, 18));

            peer.send(u[0].getRainbowId(), 17, peer.uid);
            VideoCallComeActivity come = follow(VideoCallComeActivity.class);
            assertEquals("小红", ((TextView) come.findViewById(R.id.video_call_come_friendNickNameView)).getText().toString());
            come.findViewById(R.id.video_call_come_rejectBtn).performClick();
            assertEquals(u[0].getRainbowId(), signal(peer, 20));
        }
    }

    /** a group made through the IM REST side by its owner (and a community group of the app, as the login keeps them) */
    static String group(Userinfo owner, Userinfo member, boolean community) throws Exception {
        JsonObject g = JsonParser.parseString(rest("submitCreateGroupToServer", "{\"owner_uid\":\"" + owner.getRainbowId()
                + "\",\"owner_nickname\":\"" + owner.getNickName() + "\",\"members\":[{\"user_uid\":\"" + member.getRainbowId()
                + "\",\"nickname\":\"" + member.getNickName() + "\"}]}").get("returnValue").getAsString()).getAsJsonObject();
        if (community) {
            List<CommunityGroup> list = Convert.fromJson("[{\"gid\":\"" + str(g, "g_id") + "\"}]", new TypeToken<List<CommunityGroup>>() {
            }.getType());
            UserUtils.getInstance().setCommunityChatGroupList(list);
        }
        return str(g, "g_id");
    }

    static GroupChattingActivity groupChat(Activity host, String gid) {
        waitFor("the group list", () -> MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid) != null);
        return Robolectric.buildActivity(GroupChattingActivity.class, IntentFactory.createGroupChatIntent(host, gid, "邻里群")).setup().get();
    }

    /** a child view (id 0: the row itself) of a row of a BRVAH list (data position), laid out as on screen */
    static View row(RecyclerView rv, int position, int id) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View item = rv.findViewHolderForAdapterPosition(position + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount()).itemView;
        return id == 0 || item.getId() == id ? item : item.findViewById(id);
    }

    static Message last(ListView list) {
        return (Message) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void groupChatFansOutTextKeepsItsTopicAndShowsMembersMessages() throws Exception {
        Userinfo[] u = friends("13500000301", "阿明", "13500000302", "小红");
        String gid = group(u[0], u[1], true);
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            GroupChattingActivity chat = groupChat(imLogin(1), gid);
            RecyclerView topics = chat.findViewById(R.id.topicRv);
            ((TopicEditTextView) chat.findViewById(R.id.multi_chatting_list_view_msgEdit)).setText("今天 #停水 了");
            chat.findViewById(R.id.multi_chatting_list_view_sendBtn).performClick();
            JsonObject body = peer.nextData(45);
            assertEquals("今天 #停水 了", str(body, "m"));
            assertEquals(gid, str(body, "t"));
            waitFor("the kept topic", () -> topics.getAdapter().getItemCount() == 1);
            peer.send("0", 44, "{\"ty\":0,\"f\":\"" + peer.uid + "\",\"nickName\":\"小红\",\"t\":\"" + gid + "\",\"m\":\"收到\"}");
            ListView list = chat.findViewById(R.id.multi_chatting_list_view_listView);
            waitFor("the member's message", () -> list.getAdapter().getCount() > 0 && "收到".equals(last(list).getText()));
        }
    }

    @Test
    public void topicsOfACommunityGroupListTheirRepliesAndGoBackIntoTheInput() throws Exception {
        Userinfo[] u = friends("13500000401", "阿明", "13500000402", "小红");
        String gid = group(u[0], u[1], true);
        signIn("13500000402", "小红");
        call("rbcloud.im.topic.send", UserUtils.getInstance().getToken(), "{\"content\":\"#停水 三号楼也停了\",\"groupId\":\"" + gid + "\",\"zoneId\":0}");
        signIn("13500000401", "阿明");
        GroupChattingActivity chat = groupChat(imLogin(1), gid);
        chat.findViewById(R.id.topic).performClick();
        TopicActivity topics = follow(TopicActivity.class);
        RecyclerView topicRv = topics.findViewById(R.id.topicRv);
        waitFor("the topic list", () -> topicRv.getAdapter().getItemCount() > 0);
        row(topicRv, 0, R.id.total).performClick();
        TopicDetailActivity detail = follow(TopicDetailActivity.class);
        RecyclerView replies = detail.findViewById(R.id.topicReplyRv);
        assertEquals("(1个话题)", ((TextView) topics.findViewById(R.id.count)).getText().toString());
        waitFor("the replies", () -> replies.getAdapter().getItemCount() > 0);
        assertEquals("共1条回复", ((TextView) detail.findViewById(R.id.count)).getText().toString());
        row(topicRv, 0, R.id.topicName).performClick();
        waitFor("the topic in the input", () -> ((TextView) chat.findViewById(R.id.multi_chatting_list_view_msgEdit)).getText().toString().equals("#停水 "));
    }

    @Test
    public void tempChatReachesANonFriendAndShowsTheReply() throws Exception {
        Userinfo c = signIn("13500000502", "路人");
        Userinfo a = signIn("13500000501", "阿明");
        try (Peer peer = new Peer(c.getRainbowId())) {
            TempChattingActivity chat = Robolectric.buildActivity(TempChattingActivity.class,
                    IntentFactory.createTempChatIntent(imLogin(0), peer.uid, "路人", null)).setup().get();
            ((EditText) chat.findViewById(R.id.temp_chatting_list_view_msgEdit)).setText("请问还在卖吗");
            chat.findViewById(R.id.temp_chatting_list_view_sendBtn).performClick();
            JsonObject body = peer.nextData(43);
            assertEquals("请问还在卖吗", str(body, "m"));
            assertEquals(a.getRainbowId(), str(body, "f"));
            peer.send("0", 42, "{\"ty\":0,\"f\":\"" + peer.uid + "\",\"nickName\":\"路人\",\"t\":\"" + a.getRainbowId() + "\",\"m\":\"在\"}");
            ListView list = chat.findViewById(R.id.temp_chatting_list_view_listView);
            waitFor("the reply", () -> list.getAdapter().getCount() > 0 && "在".equals(last(list).getText()));
            chat.findViewById(R.id.temp_chatting_list_view_hint_addFriendBtn).performClick();
            assertStarted(ChatUserMainActivity.class);
        }
    }
}
