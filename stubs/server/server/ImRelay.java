// Stand-in for the IM server's socket side (MobileIMSDK server), speaking the line-JSON format documented at
// the top of stubs/libs/net/x52im/mobileimsdk/android/ClientCoreSDK.java: logs clients in with the token the
// REST login gave them, forwards "data"/"ack" packets to the user they name, keeps messages for offline users
// (fetched by REST), acks QoS packets it takes itself, and carries out the packets sent to the server ("0"):
// friend requests (typeu 5/8/9), guest chat (42 -> 43) and group chat (44 -> 45).
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class ImRelay {
    private final Gateway gw;
    private final ServerSocket server;
    /** uid -> its connection */
    private final Map<String, Conn> online = new ConcurrentHashMap<>();
    /** uid -> IM token given by the REST login */
    final Map<String, String> tokens = new ConcurrentHashMap<>();

    ImRelay(Gateway gw, int port) throws IOException {
        this.gw = gw;
        gw.onFriends = (a, b) -> {
            sendFromServer(Gateway.str(a, "rainbowId"), 10, ImRest.roster(gw, this, b, null).toString());
            sendFromServer(Gateway.str(b, "rainbowId"), 10, ImRest.roster(gw, this, a, null).toString());
        };
        server = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        Thread t = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    new Thread(() -> new Conn(s).run(), "im-conn").start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "im-relay");
        t.setDaemon(true);
        t.start();
    }

    void stop() {
        try {
            server.close();
        } catch (IOException ignored) {
        }
        for (Conn c : online.values()) c.close();
    }

    boolean isOnline(String uid) {
        return online.containsKey(uid);
    }

    /** a packet from the server itself ("from" = "0") to a user, if online */
    void sendFromServer(String to, int typeu, String content) {
        JsonObject d = Gateway.obj("type", "data", "from", "0", "to", to, "dataContent", content, "typeu", typeu,
                "fp", UUID.randomUUID().toString(), "QoS", true);
        Conn c = online.get(to);
        if (c != null) c.send(d);
    }

    private final class Conn {
        final Socket socket;
        Writer out;
        String uid;

        Conn(Socket socket) {
            this.socket = socket;
        }

        void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
                for (String line; (line = in.readLine()) != null; ) {
                    if (line.trim().isEmpty()) continue;
                    JsonObject m = JsonParser.parseString(line).getAsJsonObject();
                    String type = Gateway.str(m, "type");
                    if ("login".equals(type)) login(m);
                    else if (uid == null) break;
                    else if ("data".equals(type)) data(m);
                    else if ("ack".equals(type) && online.containsKey(String.valueOf(Gateway.str(m, "to")))) online.get(Gateway.str(m, "to")).send(m);
                    else if ("logout".equals(type)) break;
                }
            } catch (Exception ignored) {
            }
            close();
        }

        void login(JsonObject m) {
            String id = Gateway.str(m, "loginUserId"), token = Gateway.str(m, "loginToken");
            boolean ok = id != null && token != null && token.equals(tokens.get(id));
            send(Gateway.obj("type", "login_resp", "code", ok ? 0 : 1));
            if (!ok) { close(); return; }
            uid = id;
            Conn old = online.put(uid, this);
            if (old != null && old != this) {
                old.send(Gateway.obj("type", "kickout", "code", 1, "reason", "账号已在其它地方登录"));
                old.uid = null;
                old.close();
            } else {
                for (String f : friendsOf(uid)) sendFromServer(f, 1, uid);
            }
        }

        void data(JsonObject m) {
            String to = String.valueOf(Gateway.str(m, "to")), fp = Gateway.str(m, "fp");
            int typeu = m.has("typeu") ? m.get("typeu").getAsInt() : 0;
            m.addProperty("from", uid);
            boolean qos = m.has("QoS") && m.get("QoS").getAsBoolean() && fp != null;
            Conn peer = online.get(to);
            if (!to.equals("0") && peer != null) {
                peer.send(m);   // the peer acks it itself
                return;
            }
            if (to.equals("0")) serverPacket(typeu, Gateway.str(m, "dataContent"));
            else if (typeu == 3) keepOffline(to, Gateway.str(m, "dataContent"), "0", null, null);
            if (qos) send(Gateway.obj("type", "ack", "from", "0", "to", uid, "fp", fp));
        }

        /** packets addressed to the server itself */
        void serverPacket(int typeu, String content) {
            JsonObject b = JsonParser.parseString(content == null ? "{}" : content).getAsJsonObject();
            synchronized (gw) {
                if (typeu == 5) {
                    JsonObject target = gw.userByRainbowId(String.valueOf(Gateway.str(b, "friendUserUid")));
                    JsonObject me = gw.userByRainbowId(uid);
                    if (target == null || me == null) { sendFromServer(uid, 6, "用户不存在"); return; }
                    if (gw.isFriend(Gateway.num(me, "id"), Gateway.num(target, "id"))) { sendFromServer(uid, 6, "对方已是您的好友"); return; }
                    List<JsonObject> reqs = gw.coll("im.friendreq");
                    reqs.removeIf(r -> uid.equals(Gateway.str(r, "from")) && Gateway.str(target, "rainbowId").equals(Gateway.str(r, "to")));
                    JsonObject r = gw.record(Gateway.obj("from", uid, "to", Gateway.str(target, "rainbowId"), "desc", Gateway.str(b, "desc"),
                            "time", String.valueOf(System.currentTimeMillis())));
                    reqs.add(r);
                    sendFromServer(Gateway.str(r, "to"), 7, ImRest.roster(gw, ImRelay.this, me, r).toString());
                } else if (typeu == 8 || typeu == 9) {
                    String src = String.valueOf(Gateway.str(b, "srcUserUid"));
                    gw.coll("im.friendreq").removeIf(r -> src.equals(Gateway.str(r, "from")) && uid.equals(Gateway.str(r, "to")));
                    JsonObject me = gw.userByRainbowId(uid), other = gw.userByRainbowId(src);
                    if (me == null || other == null) return;
                    if (typeu == 8) {
                        gw.befriend(Gateway.num(me, "id"), Gateway.num(other, "id"));
                        gw.onFriends.accept(me, other);
                    } else {
                        sendFromServer(src, 12, ImRest.roster(gw, ImRelay.this, me, null).toString());
                    }
                } else if (typeu == 42) {
                    String to = String.valueOf(Gateway.str(b, "t"));
                    if (online.containsKey(to)) sendFromServer(to, 43, content);
                    else keepOffline(to, content, "1", null, null);
                } else if (typeu == 44) {
                    String gid = String.valueOf(Gateway.str(b, "t"));
                    JsonObject g = ImRest.group(gw, gid);
                    List<String> to = new ArrayList<>();
                    if (gid.equals("-1")) to.addAll(online.keySet());
                    else for (JsonObject mem : ImRest.members(gw, gid)) to.add(Gateway.str(mem, "user_uid"));
                    if (!gid.equals("-1") && !to.contains(uid)) return;
                    for (String u : to) {
                        if (u.equals(uid)) continue;
                        if (online.containsKey(u)) sendFromServer(u, 45, content);
                        else if (g != null) keepOffline(u, content, "2", gid, Gateway.str(g, "g_name"));
                    }
                }
            }
        }

        void keepOffline(String to, String content, String chatType, String gid, String gname) {
            JsonObject b = JsonParser.parseString(content).getAsJsonObject();
            synchronized (gw) {
                JsonObject me = gw.userByRainbowId(uid);
                gw.coll("im.offline").add(Gateway.obj("user_uid", uid, "friend_user_uid", to,
                        "nickName", b.has("nickName") ? Gateway.str(b, "nickName") : Gateway.str(me, "nickName"),
                        "msg_type", b.has("ty") ? b.get("ty").getAsInt() : 0, "msg_content", Gateway.str(b, "m"),
                        "history_time2", String.valueOf(System.currentTimeMillis()), "chat_type", chatType, "group_id", gid, "group_name", gname));
            }
        }

        synchronized void send(JsonObject m) {
            try {
                out.write(m.toString() + "\n");
                out.flush();
            } catch (IOException | NullPointerException e) {
                close();
            }
        }

        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (uid != null && online.remove(uid, this)) for (String f : friendsOf(uid)) sendFromServer(f, 2, uid);
            uid = null;
        }
    }

    /** rainbowIds of a user's friends */
    List<String> friendsOf(String rainbowId) {
        List<String> out = new ArrayList<>();
        synchronized (gw) {
            JsonObject me = gw.userByRainbowId(rainbowId);
            if (me == null) return out;
            for (JsonObject f : gw.friends())
                if (Gateway.num(me, "id").equals(Gateway.num(f, "userId")) && gw.users.containsKey(Gateway.num(f, "friendId")))
                    out.add(Gateway.str(gw.users.get(Gateway.num(f, "friendId")), "rainbowId"));
        }
        return out;
    }
}
