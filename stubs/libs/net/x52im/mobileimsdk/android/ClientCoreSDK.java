// Stand-in for the MobileIMSDK Android client core (net.x52im.mobileimsdk, not served): a small working
// client written from the app's calls. It keeps one TCP connection to the IM server set in ConfigEntity,
// logs in, sends and receives the app's packets, confirms and times QoS packets, re-logs in after a lost
// link, and fires ChatBaseEvent / ChatMessageEvent / MessageQoSEvent on the main thread.
//
// WIRE FORMAT (this project owns both ends; the IM server stand-in speaks it too)
//   TCP to ConfigEntity.serverIP:ConfigEntity.serverPort. Each message is one JSON object in UTF-8 on a
//   line of its own, ended by '\n' (compact JSON, so no raw newline inside). The string field "type" says
//   what it is; unknown types and fields are ignored; a missing string is null, a missing number 0.
//
//   client -> server
//     {"type":"login","loginUserId":"<uid>","loginToken":"<token>"}
//         first line on every connection (also after an automatic reconnect).
//     {"type":"data","from":"<my uid>","to":"<uid, or \"0\" = the server itself>","dataContent":"<text>",
//      "typeu":<int>,"fp":"<fingerprint>","QoS":<true|false>}
//         a common-data packet (LocalDataSender.sendCommonData). "fp" is absent when QoS is false.
//     {"type":"ack","from":"<my uid>","to":"<uid that sent the packet>","fp":"<fp of that packet>"}
//         sent for every received "data" packet with QoS true and an fp (also for duplicates).
//     {"type":"logout"}
//         then the client closes the connection.
//
//   server -> client
//     {"type":"login_resp","code":<int>}
//         answer to "login": 0 = logged in; any other code = refused (the client closes the connection
//         and does not reconnect by itself). -> ChatBaseEvent.onLoginResponse(code)
//     {"type":"data", ...same fields as above...}
//         a packet for this user: forwarded unchanged from another client ("from" = its sender), or the
//         server's own ("from" = "0"). If QoS is true the client answers with "ack" and delivers a
//         given fp only once. -> ChatMessageEvent.onRecieveMessage(fp, from, dataContent, typeu)
//     {"type":"ack","fp":"<fp>"}   (other fields, e.g. "from"/"to" of a forwarded ack, are ignored)
//         confirms a QoS "data" packet this client sent: the receiving client's ack forwarded by the
//         server, or the server's own ack for packets it takes itself ("to" = "0", or stored for an
//         offline user). -> MessageQoSEvent.messagesBeReceived(fp)
//     {"type":"kickout","code":<int>,"reason":"<text>"}
//         1 = the same user logged in elsewhere, 2 = by the admin; the server closes the connection
//         afterwards and the client does not reconnect. -> ChatBaseEvent.onKickout(PKickoutInfo)
//     {"type":"error","errorCode":<int>,"errorMsg":"<text>"}
//         -> ChatMessageEvent.onErrorResponse(errorCode, errorMsg)
//
//   server duties: answer "login"; forward "data" whose "to" is another online user to that user as is;
//   forward "ack" to the user in its "to"; ack QoS packets it takes itself; close on "logout".
//
//   client timing: a QoS packet not acked within 10 s is reported by MessageQoSEvent.messagesLost (a late
//   ack is still reported by messagesBeReceived). When a logged-in connection drops (not by logout,
//   release, kick-out or a refused login) the client fires ChatBaseEvent.onLinkClose(-1), then every 3 s
//   connects again and sends the stored "login"; its "login_resp" fires onLoginResponse again.
package net.x52im.mobileimsdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import net.x52im.mobileimsdk.android.conf.ConfigEntity;
import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.android.event.ChatMessageEvent;
import net.x52im.mobileimsdk.android.event.MessageQoSEvent;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

public class ClientCoreSDK
{
    private static final String TAG = ClientCoreSDK.class.getSimpleName();

    private static final int CONNECT_TIMEOUT_MS = 5000;
    private static final long QOS_TIMEOUT_MS = 10000;
    private static final long RECONNECT_DELAY_MS = 3000;
    /** 记住的已收 QoS 指纹个数（用于去重） */
    private static final int RECEIVED_FP_KEPT = 1000;

