// Stand-in for the app's gateway server (http://…/rainbow-gateway?method=…, and the /system/zone/… calls):
// answers {"code","message","data"} (10200 success, 10600 unknown token). The account calls (SMS code, logins,
// third-party sign-in, profile, friends) have their own logic; every other call goes through one generic
// mechanism on collections of stored records, chosen by the method name and the answer shape in SHAPES.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Gateway {
    static final int OK = 10200, TOKEN_INVALID = 10600, UNBIND_PHONE = 10603, FAIL = 10500;

    /** Answer shape per method (without "rbcloud."): L list, O object, S string, I integer, B boolean,
     *  M map; absent = no data. */
    private static final Map<String, Character> SHAPES = new HashMap<>();
    /** Collection a call reads from / stores into, where the method name does not say it. */
    private static final Map<String, String> ALIAS = new HashMap<>();

    static {
        String[] t = {
            "L home.asset.list home.comment.list home.honor.count home.honor.list home.letter.list home.member.list"
            + " home.plan.count home.plan.list home.read.count home.read.list home.record.dict home.record.list"
            + " im.topic.detail im.topic.list im.zone.group user.comment.list user.common.advert user.common.city"
            + " user.common.dict user.common.question user.common.zone.list user.dynamic.list"
            + " user.dynamic.list.relation user.dynamic.listByUserId user.friend.applyList user.friend.list"
            + " user.friend.zone user.info.invite.list user.message.list user.money.balance.list"
            + " user.money.cashOut.list user.money.point.list user.order.menu user.system.advise.list"
            + " zone.activity.getTeam zone.activity.joinList zone.activity.list zone.comment.list"
            + " zone.community.list zone.community.sendList zone.exam.chart.data zone.exam.list zone.exam.question"
            + " zone.exam.text.list zone.exam.user.data zone.exam.user.detail zone.help.list zone.manage.list"
            + " zone.manage.message.list zone.manage.user.list zone.manage.user.upload zone.market.list"
            + " zone.order.buy.list zone.order.sell.list zone.star.list zone.together.join.list zone.together.list"
            + " zone.together.team.user system.zone.list system.zone.zoneApplyUserList",
            "O home.asset.data home.comment.add home.info.save home.record.detail home.rule.get home.user.info"
            + " user.comment.add user.common.agreement user.common.version user.dynamic.detail user.friend.info"
            + " user.friend.info.rainbow user.friend.search user.info user.info.invite.data user.info.update"
            + " user.login.bind.login user.login.codeLogin user.login.passwordLogin user.login.teenagePasswordCheck"
            + " user.money.balance user.money.point user.order.wxPay user.token.oss.ali zone.activity.detail"
            + " zone.activity.team.user.detail zone.comment.add zone.community.detail zone.exam.data"
            + " zone.exam.detail zone.help.detail zone.index.user zone.index.zone zone.join.check zone.manage.data"
            + " zone.market.detail zone.order.detail zone.together.detail zone.together.team.user.detail"
            + " zone.user.info user.money.cashOut.bind.check",
            "S user.common.region user.friend.push user.order.aliPay zone.manage.user.phone",
            "I user.dynamic.remind.check user.friend.apply.count user.message.unReadCount",
            "B system.zone.addZone system.zone.updateZoneUser",
            "M user.info.zone.list"};
        for (String line : t) for (String m : line.substring(2).split(" ")) SHAPES.put(m, line.charAt(0));
        String[] a = {"user.dynamic.list.relation=user.dynamic", "zone.order.buy.list=zone.order",
            "zone.order.sell.list=zone.order", "zone.activity.getTeam=zone.activity.join",
            "zone.together.team.user=zone.together.join", "zone.star.list=zone.star.click",
            "zone.manage.message.list=zone.manage.send", "zone.join.check=zone.join.apply",
            "user.common.zone.list=system.zone", "zone.manage.user.list=user.info.update.zone",
            "user.money.cashOut.bind.check=user.money.cashOut.bind.ali", "home.user.info=home.info",
            "system.zone.zoneApplyUserList=user.info.update.zone", "system.zone.updateZoneUser=user.info.update.zone", "user.money.cashOut.list=user.money.cashOut.apply",
            "im.topic.detail=im.topic.send"};
        for (String s : a) ALIAS.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    }

    /** what the community home (zone.index.zone) and a person's page (zone.index.user) show: field=collection[:filter=value] */
    private static final String[] HOME = {"activity=zone.activity", "business=user.dynamic:type=3",
        "culture=zone.community:communityType=1", "dynamic=user.dynamic:type=1", "information=zone.community:communityType=2",
        "help=zone.help", "market=zone.market", "together=zone.together"};

    private final SecureRandom rnd = new SecureRandom();
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    private final Map<Integer, String> passwords = new HashMap<>(), teenagePasswords = new HashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();
    /** "type:openId" -> user id */
    private final Map<String, Integer> openIds = new HashMap<>();
    /** collection name -> records (oldest first) */
    final Map<String, List<JsonObject>> colls = new HashMap<>();
    /** chunk count per file md5 (IM big-file uploads) */
    final Map<String, Integer> chunks = new java.util.concurrent.ConcurrentHashMap<>();
    private int nextId = 1;
    /** told of each new friendship (the IM relay tells both users' clients) */
    java.util.function.BiConsumer<JsonObject, JsonObject> onFriends = (a, b) -> { };

    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized JsonObject call(String method, boolean get, Map<String, String> query, JsonElement body, String token) {
        String name = method == null ? "" : method.startsWith("rbcloud.") ? method.substring(8) : method;
        JsonObject p = new JsonObject();
        query.forEach(p::addProperty);
        if (body != null && body.isJsonObject()) body.getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        Integer uid = token == null ? null : tokens.get(token);
        boolean open = name.startsWith("user.login.") && !name.matches("user.login.(logout|delete)")
                || name.startsWith("user.common.") && !name.matches("user.common.(version|question)")
                || name.startsWith("system.zone.");
        if (uid == null && !open) return answer(TOKEN_INVALID, "登录状态已失效", null);
        String phone = str(p, "phone"), code = str(p, "code");
        switch (name) {
            case "user.login.msg":
                codes.put(phone, String.format("%04d", rnd.nextInt(10000)));
                return answer(OK, "发送成功", null);
            case "user.login.codeLogin":
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                return ok(login(userByPhone(phone, true)));
            case "user.login.passwordLogin": {
                JsonObject u = userByPhone(phone, false);
                if (u == null || !String.valueOf(str(p, "password")).equals(passwords.get(id(u))))
                    return answer(FAIL, "账号或密码错误", null);
                return ok(login(u));
            }
            case "user.login.resetPassword": {
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                JsonObject u = userByPhone(phone, false);
                if (u == null) return answer(FAIL, "账号不存在", null);
                passwords.put(id(u), str(p, "password"));
                return ok(null);
            }
            case "user.login.teenagePasswordCheck": {
                JsonObject u = userByPhone(phone, false);
                if (u == null) return answer(FAIL, "账号不存在", null);
                if ("1".equals(str(p, "isTeenage"))) {
                    if (!String.valueOf(str(p, "password")).equals(teenagePasswords.get(id(u)))) return answer(FAIL, "密码错误", null);
                    u.addProperty("teenageType", 0);
                } else {
                    teenagePasswords.put(id(u), str(p, "password"));
                    u.addProperty("teenageType", 1);
                }
                JsonObject r = new JsonObject();
                r.add("teenageType", u.get("teenageType"));
                return ok(r);
            }
            case "user.login.wx.callback": case "user.login.qq.callback":
            case "user.login.sina.callback": case "user.login.tiktok.callback": {
                // plays the third party: its auth code stands for one account (openId)
                int type = java.util.Arrays.asList("wx", "qq", "sina", "tiktok").indexOf(name.split("\\.")[2]) + 1;
                String openId = UUID.nameUUIDFromBytes((type + ":" + code).getBytes()).toString().replace("-", "");
                Integer bound = openIds.get(type + ":" + openId);
                if (bound != null && users.containsKey(bound)) return ok(login(users.get(bound)));
                JsonObject li = new JsonObject();
                li.addProperty("openId", openId);
                li.addProperty("type", type);
                li.addProperty("nickName", "");
                li.add("avatar", JsonNull.INSTANCE);
                return answer(UNBIND_PHONE, "请绑定手机号", li);
            }
            case "user.login.bind.login": {
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                JsonObject u = userByPhone(phone, true);
                for (String k : new String[]{"nickName", "avatar"})
                    if (String.valueOf(str(u, k)).isEmpty() && str(p, k) != null) u.add(k, p.get(k));
                openIds.put(str(p, "type") + ":" + str(p, "openId"), id(u));
                return ok(login(u));
            }
            case "user.login.mobLogin": {
                String t = String.valueOf(str(p, "token"));
                if (!t.startsWith("onetap:") || t.length() <= 7) return answer(FAIL, "一键登录失败", null);
                return ok(login(userByPhone(t.substring(7), true)));
            }
            case "user.login.logout":
                tokens.remove(token);
                return ok(null);
            case "user.login.delete":
                users.remove(uid);
                tokens.values().removeIf(uid::equals);
                openIds.values().removeIf(uid::equals);
                friends().removeIf(f -> uid.equals(num(f, "userId")) || uid.equals(num(f, "friendId")));
                return ok(null);
            case "user.info":
                return ok(users.get(uid));
            case "user.info.update": {
                JsonObject u = users.get(uid);
                for (Map.Entry<String, JsonElement> e : p.entrySet())
                    if (e.getKey().equals("password")) passwords.put(uid, e.getValue().getAsString());
                    else if (!e.getKey().matches("id|phone|rainbowId|balance|points|roleType|disable")) u.add(e.getKey(), e.getValue());
                return ok(u);
            }
            case "user.info.update.phone":
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                if (userByPhone(phone, false) != null) return answer(FAIL, "该手机号已注册", null);
                users.get(uid).addProperty("phone", phone);
                return ok(null);
            case "user.info.update.zone": {
                JsonObject u = users.get(uid), zone = byId("system.zone", str(p, "zoneId"));
                u.add("zoneId", p.get("zoneId"));
                u.add("zoneAddress", p.get("zoneAddress"));
                u.addProperty("zoneName", zone == null ? null : str(zone, "name"));
                break; // and kept as an application (the residents list of the zone)
            }
            case "user.friend.list": {
                JsonArray out = new JsonArray();
                for (JsonObject f : friends())
                    if (uid.equals(num(f, "userId")) && users.containsKey(num(f, "friendId"))) out.add(friendView(f, num(f, "friendId")));
                return ok(out);
            }
            case "user.friend.apply":
                if (!isFriend(uid, num(p, "userId"))) {
                    applies().removeIf(a -> uid.equals(num(a, "userId")) && num(p, "userId").equals(num(a, "friendId")));
                    applies().add(record(obj("userId", uid, "friendId", num(p, "userId"), "status", 0)));
                }
                return ok(null);
            case "user.friend.applyList": case "user.friend.apply.count": {
                JsonArray out = new JsonArray();
                for (JsonObject a : applies()) if (uid.equals(num(a, "friendId"))) out.add(friendView(a, num(a, "userId")));
                return ok(name.endsWith("count") ? new JsonPrimitive(countPending(out)) : out);
            }
            case "user.friend.apply.pass": case "user.friend.apply.refuse": case "user.friend.apply.del": {
                JsonObject a = byId("user.friend.apply", str(p, "id"));
                if (a == null || !uid.equals(num(a, "friendId"))) return answer(FAIL, "申请不存在", null);
                if (name.endsWith("del")) applies().remove(a);
                else a.addProperty("status", name.endsWith("pass") ? 1 : 2);
                if (name.endsWith("pass") && users.containsKey(num(a, "userId"))) {
                    befriend(num(a, "userId"), uid);
                    onFriends.accept(users.get(num(a, "userId")), users.get(uid));
                }
                return ok(null);
            }
            case "user.friend.setRemarkByUserId":
                for (JsonObject f : friends()) if (uid.equals(num(f, "userId")) && num(p, "id").equals(num(f, "friendId"))) f.add("remark", p.get("remark"));
                return ok(null);
            case "user.friend.delete":
                friends().removeIf(f -> uid.equals(num(f, "userId")) && num(p, "userId").equals(num(f, "friendId"))
                        || uid.equals(num(f, "friendId")) && num(p, "userId").equals(num(f, "userId")));
                return ok(null);
            case "user.friend.search": case "user.friend.info": case "user.friend.info.rainbow": {
                JsonObject u = null;
                for (JsonObject x : users.values())
                    if (phone != null ? phone.equals(str(x, "phone")) : p.has("rainbowId") ? str(p, "rainbowId").equals(str(x, "rainbowId"))
                            : num(p, "userId").equals(id(x))) u = x;
                if (u == null) return answer(FAIL, "用户不存在", null);
                return ok(obj("user", simple(id(u)), "isFriend", isFriend(uid, id(u)) ? 1 : 0));
            }
            case "user.friend.zone": {
                JsonArray out = new JsonArray();
                for (JsonObject u : users.values())
                    if (String.valueOf(str(p, "zoneId")).equals(str(u, "zoneId")) && !id(u).equals(uid)) {
                        JsonObject v = simple(id(u));
                        v.addProperty("userId", id(u));
                        v.addProperty("zoneAddress", str(u, "zoneAddress"));
                        v.addProperty("isFriend", isFriend(uid, id(u)) ? 1 : 0);
                        out.add(v);
                    }
                return ok(page(out, p));
            }
            case "zone.index.zone": case "zone.index.user": {
                // the community home / a person's page: the newest records of each kind (of that zone / person)
                boolean person = name.endsWith("user");
                JsonObject out = new JsonObject();
                for (String part : HOME) {
                    String[] f = part.split("[=:]");
                    JsonObject filter = obj("zoneId", str(p, "zoneId"));
                    if (person) filter.add("userId", p.get("userId"));
                    if (f.length > 2) filter.addProperty(f[2], f[3]);
                    JsonArray list = new JsonArray();
                    List<JsonObject> c = coll(f[1]);
                    for (int i = c.size() - 1; i >= 0; i--) {
                        JsonObject r = c.get(i);
                        if (matches(r, filter, false) && (!person || r.has("userId"))) list.add(view(r));
                    }
                    out.add(f[0], person || list.size() <= 10 ? list : page(list, obj("pageNo", 1, "pageSize", 10)));
                    if (person) out.addProperty(f[0] + "Count", list.size());
                }
                if (person) {
                    out.add("user", simple(num(p, "userId")));
                    out.addProperty("isFriend", isFriend(uid, num(p, "userId")) ? 1 : 0);
                }
                return ok(out);
            }
            case "im.topic.send": {
                // a group message with #topics#: counted per topic of the group, and kept as a reply of each
                JsonObject u = users.get(uid);
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#]+)#").matcher(String.valueOf(str(p, "content")));
                while (m.find()) {
                    JsonObject t = null;
                    for (JsonObject r : coll("im.topic")) if (m.group(1).equals(str(r, "name")) && String.valueOf(str(p, "groupId")).equals(str(r, "groupId"))) t = r;
                    if (t == null) coll("im.topic").add(t = record(obj("groupId", str(p, "groupId"), "name", m.group(1), "count", 0)));
                    t.addProperty("count", t.get("count").getAsInt() + 1);
                }
                p.addProperty("userUid", str(u, "rainbowId"));
                p.addProperty("nickname", str(u, "nickName"));
                p.addProperty("userAvatarFileName", str(u, "avatar"));
                break;
            }
            case "zone.manage.user.phone":
                return ok(users.containsKey(num(p, "userId")) ? users.get(num(p, "userId")).get("phone") : null);
            case "im.zone.group": {
                JsonArray out = new JsonArray();
                for (JsonObject g : coll("im.group"))
                    if (String.valueOf(str(p, "zoneId")).equals(str(g, "zoneId"))) out.add(obj("gid", str(g, "g_id"), "avatar", str(g, "avatar")));
                return ok(out);
            }
            case "user.token.oss.ali":
                // plays the STS service: fresh temporary credentials for the stand-in's bucket
                return ok(obj("accessKeyId", "STS." + hex(8), "accessKeySecret", hex(16), "securityToken", hex(32), "bucket", "standin"));
            case "user.order.balance": {
                JsonObject u = users.get(uid);
                JsonObject item = byId(num(p, "type") == 3 ? "zone.market" : "user.order.menu", str(p, "tableId"));
                float price = item == null ? 0 : Float.parseFloat(first(item, "sellPrice", "price", "money"));
                if (item == null) return answer(FAIL, "商品不存在", null);
                if (price > u.get("balance").getAsFloat()) return answer(FAIL, "余额不足", null);
                u.addProperty("balance", u.get("balance").getAsFloat() - price);
                break;
            }
            default:
        }
        return generic(name, get, p, body, uid);
    }

    /** One rule for every other call: GETs (and POSTs whose name or answer says read) read the collection;
     *  other POSTs store into it: delete/del/remove/down/off remove by id(s), like/click toggle, a known id or an update
     *  merges, anything else is a new record (id, userId of the caller, createDate). */
    private JsonObject generic(String name, boolean get, JsonObject p, JsonElement body, Integer uid) {
        char shape = SHAPES.getOrDefault(name, ' ');
        int dot = name.lastIndexOf('.');
        String parent = dot < 0 ? name : name.substring(0, dot), verb = name.substring(dot + 1).replaceAll("\\d+$", "");
        if (!get && shape != 'L' && shape != 'I' && shape != 'M' && !verb.matches("detail|info|get|data|check|search|count")) {
            String coll = ALIAS.getOrDefault(name, verb.matches("(save|add|publish|create|submit|update|edit|delete|del|remove|down|off).*") ? parent : name);
            List<JsonObject> list = coll(coll);
            List<JsonObject> in = new ArrayList<>();
            if (body != null && body.isJsonArray()) body.getAsJsonArray().forEach(e -> { if (e.isJsonObject()) in.add(e.getAsJsonObject()); });
            else in.add(p);
            JsonObject rec = null;
            for (JsonObject o : in) {
                JsonObject old = byId(coll, str(o, "id"));
                if (old == null && verb.matches("update|edit"))
                    for (JsonObject r : list) if (uid != null && uid.equals(num(r, "userId"))) old = r;
                if (verb.matches("delete|del|remove|down|off")) {
                    for (String id : String.valueOf(first(o, "id", "ids")).split(",")) list.remove(byId(coll, id));
                } else if (verb.matches("like|click")) {
                    JsonObject same = null;
                    for (JsonObject r : list) if (uid != null && uid.equals(num(r, "userId")) && matches(r, o, false)) same = r;
                    if (same != null) list.remove(same);
                    else list.add(rec = record(withUser(o.deepCopy(), uid)));
                } else if (old != null) {
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) old.add(e.getKey(), e.getValue());
                    rec = old;
                } else {
                    list.add(rec = record(withUser(o.deepCopy(), uid)));
                }
            }
            return ok(shape == 'B' ? new JsonPrimitive(true) : rec == null ? null
                    : shape == 'S' ? new JsonPrimitive(str(rec, "id")) : shape == 'O' ? view(rec) : null);
        }
        String coll = readColl(name);
        boolean list = shape == 'L' || shape == 'I';
        boolean mine = !coll.startsWith("user.common") && !coll.startsWith("system.")
                && p.keySet().stream().allMatch(k -> k.matches("pageNo|pageSize|type|status|isSelf|registrationId"));
        String key = p.has("id") ? str(p, "id") : verb.equals("detail") && p.size() == 1 ? str(p, p.keySet().iterator().next()) : null;
        JsonArray found = new JsonArray();
        for (int i = coll(coll).size() - 1; i >= 0; i--) {
            JsonObject r = coll(coll).get(i);
            if (list ? matches(r, p, true) && (!mine || uid != null && uid.equals(num(r, "userId")))
                    : key != null ? key.equals(str(r, "id")) : matches(r, p, false) && (!mine || uid != null && uid.equals(num(r, "userId"))))
                found.add(view(r));
        }
        switch (shape) {
            case 'L': return ok(page(found, p));
            case 'I': return ok(new JsonPrimitive(found.size()));
            case 'O': return ok(found.size() > 0 ? found.get(0) : verb.matches("data|balance|point") ? new JsonObject() : null);
            case 'M': return ok(new JsonObject());
            case 'B': return ok(new JsonPrimitive(found.size() > 0));
            default: return ok(null);
        }
    }

    /** the collection a read call answers from */
    private static String readColl(String name) {
        char shape = SHAPES.getOrDefault(name, ' ');
        int dot = name.lastIndexOf('.');
        String parent = dot < 0 ? name : name.substring(0, dot), verb = name.substring(dot + 1);
        return ALIAS.getOrDefault(name, shape == 'L' || shape == 'I' ? (verb.contains("ist") || verb.equals("count") ? parent : name) : parent);
    }

    /** Stores a record where the read call `method` finds it (data the app itself never posts: adverts,
     *  dictionaries, recharge meals …); answers the stored record. */
    synchronized JsonObject store(String method, JsonObject o) {
        JsonObject r = record(o.deepCopy());
        coll(readColl(method.startsWith("rbcloud.") ? method.substring(8) : method)).add(r);
        return r;
    }

    /** a record matches a filter when each given param equals the record's field of that name (fields the
     *  record lacks, and paging, are not compared); "keyword" matches any text of the record; in lists "id"
     *  names the parent (e.g. the activity of a team list) and is compared with communityDynamicId/dynamicId */
    private static boolean matches(JsonObject r, JsonObject filter, boolean list) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            String k = e.getKey(), v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
            if (v == null || v.isEmpty() || k.matches("pageNo|pageSize|registrationId")) continue;
            if (k.equals("keyword")) { if (!r.toString().contains(v)) return false; continue; }
            if (list && k.equals("id")) k = r.has("communityDynamicId") ? "communityDynamicId" : "dynamicId";
            JsonElement f = r.get(k);
            if (f != null && f.isJsonPrimitive() && !f.getAsString().equals(v)) return false;
        }
        return true;
    }

    private static JsonArray page(JsonArray all, JsonObject p) {
        if (!p.has("pageNo") || !p.has("pageSize")) return all;
        int no = Math.max(1, p.get("pageNo").getAsInt()), size = p.get("pageSize").getAsInt();
        JsonArray out = new JsonArray();
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) out.add(all.get(i));
        return out;
    }

    // ---- users, logins, friends ----

    private boolean codeOk(String phone, String code) {
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private JsonObject userByPhone(String phone, boolean create) {
        for (JsonObject u : users.values()) if (phone != null && phone.equals(str(u, "phone"))) return u;
        if (!create || phone == null) return null;
        JsonObject u = record(obj("phone", phone, "nickName", "", "sex", -1, "region", "", "avatar", "", "signature", "",
                "roleType", 1, "chatStatus", 0, "balance", 0, "points", 0, "teenageType", 0, "disable", 0));
        u.addProperty("rainbowId", String.valueOf(400000 + id(u)));
        users.put(id(u), u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, id(u));
        return obj("id", id(u), "token", token, "phone", str(u, "phone"), "nickName", str(u, "nickName"), "avatar", str(u, "avatar"));
    }

    JsonObject userByRainbowId(String rainbowId) {
        for (JsonObject u : users.values()) if (String.valueOf(str(u, "rainbowId")).equals(rainbowId)) return u;
        return null;
    }

    List<JsonObject> friends() {
        return coll("user.friend");
    }

    private List<JsonObject> applies() {
        return coll("user.friend.apply");
    }

    boolean isFriend(Integer a, Integer b) {
        for (JsonObject f : friends()) if (a.equals(num(f, "userId")) && b.equals(num(f, "friendId"))) return true;
        return false;
    }

    void befriend(Integer a, Integer b) {
        if (!isFriend(a, b)) friends().add(record(obj("userId", a, "friendId", b, "remark", "", "status", 1)));
        if (!isFriend(b, a)) friends().add(record(obj("userId", b, "friendId", a, "remark", "", "status", 1)));
    }

    private JsonObject friendView(JsonObject f, Integer other) {
        return obj("id", id(f), "friend", simple(other), "remark", str(f, "remark"), "status", num(f, "status"), "createDate", str(f, "createDate"));
    }

    private static int countPending(JsonArray list) {
        int n = 0;
        for (JsonElement e : list) if (e.getAsJsonObject().get("status").getAsInt() == 0) n++;
        return n;
    }

    /** UserSimpleVo of a user */
    JsonObject simple(Integer id) {
        JsonObject u = users.get(id), v = new JsonObject();
        if (u != null) for (String k : new String[]{"id", "nickName", "avatar", "sex", "signature", "region", "roleType", "chatStatus", "rainbowId", "createDate"})
            if (u.has(k)) v.add(k, u.get(k));
        return v;
    }

    // ---- records ----

    List<JsonObject> coll(String name) {
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject record(JsonObject o) {
        o.addProperty("id", nextId++);
        o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return o;
    }

    private static JsonObject withUser(JsonObject o, Integer uid) {
        if (!o.has("userId") && uid != null) o.addProperty("userId", uid);
        return o;
    }

    /** a stored record as answered: with its author (UserSimpleVo) in "user" */
    private JsonObject view(JsonObject r) {
        JsonObject v = r.deepCopy();
        if (users.containsKey(num(r, "userId")) && !(r.get("user") instanceof JsonObject)) v.add("user", simple(num(r, "userId")));
        return v;
    }

    private JsonObject byId(String coll, String id) {
        for (JsonObject r : coll(coll)) if (id != null && id.equals(str(r, "id"))) return r;
        return null;
    }

    // ---- JSON helpers ----

    static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        if (data != null) o.add("data", data);
        return o;
    }

    private static JsonObject ok(JsonElement data) {
        return answer(OK, "成功", data);
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** the field as text; null when absent */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer num(JsonObject o, String k) {
        try {
            return o.has(k) && !o.get(k).isJsonNull() ? Integer.valueOf(o.get(k).getAsString()) : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Integer id(JsonObject o) {
        return num(o, "id");
    }

    private static String first(JsonObject o, String... keys) {
        for (String k : keys) if (o.has(k) && !o.get(k).isJsonNull()) return o.get(k).getAsString();
        return "0";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
