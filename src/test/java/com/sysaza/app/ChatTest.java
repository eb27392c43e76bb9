/*
 * Drives the app's chat screens end to end under Robolectric against the server at
 * server.baseUrl(), with a second MobileIMSDK client in the same process acting as the other
 * party. Helpers sign users up and befriend them through the gateway, run the IM login and wait
 * for the roster, then build a chat activity and wait until it shows the other side's chat status.
 * Each test types, taps or feeds picker and recorder results into a screen, then takes the first
 * packet of the expected typeu from the Peer's queue, or checks the screen's list or a server
 * download. The user signed in at any moment is shared state in UserUtils, so the order of signIn
 * calls decides who imLogin and the chat screens act as.
 */
package com.sysaza.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.renvovan.rainbowchat.IMClientManager;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_friend.FriendChattingActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallComeActivity;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoCallOutActivity;
import com.renvovan.rainbowchat.logic.chat_group.GroupChattingActivity;
import com.renvovan.rainbowchat.logic.chat_guest.TempChattingActivity;
import com.renvovan.rainbowchat.logic.chat_guest.utils.TChatDataHelper;
import com.renvovan.rainbowchat.logic.chat_root.meta.Message;
import com.renvovan.rainbowchat.logic.chat_root.meta.FileMeta;
import com.renvovan.rainbowchat.logic.chat_root.meta.MessageExt;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.BigFileViewerActivity;
import com.renvovan.rainbowchat.logic.chat_root.sendfile.ReceivedFileHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendimg.PreviewAndSendActivity;
import com.renvovan.rainbowchat.logic.chat_root.sendshortvideo.ReceivedShortVideoHelper;
import com.renvovan.rainbowchat.logic.chat_root.sendvoice.SendVoiceDialog;
import com.renvovan.rainbowchat.logic.launch.loginimpl.LoginHelper;
import com.renvovan.rainbowchat.network.http.bigfile.BigFileUploadTask;
import com.renvovan.rainbowchat.utils.IntentFactory;
import com.renvovan.rainbowchat.utils.ToolKits;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.leon.filepicker.utils.Constant;
import com.google.gson.reflect.TypeToken;
import com.selsatec.android.VoiceRecorder;
import com.selsatec.android.shortvideo.ShortVideoRecordActivity;
import com.selsatec.android.widget.TopicEditTextView;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.page.activity.ChatUserMainActivity;
import com.sysaza.app.page.activity.TopicActivity;
import com.sysaza.app.page.activity.TopicDetailActivity;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.RecyclerView;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** N: chat over the IM client with a friend who is a second client of the project's MobileIMSDK client. */
public class ChatTest extends AppTest {

    /** The friend: a second ClientCoreSDK of its own, logged in to the relay with the token of its IM REST login;
     *  it acks what it receives, as a client does. */
    static final class Peer implements AutoCloseable, ChatMessageEvent, ChatBaseEvent {
        /**
         * The other party's IM id: the login name of its REST login, the user of its IM login, and
         * the sender of every packet it sends.
         */
        final String uid;
        /**
         * An SDK client of its own, separate from the app's, logged in by the constructor and
         * released by close.
         */
        private final ClientCoreSDK client = new ClientCoreSDK();
        /** packets received, {typeu, dataContent}, on the main thread */
        private final List<Object[]> in = new ArrayList<>();
        /**
         * Stays -1 until the relay answers the login; the constructor waits for exactly 0, so any
         * other code never satisfies the wait.
         */
        private int login = -1;

        /**
         * Logs in over REST first because the IM login needs the token that login hands out; only
         * after the relay answers with 0 is the Peer ready to send or receive.
         */
        Peer(String uid) throws Exception {
            this.uid = uid;
            // returnValue is itself a JSON string, and its authed_info is a further JSON string
            // holding the token, so the token takes three parses to reach.
            JsonObject authed = JsonParser.parseString(rest("submitLoginToServer", "{\"loginName\":\"" + uid + "\",\"loginPsw\":\"x\"}")
                    .get("returnValue").getAsString()).getAsJsonObject();
            String token = JsonParser.parseString(authed.get("authed_info").getAsString()).getAsJsonObject().get("token").getAsString();
            // Both listeners are set before sendLogin so that neither the login answer nor an
            // early packet can arrive with nobody to take it.
            client.setChatBaseEvent(this);
            client.setChatMessageEvent(this);
            // The 0 here only says the login packet went out; the answer comes later through
            // onLoginResponse.
            assertEquals(0, client.sendLogin(new PLoginInfo(uid, token)));
            waitFor("the friend's IM login", () -> login == 0);
        }

        @Override
        public void onLoginResponse(int errorCode) {
            // Written from the SDK's callback and read by the waitFor condition in the
            // constructor.
            login = errorCode;
        }

        @Override
        public void onLinkClose(int errorCode) {
        }

        @Override
        public void onKickout(PKickoutInfo kickoutInfo) {
        }

        @Override
        public void onRecieveMessage(String fp, String from, String dataContent, int typeu) {
            // Only typeu and content are kept, with fp and from dropped, so next can match packets
            // by typeu alone.
            in.add(new Object[]{typeu, dataContent});
        }

        @Override
        public void onErrorResponse(int errorCode, String errorMsg) {
        }

