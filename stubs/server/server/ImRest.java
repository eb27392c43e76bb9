// Stand-in for the IM server's REST side (POST /RainbowChatServer/rest/<call>, JSON in, {"success","returnValue"}
// out), as documented in the comment of com.renvovan.rainbowchat.network.http.HttpRestHelper. IM users are the
// gateway's users (user_uid = rainbowId), the roster is their friends; groups and offline messages are kept here
// and group changes are announced through the relay (typeu 46-51).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class ImRest {
    private final Gateway gw;
    private final ImRelay relay;

    ImRest(Gateway gw, ImRelay relay) {
        this.gw = gw;
        this.relay = relay;
    }

    JsonObject call(String name, JsonObject p) {
        List<Runnable> notices = new ArrayList<>();
        Object r;
        synchronized (gw) {
            r = answer(name, p, notices);
        }
        notices.forEach(Runnable::run);
        JsonObject o = new JsonObject();
        o.addProperty("success", r != null);
        o.addProperty("returnValue", r == null ? "unknown call " + name : r == NULL ? null : r.toString());
        return o;
    }

    private static final Object NULL = new Object();

    private Object answer(String name, JsonObject p, List<Runnable> notices) {
        String me = s(p, "user_uid");
        switch (name) {
            case "submitLoginToServer": {
                // Login looks the user up by loginName alone and never reads a password, so any
                // known rainbowId gets a token here; the real server rejects a wrong password.
                JsonObject u = gw.userByRainbowId(String.valueOf(s(p, "loginName")));
                JsonObject ri = u == null ? null : roster(gw, relay, u, null);
                if (ri != null) {
                    ri.addProperty("token", UUID.randomUUID().toString());
                    relay.tokens.put(s(ri, "user_uid"), s(ri, "token"));
                }
                JsonObject o = new JsonObject();
                o.add("update_info", null);
                o.addProperty("authed_info", ri == null ? null : ri.toString());
                return o;
            }
            case "submitLogoutToServer":
                relay.tokens.remove(String.valueOf(s(p, "uid")));
                return NULL;
            case "submitCheckUpdateToServer":
                // The update check always answers needUpdate false and echoes the client's own
                // version code, so no update is ever offered; the real server compares against its
                // latest release.
                return Gateway.obj("needUpdate", false, "latestClientAPKVercionCode", s(p, "clientVersionCode"));
            case "submitGetRosterToServer": {
                JsonArray a = new JsonArray();
                for (String f : relay.friendsOf(me)) a.add(roster(gw, relay, gw.userByRainbowId(f), null));
                return a;
            }
            case "submitDeleteFriendToServer": {
                Integer a = gid(me), b = gid(s(p, "friend_user_uid"));
                gw.friends().removeIf(f -> a.equals(Gateway.num(f, "userId")) && b.equals(Gateway.num(f, "friendId"))
                        || b.equals(Gateway.num(f, "userId")) && a.equals(Gateway.num(f, "friendId")));
                return NULL;
            }
            case "submitInviteFriendToServer":
                gw.coll("im.invite").add(gw.record(p.deepCopy()));
                return NULL;
            case "submitGetFriendInfoToServer":
                for (JsonObject u : gw.users.values())
                    if (p.has("use_mail") && p.get("use_mail").getAsBoolean() ? String.valueOf(s(p, "friend_mail")).equals(s(u, "phone"))
                            : String.valueOf(s(p, "friend_user_uid")).equals(s(u, "rainbowId"))) return roster(gw, relay, u, null);
                return NULL;
            case "submitGetRandomFindFriendsToServer": {
                JsonArray a = new JsonArray();
                for (JsonObject u : gw.users.values()) {
                    JsonObject ri = roster(gw, relay, u, null);
                    if (s(ri, "user_uid").equals(s(p, "local_uid"))) continue;
                    if (!"-1".equals(s(p, "sex")) && s(p, "sex") != null && !s(p, "sex").equals(s(ri, "user_sex"))) continue;
                    if ("1".equals(s(p, "online")) && ri.get("liveStatus").getAsInt() != 1 || "0".equals(s(p, "online")) && ri.get("liveStatus").getAsInt() == 1) continue;
                    a.add(ri);
                }
                return a;
            }
            case "submitGetOfflineAddFriendsReqToServer": {
                JsonArray a = new JsonArray();
                for (JsonObject r : gw.coll("im.friendreq"))
                    if (String.valueOf(me).equals(s(r, "to")) && gw.userByRainbowId(s(r, "from")) != null)
                        a.add(roster(gw, relay, gw.userByRainbowId(s(r, "from")), r));
                return a;
            }
            case "submitGetOfflineChatMessagesToServer": {
                JsonArray a = new JsonArray();
                String from = s(p, "from_user_uid");
                gw.coll("im.offline").removeIf(m -> {
                    boolean mine = String.valueOf(me).equals(s(m, "friend_user_uid")) && (from == null || from.equals(s(m, "user_uid")));
                    if (mine) a.add(m);
                    return mine;
                });
                return a;
            }
            case "submitUserBaseInfoModifiyToServer":
                return edit(me, "nickName", p.get("nickname"), "sex", p.get("user_sex"));
            case "submitUserPasswordModifiyToServer":
                // A password change stores nothing and always answers "1", whatever the request
                // holds; the real server changes the stored password.
                return "1";
            case "submitUserWhatsUpModifiyToServer":
                return edit(me, "signature", p.get("whats_up"));
            case "submitUserOtherCaptionModifiyToServer":
                return edit(me, "userDesc", p.get("user_desc"));
            // Photo previews, GIFs and a user's GIFs always come back as empty lists, since
            // nothing here keeps them.
            case "queryPhotosPreviewListFromServer": case "queryGifsFromServer": case "queryUserGifsFromServer":
                return new JsonArray();
            case "queryBigFileInfoFromServer": {
                String md5 = String.valueOf(s(p, "file_md5"));
                int n = gw.chunks.getOrDefault(md5, java.util.Collections.emptyMap()).size();
                return Gateway.obj("retCode", gw.whole.contains(md5) ? "1" : n == 0 ? "0" : "2", "chunkCount", String.valueOf(n));
            }
            case "submitGetGroupsListFromServer": {
                JsonArray a = new JsonArray();
                String session = s(p, "session_id");
                for (JsonObject g : gw.coll("im.group")) {
                    boolean in = member(s(g, "g_id"), me) != null;
                    if (session == null ? in : session.equals("0") ? in && !g.has("zoneId") : session.equals(s(g, "zoneId")))
                        a.add(view(g, me));
                }
                return a;
            }
            case "submitCreateGroupToServer": {
                JsonObject g = gw.record(Gateway.obj("g_owner_user_uid", s(p, "owner_uid"), "g_owner_name", s(p, "owner_nickname"),
                        "create_time", now()));
                g.addProperty("g_id", s(g, "id"));
                gw.coll("im.group").add(g);
                String gidv = s(g, "g_id");
                addMember(gidv, s(p, "owner_uid"), s(p, "owner_nickname"));
                StringBuilder names = new StringBuilder(String.valueOf(s(p, "owner_nickname")));
                for (JsonElement e : p.getAsJsonArray("members")) {
                    JsonObject m = e.getAsJsonObject();
                    if (member(gidv, s(m, "user_uid")) == null) {
                        addMember(gidv, s(m, "user_uid"), s(m, "nickname"));
                        names.append("、").append(s(m, "nickname"));
                    }
                }
                g.addProperty("g_name", names.length() > 30 ? names.substring(0, 30) : names.toString());
                invited(gidv, s(p, "owner_uid"), s(p, "owner_nickname"), notices);
                return view(g, s(p, "owner_uid"));
            }
            case "submitGetGroupInfoToServer": {
                JsonObject g = group(gw, s(p, "g_id"));
                return g == null ? NULL : view(g, me);
            }
            case "submitGetGroupMembersListFromServer": {
                JsonArray a = new JsonArray();
                members(gw, s(p, "g_id")).forEach(a::add);
                return a;
            }
            case "submitGroupNameModifiyToServer": {
                JsonObject g = group(gw, s(p, "g_id"));
                if (g == null) return NULL;
                g.add("g_name", p.get("g_name"));
                JsonObject n = Gateway.obj("gid", s(g, "g_id"), "nnewGroupName", s(g, "g_name"),
                        "notificationContent", "“" + s(p, "nickname") + "”修改群名为“" + s(g, "g_name") + "”");
                toMembers(s(g, "g_id"), me, 51, n.toString(), notices);
                return "1";
            }
            case "submitGroupNickNameModifiyToServer": {
                JsonObject m = member(s(p, "g_id"), me);
                if (m != null) m.add("nickname_ingroup", p.get("nickname_ingroup"));
                return "1";
            }
            case "submitGroupNoticeModifiyToServer": {
                JsonObject g = group(gw, s(p, "g_id"));
                if (g == null || !String.valueOf(me).equals(s(g, "g_owner_user_uid"))) return "2";
                JsonObject m = member(s(g, "g_id"), me);
                g.add("g_notice", p.get("g_notice"));
                g.addProperty("g_notice_updatetime", now());
                g.addProperty("g_notice_updateuid", me);
                g.addProperty("g_notice_updatenick", m == null ? null : s(m, "nickname"));
                return "1";
            }
            case "submitInviteToGroupToServer": {
                String g = s(p, "g_id");
                if (group(gw, g) == null) return NULL;
                List<String> added = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("members")) {
                    JsonArray row = e.getAsJsonArray();
                    String u = row.get(1).getAsString();
                    if (member(g, u) == null) { addMember(g, u, row.get(2).getAsString()); added.add(row.get(2).getAsString()); }
                }
                JsonObject ge = group(gw, g);
                for (JsonObject m : members(gw, g)) {
                    String u = s(m, "user_uid");
                    if (u.equals(me)) continue;
                    if (added.contains(s(m, "nickname"))) {
                        JsonObject v = view(ge, u);
                        v.addProperty("initveBeNickName", s(p, "nickname"));
                        notices.add(() -> relay.sendFromServer(u, 46, v.toString()));
                    } else {
                        String msg = system(g, "“" + s(p, "nickname") + "”邀请“" + String.join("、", added) + "”加入了群聊");
                        notices.add(() -> relay.sendFromServer(u, 47, msg));
                    }
                }
                return "1";
            }
            case "submitDeleteOrQuitGroupToServer": {
                String g = s(p, "g_id"), opr = s(p, "opr_uid");
                List<String> gone = new ArrayList<>();
                for (JsonElement e : p.getAsJsonArray("members")) {
                    JsonArray row = e.getAsJsonArray();
                    JsonObject m = member(g, row.get(1).getAsString());
                    if (m == null) continue;
                    gw.coll("im.gmember").remove(m);
                    gone.add(row.get(2).getAsString());
                    String u = row.get(1).getAsString();
                    if (!u.equals(opr)) {
                        String msg = system(g, "您已被“" + s(p, "opr_nickname") + "”移出群聊");
                        notices.add(() -> relay.sendFromServer(u, 49, msg));
                    }
                }
                count(g);
                boolean quit = gone.size() == 1 && member(g, opr) == null;
                toMembers(g, opr, 50, system(g, quit ? "“" + s(p, "opr_nickname") + "”退出了群聊"
                        : "“" + String.join("、", gone) + "”被移出了群聊"), notices);
                return "1";
            }
            case "submitDismissGroupToServer": {
                JsonObject g = group(gw, s(p, "g_id"));
                if (g == null || !String.valueOf(s(p, "owner_uid")).equals(s(g, "g_owner_user_uid"))) return "2";
                toMembers(s(g, "g_id"), s(p, "owner_uid"), 48, system(s(g, "g_id"), "群主“" + s(p, "owner_nickname") + "”解散了本群"), notices);
                gw.coll("im.gmember").removeIf(m -> s(g, "g_id").equals(s(m, "g_id")));
                gw.coll("im.group").remove(g);
                return "1";
            }
            case "submitTransferGroupToServer": {
                JsonObject g = group(gw, s(p, "g_id"));
                if (g == null || !String.valueOf(s(p, "old_owner_uid")).equals(s(g, "g_owner_user_uid"))) return "2";
                if (member(s(g, "g_id"), s(p, "new_owner_uid")) == null) return "3";
                g.add("g_owner_user_uid", p.get("new_owner_uid"));
                g.add("g_owner_name", p.get("new_owner_nickname"));
                toMembers(s(g, "g_id"), null, 47, system(s(g, "g_id"), "“" + s(p, "new_owner_nickname") + "”已成为新群主"), notices);
                return "1";
            }
            default:
                return null;
        }
    }

    /** RosterElementEntity of a gateway user (ex10/ex1 from a friend request) */
    static JsonObject roster(Gateway gw, ImRelay relay, JsonObject u, JsonObject req) {
        JsonObject r = Gateway.obj("user_uid", s(u, "rainbowId"), "nickname", s(u, "nickName"), "user_mail", s(u, "phone"),
                "user_sex", "1".equals(s(u, "sex")) ? "1" : "0", "userAvatarFileName", s(u, "avatar"), "whatsUp", s(u, "signature"),
                "userDesc", s(u, "userDesc"), "register_time", s(u, "createDate"),
                "liveStatus", relay.isOnline(s(u, "rainbowId")) ? 1 : 0);
        if (req != null) {
            r.addProperty("ex10", s(req, "time"));
            r.addProperty("ex1", s(req, "desc"));
        }
        return r;
    }

    static JsonObject group(Gateway gw, String gid) {
        for (JsonObject g : gw.coll("im.group")) if (String.valueOf(gid).equals(s(g, "g_id"))) return g;
        return null;
    }

    static List<JsonObject> members(Gateway gw, String gid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : gw.coll("im.gmember")) if (String.valueOf(gid).equals(s(m, "g_id"))) out.add(m);
        return out;
    }

    private JsonObject member(String gid, String uid) {
        for (JsonObject m : members(gw, gid)) if (String.valueOf(uid).equals(s(m, "user_uid"))) return m;
        return null;
    }

    private void addMember(String gid, String uid, String nickname) {
        JsonObject u = gw.userByRainbowId(uid);
        gw.coll("im.gmember").add(Gateway.obj("g_id", gid, "user_uid", uid, "nickname", nickname, "nickname_ingroup", null,
                "userAvatarFileName", u == null ? null : s(u, "avatar")));
        count(gid);
    }

    private void count(String gid) {
        JsonObject g = group(gw, gid);
        if (g != null) g.addProperty("g_member_count", String.valueOf(members(gw, gid).size()));
    }

    /** the group as one member sees it */
    private JsonObject view(JsonObject g, String uid) {
        JsonObject v = g.deepCopy(), m = member(s(g, "g_id"), uid);
        v.addProperty("nickname_ingroup", m == null ? null : s(m, "nickname_ingroup"));
        v.addProperty("imIsInGroup", m == null ? "0" : "1");
        return v;
    }

    /** tells every member but the inviter that they are in the (new) group (typeu 46) */
    private void invited(String gid, String inviter, String inviterNick, List<Runnable> notices) {
        for (JsonObject m : members(gw, gid)) {
            String u = s(m, "user_uid");
            if (u.equals(inviter)) continue;
            JsonObject v = view(group(gw, gid), u);
            v.addProperty("initveBeNickName", inviterNick);
            notices.add(() -> relay.sendFromServer(u, 46, v.toString()));
        }
    }

    private void toMembers(String gid, String except, int typeu, String content, List<Runnable> notices) {
        for (JsonObject m : members(gw, gid)) {
            String u = s(m, "user_uid");
            if (!u.equals(except)) notices.add(() -> relay.sendFromServer(u, typeu, content));
        }
    }

    /** a group system notice (MsgBody4Group, ty 90) */
    private static String system(String gid, String text) {
        return Gateway.obj("ty", 90, "f", "0", "t", gid, "m", text).toString();
    }

    private Object edit(String uid, Object... kv) {
        JsonObject u = gw.userByRainbowId(String.valueOf(uid));
        if (u == null) return "0";
        for (int i = 0; i < kv.length; i += 2) if (kv[i + 1] != null) u.add((String) kv[i], (JsonElement) kv[i + 1]);
        return "1";
    }

    private Integer gid(String rainbowId) {
        JsonObject u = gw.userByRainbowId(String.valueOf(rainbowId));
        return u == null ? -1 : Gateway.num(u, "id");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String s(JsonObject o, String k) {
        return Gateway.str(o, k);
    }
}