    /** 发送结果码：0 已发出，1 未连接，2 写失败；onLinkClose 的码：-1 连接断开 */
    private static final int CODE_OK = 0;
    private static final int CODE_NOT_CONNECTED = 1;
    private static final int CODE_SEND_FAILED = 2;
    private static final int CODE_LINK_LOST = -1;

    private static ClientCoreSDK instance = null;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ScheduledExecutorService io = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "mobileimsdk-io");
        t.setDaemon(true);
        return t;
    });

    private Context context = null;
    private ChatBaseEvent chatBaseEvent = null;
    private ChatMessageEvent chatMessageEvent = null;
    private MessageQoSEvent messageQoSEvent = null;

    private String currentLoginUserId = null;
    /** 用于自动重连的登录信息（未登录、已注销、被踢或登录被拒时为 null） */
    private PLoginInfo loginInfo = null;
    /** 每次登录、注销、释放都加一：旧的重连任务和旧连接据此作废 */
    private int session = 0;
    private Socket socket = null;
    private Writer out = null;

    /** 待应答的 QoS 包：指纹 -> 包与发出时刻 */
    private final Map<String, Object[]> qosSent = new LinkedHashMap<>();
    private final Map<String, Boolean> qosReceived = new LinkedHashMap<String, Boolean>() {
        @Override
        protected boolean removeEldestEntry(Map.Entry<String, Boolean> eldest)
        {
            return size() > RECEIVED_FP_KEPT;
        }
    };

    public static ClientCoreSDK getInstance()
    {
        if (instance == null)
            instance = new ClientCoreSDK();
        return instance;
    }

    public void init(Context context)
    {
        this.context = context;
    }

    /**
     * 断开连接、停止自动重连，并清空登录信息、QoS 记录和事件监听器。
     */
    public void release()
    {
        synchronized (this)
        {
            session++;
            loginInfo = null;
            currentLoginUserId = null;
        }
        closeLink();
        synchronized (qosSent)
        {
            qosSent.clear();
            qosReceived.clear();
        }
        mainHandler.removeCallbacksAndMessages(null);
        chatBaseEvent = null;
        chatMessageEvent = null;
        messageQoSEvent = null;
        context = null;
    }

    public String getCurrentLoginUserId()
    {
        return currentLoginUserId;
    }

    public void setChatBaseEvent(ChatBaseEvent chatBaseEvent)
    {
        this.chatBaseEvent = chatBaseEvent;
    }

    public void setChatMessageEvent(ChatMessageEvent chatMessageEvent)
    {
        this.chatMessageEvent = chatMessageEvent;
    }

    public void setMessageQoSEvent(MessageQoSEvent messageQoSEvent)
    {
        this.messageQoSEvent = messageQoSEvent;
    }

    //------------------------------------------------------------------ used by LocalDataSender

    /**
     * 连接服务器并发送登录包（阻塞，不可在主线程调用）。先断开已有的连接。
     *
     * @return 0 表示登录包已发出
     */
    public int sendLogin(PLoginInfo info)
    {
        int mySession;
        synchronized (this)
        {
            mySession = ++session;
            loginInfo = null;
            currentLoginUserId = info.getLoginUserId();
        }
        closeLink();
        int code = connectAndLogin(info, mySession);
        if (code == CODE_OK)
        {
            synchronized (this)
            {
                if (session == mySession)
                    loginInfo = info;
            }
        }
        return code;
    }

    /**
     * 发出一个数据包；QoS 包在应答前记为待决，超时后报丢包。在主线程调用时写操作交给后台线程。
     *
     * @return 0 表示已发出（主线程调用时：已连接且已排队）
     */
    public int sendData(Protocal p)
    {
        JsonObject j = new JsonObject();
        j.addProperty("type", "data");
        j.addProperty("from", p.getFrom());
        j.addProperty("to", p.getTo());
        j.addProperty("dataContent", p.getDataContent());
        j.addProperty("typeu", p.getTypeu());
        if (p.getFp() != null)
            j.addProperty("fp", p.getFp());
        j.addProperty("QoS", p.isQoS());

        boolean qos = p.isQoS() && p.getFp() != null;
        if (qos)
        {
            synchronized (qosSent)
            {
                qosSent.put(p.getFp(), new Object[]{p, SystemClock.uptimeMillis()});
            }
        }
        int code;
        if (Looper.myLooper() == Looper.getMainLooper())
        {
            synchronized (this)
            {
                code = out == null ? CODE_NOT_CONNECTED : CODE_OK;
            }
            if (code == CODE_OK)
                io.execute(() -> write(j));
        }
        else
            code = write(j);

        // A QoS packet is written only once here and, if no ack arrives within 10 s, is handed to
        // messagesLost; the MobileIMSDK client instead resends an unacknowledged QoS packet a few
        // times before it reports the packet lost.
        if (qos)
        {
            if (code == CODE_OK)
                mainHandler.postDelayed(this::checkQoSTimeout, QOS_TIMEOUT_MS);
            else
            {
                synchronized (qosSent)
                {
                    qosSent.remove(p.getFp());
                }
            }
        }
        return code;
    }

    /**
     * 发出注销包并断开连接，此后不再自动重连。
     *
     * @return 0 表示注销包已发出
     */
    public int sendLogout()
    {
        JsonObject j = new JsonObject();
        j.addProperty("type", "logout");
        int code = write(j);
        synchronized (this)
        {
            session++;
            loginInfo = null;
        }
        closeLink();
        return code;
    }

    //------------------------------------------------------------------ connection

    private int connectAndLogin(PLoginInfo info, int mySession)
    {
        Socket s = new Socket();
        Writer w;
        try
        {
            s.connect(new InetSocketAddress(ConfigEntity.serverIP, ConfigEntity.serverPort), CONNECT_TIMEOUT_MS);
            w = new BufferedWriter(new OutputStreamWriter(s.getOutputStream(), StandardCharsets.UTF_8));
        }
        catch (IOException | RuntimeException e)
        {
            Log.w(TAG, "connect to " + ConfigEntity.serverIP + ":" + ConfigEntity.serverPort + " failed: " + e);
            closeQuietly(s);
            return CODE_NOT_CONNECTED;
        }
        synchronized (this)
        {
            if (session != mySession)
            {
                closeQuietly(s);
                return CODE_NOT_CONNECTED;
            }
            socket = s;
            out = w;
        }
        Thread reader = new Thread(() -> readLoop(s), "mobileimsdk-reader");
        reader.setDaemon(true);
        reader.start();

        JsonObject j = new JsonObject();
        j.addProperty("type", "login");
        j.addProperty("loginUserId", info.getLoginUserId());
        j.addProperty("loginToken", info.getLoginToken());
        return write(j);
    }

    private synchronized int write(JsonObject j)
    {
        if (out == null)
            return CODE_NOT_CONNECTED;
        try
        {
            out.write(j.toString());
            out.write('\n');
            out.flush();
            return CODE_OK;
        }
        catch (IOException e)
        {
            Log.w(TAG, "write failed: " + e);
            return CODE_SEND_FAILED;
        }
    }

    /** 主动断开当前连接（不触发 onLinkClose）。 */
    private void closeLink()
    {
        Socket s;
        synchronized (this)
        {
            s = socket;
            socket = null;
            out = null;
        }
        closeQuietly(s);
    }

    /** 若 s 仍是当前连接则主动断开它。 */
    private void closeLink(Socket s)
    {
        synchronized (this)
        {
            if (socket == s)
            {
                socket = null;
                out = null;
            }
        }
        closeQuietly(s);
    }

    private static void closeQuietly(Socket s)
    {
        if (s == null)
            return;
        try
        {
            s.close();
        }
        catch (IOException ignored)
        {
        }
    }

    /**
     * No keep-alive packets are sent, so a dead link is noticed only when this read fails or ends;
     * the MobileIMSDK client sends periodic keep-alive packets and treats missing answers as a
     * lost link.
     */
    private void readLoop(Socket s)
    {
        try
        {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = in.readLine()) != null)
            {
                if (line.trim().isEmpty())
                    continue;
                JsonObject m;
                try
                {
                    m = JsonParser.parseString(line).getAsJsonObject();
                }
                catch (RuntimeException e)
                {
                    Log.w(TAG, "bad line from server: " + line);
                    continue;
                }
                handle(s, m);
            }
        }
        catch (IOException e)
        {
            // 连接已断开
        }
        boolean lost;
        synchronized (this)
        {
            lost = socket == s;
            if (lost)
            {
                socket = null;
                out = null;
            }
        }
        closeQuietly(s);
        if (lost)
        {
            Log.w(TAG, "link to the IM server lost");
            mainHandler.post(() -> {
                if (chatBaseEvent != null)
                    chatBaseEvent.onLinkClose(CODE_LINK_LOST);
            });
            scheduleReconnect();
        }
    }

    private void scheduleReconnect()
    {
        final int mySession;
        final PLoginInfo info;
        synchronized (this)
        {
            mySession = session;
            info = loginInfo;
        }
        if (info == null)
            return;
        io.schedule(() -> {
            synchronized (this)
            {
                if (session != mySession || socket != null)
                    return;
            }
            if (connectAndLogin(info, mySession) == CODE_NOT_CONNECTED)
                scheduleReconnect();
        }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
    }

    private void handle(Socket s, JsonObject m)
    {
        String type = str(m, "type");
        if ("login_resp".equals(type))
        {
            final int code = num(m, "code");
            if (code != 0)
            {
                synchronized (this)
                {
                    if (socket == s)
                        loginInfo = null;
                }
                closeLink(s);
            }
            // queued behind the sending task (SendLoginDataAsync runs on AsyncTask's serial executor), so the
            // app's after-send step (which sets the login observer) runs before the answer on loopback
            android.os.AsyncTask.SERIAL_EXECUTOR.execute(() -> mainHandler.post(() -> {
                if (chatBaseEvent != null)
                    chatBaseEvent.onLoginResponse(code);
            }));
        }
        else if ("data".equals(type))
        {
            final String fp = str(m, "fp");
            final String from = str(m, "from");
            boolean first = true;
            if (fp != null && m.has("QoS") && m.get("QoS").getAsBoolean())
            {
                JsonObject ack = new JsonObject();
                ack.addProperty("type", "ack");
                ack.addProperty("from", currentLoginUserId);
                ack.addProperty("to", from);
                ack.addProperty("fp", fp);
                write(ack);
                synchronized (qosSent)
                {
                    first = qosReceived.put(fp, Boolean.TRUE) == null;
                }
            }
            if (first)
            {
                final String dataContent = str(m, "dataContent");
                final int typeu = num(m, "typeu");
                mainHandler.post(() -> {
                    if (chatMessageEvent != null)
                        chatMessageEvent.onRecieveMessage(fp, from, dataContent, typeu);
                });
            }
        }
        else if ("ack".equals(type))
        {
            final String fp = str(m, "fp");
            if (fp == null)
                return;
            synchronized (qosSent)
            {
                qosSent.remove(fp);
            }
            mainHandler.post(() -> {
                if (messageQoSEvent != null)
                    messageQoSEvent.messagesBeReceived(fp);
            });
        }
        else if ("kickout".equals(type))
        {
            synchronized (this)
            {
                if (socket == s)
                    loginInfo = null;
            }
            closeLink(s);
            final PKickoutInfo info = new PKickoutInfo(num(m, "code"), str(m, "reason"));
            mainHandler.post(() -> {
                if (chatBaseEvent != null)
                    chatBaseEvent.onKickout(info);
            });
        }
        else if ("error".equals(type))
        {
            final int errorCode = num(m, "errorCode");
            final String errorMsg = str(m, "errorMsg");
            mainHandler.post(() -> {
                if (chatMessageEvent != null)
                    chatMessageEvent.onErrorResponse(errorCode, errorMsg);
            });
        }
    }

    /** 主线程：把超时未应答的 QoS 包作为丢包报告。 */
    private void checkQoSTimeout()
    {
        ArrayList<Protocal> lost = new ArrayList<>();
        long now = SystemClock.uptimeMillis();
        synchronized (qosSent)
        {
            Iterator<Object[]> it = qosSent.values().iterator();
            while (it.hasNext())
            {
                Object[] e = it.next();
                if (now - (Long) e[1] >= QOS_TIMEOUT_MS)
                {
                    lost.add((Protocal) e[0]);
                    it.remove();
                }
            }
        }
        if (!lost.isEmpty() && messageQoSEvent != null)
            messageQoSEvent.messagesLost(lost);
    }

    private static String str(JsonObject m, String key)
    {
        JsonElement e = m.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int num(JsonObject m, String key)
    {
        JsonElement e = m.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
}