        /**
         * Every packet carries uid as its sender and a fresh fingerprint from genFingerPrint; a
         * non-zero return from sendData fails the test at once.
         */
        void send(String to, int typeu, String content) {
            assertEquals(0, client.sendData(new Protocal(2, content, uid, to, true, Protocal.genFingerPrint(), typeu)));
        }

        /** a text chat message to a friend (typeu 3) */
        void say(String to, String text) {
            // The text is spliced into the JSON as is, so it must not contain a quote or
            // backslash; f and t carry the sender and the receiver.
            send(to, 3, "{\"ty\":0,\"f\":\"" + uid + "\",\"t\":\"" + to + "\",\"m\":\"" + text + "\"}");
        }

        /** the content of the next packet of that typeu */
        String next(int typeu) {
            // The one-element array lets the lambda keep the match for use after waitFor; with
            // queued typeu 17 then 18, next(18) returns the second and leaves the 17 in the queue.
            Object[][] m = new Object[1][];
            waitFor("a packet " + typeu + " at the friend", () -> (m[0] = in.stream().filter(p -> (int) p[0] == typeu).findFirst().orElse(null)) != null);
            // Arrays compare by identity, so this removes exactly the matched entry and a later
            // call cannot return the same packet twice.
            in.remove(m[0]);
            return (String) m[0][1];
        }

        /** the body of the next data packet of that typeu */
        JsonObject nextData(int typeu) {
            return JsonParser.parseString(next(typeu)).getAsJsonObject();
        }

        @Override
        public void close() {
            client.release();
        }
    }

    static String str(JsonObject o, String k) {
        // Gives null for an absent key and for an explicit JSON null, so {"m":null} and {} both
        // give null for "m".
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : null;
    }

    /** one IM REST call as HttpRestHelper makes it */
    static JsonObject rest(String call, String json) throws Exception {
        // The JSON body is posted with OkHttp's (MediaType, String) form of RequestBody.create to
        // the REST path under /RainbowChatServer/rest/.
        Request request = new Request.Builder().url(server.baseUrl() + "/RainbowChatServer/rest/" + call)
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json)).build();
        // try-with-resources closes the response; a body that is not a JSON object makes the parse
        // throw and fails the caller.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }

    /** two signed-up users made friends through the gateway (apply, then pass); the second stays signed in */
    static Userinfo[] friends(String phoneA, String nickA, String phoneB, String nickB) throws Exception {
        // The second user signs in first and its token is kept, because the later signIn replaces
        // the current session.
        Userinfo b = signIn(phoneB, nickB);
        String tokenB = UserUtils.getInstance().getToken();
        // The first user signs in last, so it is the first user, u[0], who stays current in
        // UserUtils for imLogin and the chat screens that follow.
        Userinfo a = signIn(phoneA, nickA);
        String tokenA = UserUtils.getInstance().getToken();
        // The request names the receiver by its numeric id, not its IM id.
        call("rbcloud.user.friend.apply", tokenA, "{\"userId\":" + b.getId() + "}");
        // Takes the first entry of the receiver's apply list, which has to be this request; each
        // test uses phone numbers of its own so the list holds just this one.
        String applyId = call("rbcloud.user.friend.applyList", tokenB, "{}").getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString();
        // Accepting with the receiver's token completes the friendship on the server before either
        // user's IM roster is loaded.
        call("rbcloud.user.friend.apply.pass", tokenB, "{\"id\":" + applyId + "}");
        return new Userinfo[]{a, b};
    }

    /** the IM login as WelcomePresenter.imLogin does it, for the signed-in user; waits until the roster is in */
    static Activity imLogin(int friends) {
        // A bare Activity serves only as the Context for LoginHelper and the roster query, and
        // callers use it as the host that starts chat screens.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array so that both observers can set the flag from their lambdas.
        boolean[] done = new boolean[1];
        // the relay may answer the login before LoginHelper sets its observer (it does so after the send):
        // an observer set beforehand takes that early answer
        MyApplication.getInstance().getIMClientManager().getBaseEventListener().setLoginOkForLaunchObserver((o, arg) -> done[0] = true);
        // Logs in with the current user's rainbow id; the failure observer throws so a refused
        // login fails the test instead of leaving it waiting.
        new LoginHelper.Login$CheckUpdateAsyc(host, LoginHelper.constructLoginInfo(host,
                UserUtils.getInstance().getUserinfo().getRainbowId(), "YOUR_IM_PASSWORD"),
                (o, arg) -> { throw new AssertionError("IM login failed"); }, (o, arg) -> done[0] = true).execute();
        // Both conditions must hold: the login was answered and the roster has the expected size,
        // e.g. imLogin(1) after friends(...) waits for one entry and imLogin(0) suits a user with
        // no friends.
        waitFor("IM login", () -> done[0] && MyApplication.getInstance().getIMClientManager().getFriendsListProvider()
                .getRosterData(host, false).getDataList().size() == friends);
        return host;
    }

    /** a chat screen once it shows the other's chat status (its "+" button coloured) */
    static <T extends Activity> T shown(T chat, int plusBtn) {
        // The "+" button has no colour filter until the other's chat status has arrived, so a
        // non-null filter marks a screen that is ready for input.
        waitFor("the other's chat status", () -> ((ImageView) chat.findViewById(plusBtn)).getColorFilter() != null);
        return chat;
    }

    static FriendChattingActivity chat(Activity host, String friendUid) {
        // The chat intent names the friend by IM id, which is the key of that friend in the roster
        // loaded by imLogin.
        return shown(Robolectric.buildActivity(FriendChattingActivity.class, IntentFactory.createChatIntent(host, friendUid)).setup().get(),
                R.id.chatting_list_view_plusBtn);
    }

    @Test
    public void friendChatSendsTextThatTheFriendAcksAndShowsItsReply() throws Exception {
        // After friends, u[0] is the current user and u[1] is the friend the Peer logs in as.
        Userinfo[] u = friends("13500000101", "阿明", "13500000102", "小红");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            // imLogin(1) waits for the roster to hold the one friend made above before the chat
            // opens.
            FriendChattingActivity chat = chat(imLogin(1), peer.uid);
            ((EditText) chat.findViewById(R.id.chatting_list_view_msgEdit)).setText("你好");
            chat.findViewById(R.id.chatting_list_view_sendBtn).performClick();
            // The text goes out as a typeu 3 packet whose body names the sending user in f.
            JsonObject body = peer.nextData(3);
            assertEquals("你好", str(body, "m"));
            assertEquals(u[0].getRainbowId(), str(body, "f"));
            ListView list = chat.findViewById(R.id.chatting_list_view_listView);
            // the row's sending mark goes once the friend's ack is in
            waitFor("the friend's ack", () -> list.getAdapter().getView(0, null, list).findViewById(R.id.mv_chat_send_faild).getVisibility() == View.GONE);
            peer.say(u[0].getRainbowId(), "在的");
            // Two rows: the sent message first, then the friend's reply.
            waitFor("the reply in the list", () -> list.getAdapter().getCount() == 2);
            assertEquals("你好", ((Message) list.getAdapter().getItem(0)).getText());
            assertEquals("在的", ((Message) list.getAdapter().getItem(1)).getText());
            assertTrue(((Message) list.getAdapter().getItem(0)).isOutgoing());
            // Sending clears the input box.
            assertEquals("", ((EditText) chat.findViewById(R.id.chatting_list_view_msgEdit)).getText().toString());
        }
    }

    /** opens the chat with a friend and taps one of the "+" panel's functions (grid position) */
    static FriendChattingActivity chatAction(Activity host, String friendUid, int position) {
        FriendChattingActivity chat = chat(host, friendUid);
        // Opens the panel; its first child is the grid of functions, looked up in the next line.
        chat.findViewById(R.id.chatting_list_view_plusBtn).performClick();
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(R.id.chatting_list_view_bottomContentFL)).getChildAt(0);
        // The grid position is passed as the item id too.
        grid.performItemClick(grid, position, position);
        // The condition is true from the start, so this call adds nothing beyond whatever waitFor
        // does before its first check.
        waitFor("the action", () -> true);
        return chat;
    }

    /** A photo picked in the album is previewed, uploaded and reaches the friend's client as an image message */
    @Test
    public void albumPhotoReachesTheFriend() throws Exception {
        Userinfo[] u = friends("13512000601", "阿明", "13512000602", "小红");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            // Position 0 of the panel launches the album picker, read back from the shadow as an
            // ACTION_GET_CONTENT intent.
            FriendChattingActivity chat = chatAction(imLogin(1), peer.uid, 0);
            Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
            Uri photo = Uri.parse("content://media/external/images/media/7");
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // An 8 × 8 bitmap compressed to JPEG gives the content URI bytes that decode as an
            // image.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
            // The supplier hands out a new stream on each call, so the app can read the photo more
            // than once.
            shadowOf(chat.getContentResolver()).registerInputStreamSupplier(photo, () -> new ByteArrayInputStream(jpeg.toByteArray()));
            shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
            PreviewAndSendActivity preview = follow(PreviewAndSendActivity.class);
            // The preview's image is the first child of the second child of the function bar's
            // parent.
            ImageView shown = (ImageView) ((ViewGroup) ((ViewGroup) preview.getFunctionBarLayout().getParent()).getChildAt(1)).getChildAt(0);
            waitFor("the photo in the preview", () -> shown.getDrawable() != null);
            // The first function button sends the previewed photo.
            preview.getFunctionButton1().performClick();
            JsonObject body = peer.nextData(3);
            // The body's ty must be 1, and its m is the uploaded file's name on the server.
            assertEquals(1, body.get("ty").getAsInt());
            // A 200 from the image download shows the upload reached the server under that name.
            try (Response file = new OkHttpClient().newCall(new Request.Builder().url(server.baseUrl()
                    + "/RainbowChatServer/BinaryDownloader?action=image_d&file_name=" + str(body, "m")).build()).execute()) {
                assertEquals(200, file.code());
            }
        }
    }

    /** 短视频 in the "+" panel opens the recorder with a folder to save into, not its 提示 that closes it */
    @Test
    public void shortVideoOpensTheRecorder() throws Exception {
        Userinfo[] u = friends("13512000901", "阿明", "13512000902", "小红");
        // Camera and microphone are granted up front so the tap goes straight to the recorder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // Position 5 of the friend chat's panel starts the recorder.
        chatAction(imLogin(1), u[1].getRainbowId(), 5);
        ShortVideoRecordActivity recorder = follow(ShortVideoRecordActivity.class);
        assertTrue(recorder.findViewById(R.id.common_short_video_record_ac_record_control).isShown());
        // Passes when no dialog was ever shown or when the latest one is already closed.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** taps the chat's voice button (the microphone allowed); answers the voice panel once it shows its recording frame */
    static Dialog voicePanel(FriendChattingActivity chat) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        chat.findViewById(R.id.chatting_list_view_voiceRecordBtn).performClick();
        // Waits for both the dialog type and its recording frame being shown, so callers get a
        // panel that has started recording.
        waitFor("the voice panel", () -> ShadowDialog.getLatestDialog() instanceof SendVoiceDialog
                && ShadowDialog.getLatestDialog().findViewById(R.id.chatting_list_view_record_frame_llRecording).isShown());
        return ShadowDialog.getLatestDialog();
    }

    /** In a zone half an hour off the hour (India's) the voice panel opens at 00:00, not at the zone's 30 minutes */
    @Test
    public void voicePanelShowsItsDurationFromZeroInAHalfHourZone() throws Exception {
        Userinfo[] u = friends("13500000713", "阿明", "13500000714", "小红");
        FriendChattingActivity chat = chat(imLogin(1), u[1].getRainbowId());
        // The previous default zone is kept so the finally block can put it back for the other
        // tests.
        TimeZone zone = TimeZone.getDefault();
        // This zone's offset is five and a half hours; a zero duration formatted as a clock time
        // there would read 30 in its minutes.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            Dialog panel = voicePanel(chat);
            assertEquals("00:00", ((TextView) panel.findViewById(R.id.chatting_list_view_record_frame_viewDuration)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** 发送 tapped as soon as the voice panel shows, before its recorder has started in the background, leaves no
     *  recorder running behind the closed panel */
    @Test
    public void voiceSendTappedBeforeTheRecorderStartsLeavesItStopped() throws Exception {
        Userinfo[] u = friends("13500000711", "阿明", "13500000712", "小红");
        FriendChattingActivity chat = chat(imLogin(1), u[1].getRainbowId());
        // Background tasks are collected here instead of run, so the tap on send happens before
        // the recorder has started.
        List<Runnable> background = new ArrayList<>(); // the panel's background steps, run only after the tap
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        Dialog panel;
        try {
            panel = voicePanel(chat);
            // Taps send while the panel's start-up task is still held in the list.
            panel.findViewById(R.id.chatting_list_view_record_frame_llSend).performClick();
        } finally {
            // Restored in finally, so a failure in the taps cannot leave later tests with a held
            // executor.
            ShadowPausedAsyncTask.overrideExecutor(null);
        }
        assertFalse(panel.isShowing());
        // Only now do the held steps run, after the panel has closed, which is the order this test
        // checks.
        background.forEach(Runnable::run);
        waitFor("the panel's background steps", () -> true);
        // Reads the private sendVoiceWrapper and then its voiceRecorderWrapper field to reach the
        // recorder the panel used.
        VoiceRecorder recorder = ReflectionHelpers.getField(ReflectionHelpers.getField(panel, "sendVoiceWrapper"), "voiceRecorderWrapper");
        assertFalse(recorder.isRecording());
    }

    /** taps 短视频 in a chat's "+" panel, writes a recording of that size where the recorder writes it, hands it back
     *  as the recorder does and sends it with the chat's 确定; answers the recording */
    static byte[] recordAndSend(Activity chat, int plusBtn, int panel, int position, int size) throws Exception {
        chat.findViewById(plusBtn).performClick();
        // The panel's first child is its grid of functions, as in chatAction.
        GridView grid = (GridView) ((ViewGroup) chat.findViewById(panel)).getChildAt(0);
        grid.performItemClick(grid, position, position);
        // Waits until the tap has started the recorder for a result before reading its intent.
        waitFor("the recorder", () -> shadowOf(chat).peekNextStartedActivityForResult() != null);
        Intent recorder = shadowOf(chat).getNextStartedActivityForResult().intent;
        byte[] video = new byte[size];
        // Seeding with the size makes the bytes depend on the size alone: two calls with size
        // CHUNK_SIZE + 300000 write identical recordings.
        new Random(size).nextBytes(video);
        // The __saveDir__ extra is joined to the file name with no separator added, so it has to
        // end with one.
        File file = new File(recorder.getStringExtra("__saveDir__") + "shortvideo_20250601_120000.mp4");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), video);
        // its first frame, read once the app has named the recording after its MD5
        ShadowMediaMetadataRetriever.addFrame(file.getParent() + "/3000_" + ToolKits.getFileMD5(file.getPath()) + ".mp4", 0, Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        // The result carries the path and the duration, as the recorder returns them.
        shadowOf(chat).receiveResult(recorder, Activity.RESULT_OK, new Intent().putExtra("path", file.getPath()).putExtra("duration", 3000L));
        // The latest dialog must be an AlertDialog whose positive button reads 确定, which sends the
        // recording.
        Button ok = ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        return video;
    }

    static byte[] download(String url) throws Exception {
        try (Response file = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            // Returns the whole response body; the response is closed by try-with-resources.
            return file.body().bytes();
        }
    }

    /** A short video of more than one upload chunk reaches the friend whole, its first frame shown in the sender's row
     *  and served for the friend's; a group's goes out, and a temporary chat's too, the same recording again, which the
     *  server already holds whole */
    @Test
    public void shortVideoReachesTheFriendWholeAndGoesOutFromGroupAndTempChats() throws Exception {
        // The stranger is signed up first so a temporary chat can reach it; friends then leaves
        // the first user current.
        Userinfo stranger = signIn("13512001003", "路人");
        Userinfo[] u = friends("13512001001", "阿明", "13512001002", "小红");
        // A plain group, not a community one, is enough for a video.
        String gid = group(u[0], u[1], false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            Activity host = imLogin(1);
            FriendChattingActivity chat = chat(host, peer.uid);
            // CHUNK_SIZE + 300000 bytes takes two upload chunks, so the download below checks that
            // the chunks join.
            byte[] video = recordAndSend(chat, R.id.chatting_list_view_plusBtn, R.id.chatting_list_view_bottomContentFL, 5,
                    BigFileUploadTask.CHUNK_SIZE + 300000);
            ListView list = chat.findViewById(R.id.chatting_list_view_listView);
            // The body's m is itself a JSON string holding the file's name and MD5.
            JsonObject body = peer.nextData(3), meta = JsonParser.parseString(str(body, "m")).getAsJsonObject();
            assertEquals(6, body.get("ty").getAsInt());
            // The 200 × 100 frame appears 120 wide in the row, half as high, 120 × 60.
            waitFor("the first frame in the sender's row (120 × 60)", () -> ((RoundedBitmapDrawable) ((ImageView) list.getAdapter().getView(0, null, list)
                    .findViewById(R.id.ev_chatcontent_previewimg_forShortVideo)).getDrawable()).getBitmap().getWidth() == 120);
            // The download is addressed to the friend's uid with the file name and MD5 taken from
            // the message.
            String url = server.baseUrl() + "/RainbowChatServer/ShortVideoDownloader?user_uid=" + peer.uid + "&file_name=" + str(meta, "fileName")
                    + "&file_md5=" + str(meta, "fileMd5");
            assertArrayEquals(video, download(url));
            GroupChattingActivity group = groupChat(host, gid);
            // In the group's panel the recorder is at position 3, and a 1000-byte recording is
            // used.
            recordAndSend(group, R.id.multi_chatting_list_view_plusBtn, R.id.multi_chatting_list_view_bottomContentFL, 3, 1000);
            ListView groupList = group.findViewById(R.id.multi_chatting_list_view_listView);
            // The group's send counts as done once the last row reaches SEND_STATUS_BE_RECEIVED.
            waitFor("the group's video sent", () -> groupList.getAdapter().getCount() > 0 && last(groupList).getSendStatus() == Message.SEND_STATUS_BE_RECEIVED);
            TempChattingActivity temp = shown(Robolectric.buildActivity(TempChattingActivity.class,
                    IntentFactory.createTempChatIntent(host, stranger.getRainbowId(), "路人", null)).setup().get(), R.id.temp_chatting_list_view_plusBtn);
            // The same size gives the same bytes and so the same MD5 as the friend chat's
            // recording, which the server already holds.
            recordAndSend(temp, R.id.temp_chatting_list_view_plusBtn, R.id.temp_chatting_list_view_bottomContentFL, 3, video.length);
            ListView tempList = temp.findViewById(R.id.temp_chatting_list_view_listView);
            waitFor("the temporary chat's video sent", () -> tempList.getAdapter().getCount() > 0 && last(tempList).getSendStatus() == Message.SEND_STATUS_BE_RECEIVED);
            // The same URL still serves the whole recording after the second send of it.
            assertArrayEquals(video, download(url));
            // The thumbnail name follows the duration_MD5 pattern, with .jpg in place of .mp4.
            String thumb = "3000_" + str(meta, "fileMd5") + ".jpg"; // as the friend's row asks for it
            // Compares the app's saved preview with the server's copy, so both must hold the same
            // first frame.
            assertArrayEquals(Files.readAllBytes(new File(ReceivedShortVideoHelper.getReceivedShortVideoPreviewSavedDir(), thumb).toPath()), download(server.baseUrl()
                    + "/RainbowChatServer/ShortVideoThumbDownloader?user_uid=" + peer.uid + "&thumb_image_file_name=" + thumb + "&video_file_md5=" + str(meta, "fileMd5")));
        }
    }

    /** A 大文件 of more than one upload chunk sent from a friend chat reaches the friend, signed in afterwards, as an
     *  offline message; opened from the chat, 下载文件 saves the same bytes */
    @Test
    public void bigFileReachesTheFriendOfflineAndDownloadsWhole() throws Exception {
        Userinfo[] u = friends("13512001101", "阿明", "13512001102", "小红");
        // Storage permissions are granted so the file picker and the later save can run without a
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // Position 4 of the panel opens the file picker.
        FriendChattingActivity chat = chatAction(imLogin(1), u[1].getRainbowId(), 4);
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        // CHUNK_SIZE + 300000 random bytes span two upload chunks; seed 7 keeps them the same on
        // every run.
        byte[] bytes = new byte[BigFileUploadTask.CHUNK_SIZE + 300000];
        new Random(7).nextBytes(bytes);
        File file = new File(chat.getCacheDir(), "账本.zip");
        Files.write(file.toPath(), bytes);
        // The picker returns its choice as a list of paths under Constant.RESULT_INFO.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(Constant.RESULT_INFO, new ArrayList<>(List.of(file.getPath()))));
        ListView list = chat.findViewById(R.id.chatting_list_view_listView);
        // The send is done once the last row reaches SEND_STATUS_BE_RECEIVED.
        waitFor("the file sent", () -> list.getAdapter().getCount() > 0 && last(list).getSendStatus() == Message.SEND_STATUS_BE_RECEIVED);
        boolean[] out = new boolean[1]; // 阿明 leaves the IM server as 退出登录 does
        // The sender leaves the IM server before the receiver logs in, so the file has to come
        // through as an offline message.
        IMClientManager.doLogoutIMServer((o, arg) -> out[0] = true);
        waitFor("阿明's IM logout", () -> out[0]);

        // The receiver is now the current user.
        signIn("13512001102", "小红");
        ListView inbox = chat(imLogin(1), u[0].getRainbowId()).findViewById(R.id.chatting_list_view_listView);
        // Exactly one row: the file sent while the receiver was offline.
        waitFor("the offline file", () -> inbox.getAdapter().getCount() == 1);
        // Tapping the row's main layout opens the file viewer.
        inbox.getAdapter().getView(0, null, inbox).findViewById(R.id.mv_chatcontent_main_layout).performClick();
        BigFileViewerActivity viewer = follow(BigFileViewerActivity.class);
        Button button = viewer.findViewById(R.id.big_file_viewer_activity_oprBtn);
        File saved = new File(ReceivedFileHelper.getReceivedFileSavedDir(), "账本.zip");
        // Nothing is saved before the download starts.
        assertFalse(saved.exists());
        assertEquals("下载文件", button.getText().toString());
        button.performClick();
        // The button's text turns to 打开文件 once the download is finished.
        waitFor("the download", () -> "打开文件".equals(button.getText().toString()));
        // The saved file must hold exactly the bytes that were sent.
        assertArrayEquals(bytes, Files.readAllBytes(saved.toPath()));
    }

    /** The user card's call sheet opens the friend's chat, which calls as its "+" panel does */
    @Test
    public void callsFromTheUserCardSignalTheFriend() throws Exception {
        Userinfo[] u = friends("13512000701", "阿明", "13512000702", "小红");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            imLogin(1);
            // The card is opened by the friend's IM id.
            ChatUserMainActivity card = Robolectric.buildActivity(ChatUserMainActivity.class,
                    new Intent().putExtra(ChatUserMainActivity.EXTRA_RAINBOW_ID, peer.uid)).setup().get();
            // The card is loaded once the friend's nickname appears.
            waitFor("the card", () -> "小红".equals(card.binding.nickname.getText().toString()));
            card.binding.videoCall.performClick();
            // The videoCall item of the call sheet dialog.
            ShadowDialog.getLatestDialog().findViewById(com.sysaza.app.R.id.videoCall).performClick();
            follow(FriendChattingActivity.class);
            // The card opens the friend's chat, and the chat opens the outgoing call screen.
            VideoCallOutActivity out = follow(VideoCallOutActivity.class);
            // The typeu 17 packet at the friend carries the caller's IM id.
            assertEquals(u[0].getRainbowId(), peer.next(17));
            out.findViewById(R.id.video_call_out_endBtn).performClick();
            // Ending the call sends typeu 18 with the caller's id.
            assertEquals(u[0].getRainbowId(), peer.next(18));

            AccountTest.pause();
            card.binding.videoCall.performClick();
            ShadowDialog.getLatestDialog().findViewById(com.sysaza.app.R.id.voiceCall).performClick();
            // The voice call's chat is only started from the card, so it is built by hand from the
            // started intent below.
            waitFor("the chat", () -> shadowOf(card).peekNextStartedActivity() != null);
            ActivityController<FriendChattingActivity> chat = Robolectric.buildActivity(FriendChattingActivity.class, shadowOf(card).getNextStartedActivity()).setup();
            // The voice call reaches the friend as typeu 31 carrying the caller's id.
            assertEquals(u[0].getRainbowId(), peer.next(31));
            Dialog ringing = ShadowDialog.getLatestDialog();
            chat.recreate(); // as a rotation does: the call is not placed again
            // The same dialog is still the latest after recreate, so no second ringing dialog was
            // opened.
            assertSame(ringing, ShadowDialog.getLatestDialog());
            ringing.findViewById(R.id.chatting_real_time_voice_request_out_dialog_end_btn).performClick();
            // Ending from the ringing dialog sends typeu 32.
            assertEquals(u[0].getRainbowId(), peer.next(32));
        }
    }

    /** The card offers no call to a stranger, nor to a friend in 闭门谢客, whose chat closes its "+" panel */
    @Test
    public void theUserCardRingsNoStrangerNorAClosedFriend() throws Exception {
        Userinfo stranger = signIn("13512000803", "路人");
        signIn("13512000802", "小红");
        // The friend's chatStatus is set while that friend is the current user, before the
        // friendship exists.
        call("rbcloud.user.info.update", UserUtils.getInstance().getToken(), "{\"chatStatus\":2}");
        // friends signs the same phone in again and makes the pair, leaving the first user
        // current.
        Userinfo[] u = friends("13512000801", "阿明", "13512000802", "小红");
        // A stranger's card does not show the call button.
        assertFalse(AddressBookTest.card(stranger.getId()).binding.videoCall.isShown());
        AddressBookTest.card(u[1].getId()).binding.videoCall.performClick();
        // Tapping the closed friend's call button shows the title 对方当前状态为闭门谢客.
        assertEquals("对方当前状态为闭门谢客", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.sysaza.app.R.id.title)).getText().toString());
    }

    @Test
    public void videoCallSignalsTheFriendAndAnIncomingCallOpensTheAnswerScreen() throws Exception {
        Userinfo[] u = friends("13500000201", "阿明", "13500000202", "小红");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            // Position 3 of the panel starts the video call.
            chatAction(imLogin(1), peer.uid, 3);
            VideoCallOutActivity out = follow(VideoCallOutActivity.class);
            assertEquals("小红", ((TextView) out.findViewById(R.id.video_call_out_friendNickNameView)).getText().toString());
            assertEquals(u[0].getRainbowId(), peer.next(17));
            out.findViewById(R.id.video_call_out_endBtn).performClick();
            assertEquals(u[0].getRainbowId(), peer.next(18));

            // The friend sends typeu 17 with its own id as content, as the app did above.
            peer.send(u[0].getRainbowId(), 17, peer.uid);
            VideoCallComeActivity come = follow(VideoCallComeActivity.class);
            assertEquals("小红", ((TextView) come.findViewById(R.id.video_call_come_friendNickNameView)).getText().toString());
            come.findViewById(R.id.video_call_come_rejectBtn).performClick();
            // Rejecting sends typeu 20 with the receiver's id.
            assertEquals(u[0].getRainbowId(), peer.next(20));
        }
    }

    /** a group made through the IM REST side by its owner (and a community group of the app, as the login keeps them) */
    static String group(Userinfo owner, Userinfo member, boolean community) throws Exception {
        // The group is made with its owner and one member; returnValue is a JSON string holding
        // the new g_id.
        JsonObject g = JsonParser.parseString(rest("submitCreateGroupToServer", "{\"owner_uid\":\"" + owner.getRainbowId()
                + "\",\"owner_nickname\":\"" + owner.getNickName() + "\",\"members\":[{\"user_uid\":\"" + member.getRainbowId()
                + "\",\"nickname\":\"" + member.getNickName() + "\"}]}").get("returnValue").getAsString()).getAsJsonObject();
        if (community) {
            // The anonymous TypeToken subclass keeps the List<CommunityGroup> type for
            // Convert.fromJson.
            List<CommunityGroup> list = Convert.fromJson("[{\"gid\":\"" + str(g, "g_id") + "\"}]", new TypeToken<List<CommunityGroup>>() {
            }.getType());
            // The group is written into UserUtils as the community group list, holding only this
            // gid.
            UserUtils.getInstance().setCommunityChatGroupList(list);
        }
        return str(g, "g_id");
    }

    static GroupChattingActivity groupChat(Activity host, String gid) {
        // The screen is opened only once the groups provider knows the gid.
        waitFor("the group list", () -> MyApplication.getInstance().getIMClientManager().getGroupsProvider().getGroupInfoByGid(gid) != null);
        return Robolectric.buildActivity(GroupChattingActivity.class, IntentFactory.createGroupChatIntent(host, gid, "邻里群")).setup().get();
    }

    /** a child view (id 0: the row itself) of a row of a BRVAH list (data position), laid out as on screen */
    static View row(RecyclerView rv, int position, int id) {
        // Measuring and laying out at 1080 × 1920 makes the RecyclerView bind its visible rows.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        // BRVAH adapter positions count header views, so the header count is added to the data
        // position.
        View item = rv.findViewHolderForAdapterPosition(position + ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getHeaderLayoutCount()).itemView;
        // A row whose own id is the one asked for is returned itself, since findViewById on it
        // would also match.
        return id == 0 || item.getId() == id ? item : item.findViewById(id);
    }

    static Message last(ListView list) {
        // Callers check that the count is above zero first, since an empty list would give an
        // index of -1.
        return (Message) list.getAdapter().getItem(list.getAdapter().getCount() - 1);
    }

    @Test
    public void groupChatFansOutTextKeepsItsTopicAndShowsMembersMessages() throws Exception {
        Userinfo[] u = friends("13500000301", "阿明", "13500000302", "小红");
        // A community group, so the screen tracks topics.
        String gid = group(u[0], u[1], true);
        try (Peer peer = new Peer(u[1].getRainbowId())) {
            GroupChattingActivity chat = groupChat(imLogin(1), gid);
            RecyclerView topics = chat.findViewById(R.id.topicRv);
            ((TopicEditTextView) chat.findViewById(R.id.multi_chatting_list_view_msgEdit)).setText("今天 #停水 了");
            chat.findViewById(R.id.multi_chatting_list_view_sendBtn).performClick();
            // The group message goes out as typeu 45 with t set to the gid.
            JsonObject body = peer.nextData(45);
            assertEquals("今天 #停水 了", str(body, "m"));
            assertEquals(gid, str(body, "t"));
            // The topic list holds the one topic from the sent text.
            waitFor("the kept topic", () -> topics.getAdapter().getItemCount() == 1);
            // The member's message is sent with "0" as receiver and typeu 44; t names the group.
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
        // The topic is posted through the gateway by the second user, so the first user sees
        // someone else's topic.
        call("rbcloud.im.topic.send", UserUtils.getInstance().getToken(), "{\"content\":\"#停水 三号楼也停了\",\"groupId\":\"" + gid + "\",\"zoneId\":0}");
        // The first user signs in again so the chat screens act as that user.
        signIn("13500000401", "阿明");
        GroupChattingActivity chat = groupChat(imLogin(1), gid);
        chat.findViewById(R.id.topic).performClick();
        TopicActivity topics = follow(TopicActivity.class);
        RecyclerView topicRv = topics.findViewById(R.id.topicRv);
        waitFor("the topic list", () -> topicRv.getAdapter().getItemCount() > 0);
        // Tapping a topic's total count opens its detail with the replies.
        row(topicRv, 0, R.id.total).performClick();
        TopicDetailActivity detail = follow(TopicDetailActivity.class);
        RecyclerView replies = detail.findViewById(R.id.topicReplyRv);
        // The topic list's header counts one topic.
        assertEquals("(1个话题)", ((TextView) topics.findViewById(R.id.count)).getText().toString());
        waitFor("the replies", () -> replies.getAdapter().getItemCount() > 0);
        assertEquals("共1条回复", ((TextView) detail.findViewById(R.id.count)).getText().toString());
        // Tapping the topic's name on the list puts the topic back into the chat's input.
        row(topicRv, 0, R.id.topicName).performClick();
        // The topic comes back with a trailing space after it.
        waitFor("the topic in the input", () -> ((TextView) chat.findViewById(R.id.multi_chatting_list_view_msgEdit)).getText().toString().equals("#停水 "));
    }

    @Test
    public void tempChatReachesANonFriendAndShowsTheReply() throws Exception {
        Userinfo c = signIn("13500000502", "路人");
        // Signed in second, the first of the two is the current user.
        Userinfo a = signIn("13500000501", "阿明");
        try (Peer peer = new Peer(c.getRainbowId())) {
            // imLogin(0): the two are not friends, so the roster stays empty.
            TempChattingActivity chat = shown(Robolectric.buildActivity(TempChattingActivity.class,
                    IntentFactory.createTempChatIntent(imLogin(0), peer.uid, "路人", null)).setup().get(), R.id.temp_chatting_list_view_plusBtn);
            ((EditText) chat.findViewById(R.id.temp_chatting_list_view_msgEdit)).setText("请问还在卖吗");
            chat.findViewById(R.id.temp_chatting_list_view_sendBtn).performClick();
            // A temporary chat message goes out as typeu 43, with f the sender's id.
            JsonObject body = peer.nextData(43);
            assertEquals("请问还在卖吗", str(body, "m"));
            assertEquals(a.getRainbowId(), str(body, "f"));
            // The reply has "0" as receiver and typeu 42; t names the current user.
            peer.send("0", 42, "{\"ty\":0,\"f\":\"" + peer.uid + "\",\"nickName\":\"路人\",\"t\":\"" + a.getRainbowId() + "\",\"m\":\"在\"}");
            ListView list = chat.findViewById(R.id.temp_chatting_list_view_listView);
            waitFor("the reply", () -> list.getAdapter().getCount() > 0 && "在".equals(last(list).getText()));
            // The add-friend hint opens the user card.
            chat.findViewById(R.id.temp_chatting_list_view_hint_addFriendBtn).performClick();
            assertStarted(ChatUserMainActivity.class);
        }
    }

    /** a file that failed to go out in a temp chat is resent to the stranger as a temp chat message */
    @Test
    public void tempChatResendsAFailedFileToTheNonFriend() throws Exception {
        Userinfo c = signIn("13500000622", "路人");
        signIn("13500000621", "阿明");
        try (Peer peer = new Peer(c.getRainbowId())) {
            TempChattingActivity chat = shown(Robolectric.buildActivity(TempChattingActivity.class,
                    IntentFactory.createTempChatIntent(imLogin(0), peer.uid, "路人", null)).setup().get(), R.id.temp_chatting_list_view_plusBtn);
            File file = new File(chat.getCacheDir(), "报价单.txt");
            Files.write(file.toPath(), "二手自行车 300 元".getBytes("UTF-8"));
            // A file message with the file's name, MD5, length and path and a new fingerprint.
            Message failed = MessageExt.createChatMsgEntity_OUTGO_FILE(new FileMeta(file.getName(), ToolKits.getFileMD5(file.getPath()),
                    file.length(), file.getPath()), Protocal.genFingerPrint());
            // Marked as failed, the row shows its resend mark.
            failed.setSendStatus(Message.SEND_STATUS_FAILED);
            // Added to the temporary chat's data for the stranger, so it appears as one outgoing
            // row.
            TChatDataHelper.addChatMessageData_outgoing(chat, peer.uid, failed);
            ListView list = chat.findViewById(R.id.temp_chatting_list_view_listView);
            waitFor("the failed file", () -> list.getAdapter().getCount() == 1);
            // Tapping the failed mark asks whether to resend, confirmed by the positive button.
            list.getAdapter().getView(0, null, list).findViewById(R.id.mv_chat_send_faild).performClick();
            ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            JsonObject body = peer.nextData(43);
            // The resent file arrives as typeu 43 with ty 5, and its m holds the file's name.
            assertEquals(5, body.get("ty").getAsInt());
            assertEquals("报价单.txt", JsonParser.parseString(str(body, "m")).getAsJsonObject().get("fileName").getAsString());
        }
    }
}
