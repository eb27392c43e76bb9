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

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Keeps every account, token and record in memory and answers calls in the
 * {"code","message","data"} envelope. call, store and smsCode are synchronized on the instance.
 * The package-visible helpers (coll, record, befriend, isFriend, simple, userByRainbowId, friends)
 * take no lock of their own. All ids, whether of users, records, questions or options, come from
 * the one nextId counter.
 */
final class Gateway {
    /**
     * TOKEN_INVALID answers a non-open call whose token is unknown. UNBIND_PHONE answers a
     * third-party callback whose openId has no bound account, with the openId the client must
     * bind. FAIL carries every business error, with its own message.
     */
    static final int OK = 10200, TOKEN_INVALID = 10600, UNBIND_PHONE = 10603, FAIL = 10500;

    /** Answer shape per method (without "rbcloud."): L list, O object, S string, I integer, B boolean,
     *  M map; absent = no data. */
    private static final Map<String, Character> SHAPES = new HashMap<>();
    /** Collection a call reads from / stores into, where the method name does not say it. */
    private static final Map<String, String> ALIAS = new HashMap<>();

    static {
        // Each string begins with its shape letter and a blank, followed by the method names of
        // that shape, separated by blanks.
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
        // Entries whose two sides are equal, such as user.common.region, make the call use its own
        // full name as the collection instead of the parent that readColl or generic would
        // otherwise pick.
        String[] a = {"user.dynamic.list.relation=user.dynamic", "zone.order.buy.list=zone.order",
            "zone.order.sell.list=zone.order", "zone.activity.getTeam=zone.activity.join",
            "zone.together.team.user=zone.together.join", "zone.star.list=zone.star.click",
            "zone.manage.message.list=zone.manage.send", "zone.join.check=zone.join.apply",
            "user.common.zone.list=system.zone", "zone.manage.user.list=user.info.update.zone",
            "user.money.cashOut.bind.check=user.money.cashOut.bind.ali", "home.user.info=home.info",
            "system.zone.zoneApplyUserList=user.info.update.zone", "zone.user.info=user.info.update.zone", "user.common.region=user.common.region", "system.zone.updateZoneUser=user.info.update.zone", "user.money.cashOut.list=user.money.cashOut.apply",
            "im.topic.detail=im.topic.send", "im.zone.group=im.group", "home.record.saveDict=home.record.dict", "home.honor.save=home.record",
            "home.honor.list=home.record", "home.read.save=home.record", "home.read.list=home.record", "home.plan.save=home.record",
            "home.plan.list=home.record", "zone.manage.message.del=zone.manage.send",
            "user.info.invite.data=user.info.invite.data"};
        // Splits at the first '=': the method on the left, the collection on the right.
        for (String s : a) ALIAS.put(s.substring(0, s.indexOf('=')), s.substring(s.indexOf('=') + 1));
    }

    /** what the community home (zone.index.zone) and a person's page (zone.index.user) show: field=collection[:filter=value] */
    private static final String[] HOME = {"activity=zone.activity", "business=user.dynamic:type=3",
        "culture=zone.community:communityType=1", "dynamic=user.dynamic:type=1", "information=zone.community:communityType=2",
        "help=zone.help", "market=zone.market", "together=zone.together"};

    /** the collections of the residents' posts */
    private static final String[] POSTS = {"zone.community", "zone.activity", "zone.together", "zone.market", "zone.help", "zone.exam"};

    /**
     * Source of the SMS codes and of the random hex credentials.
     */
    private final SecureRandom rnd = new SecureRandom();
    /**
     * Accounts by id, in sign-up order. The search loop in user.friend.search walks this order, so
     * the last match wins.
     */
    final Map<Integer, JsonObject> users = new LinkedHashMap<>();
    /**
     * Kept apart from the user records, so user.info never answers a password.
     */
    private final Map<Integer, String> passwords = new HashMap<>(), teenagePasswords = new HashMap<>();
    /**
     * Maps each token to a user id. Every login adds a new token, and logout removes only the one
     * it was called with, so one user can hold several valid tokens.
     */
    private final Map<String, Integer> tokens = new HashMap<>();
    /**
     * Maps a phone to the last code sent to it. codeOk never removes a code, so a code stays valid
     * until the next user.login.msg for that phone replaces it.
     */
    private final Map<String, String> codes = new HashMap<>();
    /** "type:openId" -> user id */
    private final Map<String, Integer> openIds = new HashMap<>();
    /** collection name -> records (oldest first) */
    final Map<String, List<JsonObject>> colls = new HashMap<>();
    /** chunks held per file md5, by chunk number (IM big-file uploads) */
    final Map<String, Map<Integer, byte[]>> chunks = new java.util.concurrent.ConcurrentHashMap<>();
    /** file md5s of which every chunk is held */
    final java.util.Set<String> whole = java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * Shared by every collection, so ids are unique across all of them. zone.manage.off and
     * zone.community.delete search every post collection by id on that basis, and
     * user.dynamic.remind.check relies on ids growing with time.
     */
    private int nextId = 1;
    /** told of each new friendship (the IM relay tells both users' clients) */
    java.util.function.BiConsumer<JsonObject, JsonObject> onFriends = (a, b) -> { };
    /** the user of the call being answered */
    private Integer caller;

    /**
     * Lets other code read the code last sent to a phone. Null when none was sent.
     */
    synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    /**
     * Dispatch works in three steps. The query and body are merged into one parameter object p,
     * the token is resolved to the caller, and then the special cases run. A case either answers
     * directly, or adjusts p and breaks, so the record is stored or read by generic.
     */
    synchronized JsonObject call(String method, boolean get, Map<String, String> query, JsonElement body, String token, Map<String, byte[]> files) {
        // A null method becomes "", which matches no case and reaches generic. The "rbcloud."
        // prefix, 8 characters long, is dropped.
        String name = method == null ? "" : method.startsWith("rbcloud.") ? method.substring(8) : method;
        JsonObject p = new JsonObject();
        // Query parameters go in first, so a body field of the same name overwrites them.
        query.forEach(p::addProperty);
        if (body != null && body.isJsonObject()) body.getAsJsonObject().entrySet().forEach(e -> p.add(e.getKey(), e.getValue()));
        Integer uid = token == null ? null : tokens.get(token);
        // view() reads caller for isFriend and isStar. Because call is synchronized, the field
        // holds this caller for the whole call.
        caller = uid;
        // Open calls need no token: every user.login.* except logout and delete, every
        // user.common.* except version and question, and every system.zone.*. On open calls uid
        // may be null.
        boolean open = name.startsWith("user.login.") && !name.matches("user.login.(logout|delete)")
                || name.startsWith("user.common.") && !name.matches("user.common.(version|question)")
                || name.startsWith("system.zone.");
        // A missing or unknown token on any other call stops here with 10600.
        if (uid == null && !open) return answer(TOKEN_INVALID, "登录状态已失效", null);
        String phone = str(p, "phone"), code = str(p, "code");
        switch (name) {
            case "user.login.msg":
                // Four digits, zero-padded, so 42 becomes "0042". A later request replaces the
                // earlier code.
                codes.put(phone, String.format("%04d", rnd.nextInt(10000)));
                return answer(OK, "发送成功", null);
            case "user.login.codeLogin":
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                // A phone with no account is signed up here by userByPhone(…, true).
                return ok(login(userByPhone(phone, true)));
            case "user.login.passwordLogin": {
                JsonObject u = userByPhone(phone, false);
                // String.valueOf turns a missing password into the text "null". A user who never
                // set a password has no stored value, so "null".equals(null) is false and the
                // login fails.
                if (u == null || !String.valueOf(str(p, "password")).equals(passwords.get(id(u))))
                    return answer(FAIL, "账号或密码错误", null);
                return ok(login(u));
            }
            case "user.login.resetPassword": {
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                JsonObject u = userByPhone(phone, false);
                if (u == null) return answer(FAIL, "账号不存在", null);
                // Stores whatever "password" holds, including null when it is absent.
                passwords.put(id(u), str(p, "password"));
                return ok(null);
            }
            case "user.login.teenagePasswordCheck": {
                JsonObject u = userByPhone(phone, false);
                if (u == null) return answer(FAIL, "账号不存在", null);
                // isTeenage "1" switches teenage mode off (teenageType 0), but only after the
                // stored teenage password matches. Any other value stores the posted password and
                // switches the mode on (1). The answer carries only teenageType.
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
                // nameUUIDFromBytes is deterministic, so the same type and code always give the
                // same openId. A later callback with the code therefore finds the binding that
                // user.login.bind.login stored under "type:openId".
                String openId = UUID.nameUUIDFromBytes((type + ":" + code).getBytes()).toString().replace("-", "");
                Integer bound = openIds.get(type + ":" + openId);
                // The bound account must still exist. After user.login.delete the binding entries
                // are gone anyway, and the client is asked to bind again.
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
                // The key has to be built like the one in the callback case ("2:abc…"), so the
                // client must post the numeric type it was given there.
                openIds.put(str(p, "type") + ":" + str(p, "openId"), id(u));
                return ok(login(u));
            }
            case "user.login.mobLogin": {
                String t = String.valueOf(str(p, "token"));
                // The token must be "onetap:" followed by at least one character, and that
                // remainder is taken as the phone: "onetap:13800000000" logs in, or signs up,
                // 13800000000.
                if (!t.startsWith("onetap:") || t.length() <= 7) return answer(FAIL, "一键登录失败", null);
                return ok(login(userByPhone(t.substring(7), true)));
            }
            case "user.login.logout":
                tokens.remove(token);
                return ok(null);
            case "user.login.delete":
                // Removes the account with all its tokens, third-party bindings and friendships in
                // both directions. Records in the other collections stay.
                users.remove(uid);
                tokens.values().removeIf(uid::equals);
                openIds.values().removeIf(uid::equals);
                friends().removeIf(f -> uid.equals(num(f, "userId")) || uid.equals(num(f, "friendId")));
                return ok(null);
            case "user.info": {
                // with the status of the application to the current zone and the committee role there
                JsonObject u = users.get(uid).deepCopy();
                for (JsonObject a : coll("user.info.update.zone")) if (uid.equals(num(a, "userId")) && num(a, "zoneId").equals(num(u, "zoneId"))) u.add("status", a.get("status"));
                for (JsonObject m : coll("zone.manage")) if (uid.equals(num(m, "userId")) && num(m, "zoneId").equals(num(u, "zoneId"))) { u.add("roleType", m.get("roleType")); u.add("disable", m.get("disable")); }
                // Counts only the user's type-1 moments, not stories or business posts.
                u.addProperty("dynamicCount", coll("user.dynamic").stream().filter(d -> uid.equals(num(d, "userId")) && num(d, "type") == 1).count());
                return ok(u);
            }
            case "user.info.update": {
                JsonObject u = users.get(uid);
                // Every merged parameter, query ones included, is written into the record, except
                // the protected keys. A password goes to the passwords map instead of the record.
                for (Map.Entry<String, JsonElement> e : p.entrySet())
                    if (e.getKey().equals("password")) passwords.put(uid, e.getValue().getAsString());
                    else if (!e.getKey().matches("id|phone|rainbowId|balance|points|roleType|disable")) u.add(e.getKey(), e.getValue());
                return ok(u);
            }
            case "user.info.update.phone":
                // The code must be the one sent to the new phone, and that phone must not belong
                // to any account yet.
                if (!codeOk(phone, code)) return answer(FAIL, "验证码错误", null);
                if (userByPhone(phone, false) != null) return answer(FAIL, "该手机号已注册", null);
                users.get(uid).addProperty("phone", phone);
                return ok(null);
            case "user.info.update.zone": {
                JsonObject u = users.get(uid), zone = byId("system.zone", str(p, "zoneId"));
                u.add("zoneId", p.get("zoneId"));
                u.add("zoneAddress", p.get("zoneAddress"));
                // addProperty with a null String stores JSON null when the zone id is unknown.
                u.addProperty("zoneName", zone == null ? null : str(zone, "name"));
                p.addProperty("status", 0);
                p.add("nickName", u.get("nickName"));
                p.add("avatar", u.get("avatar"));
                // one record per user in a zone's residents list: this application replaces the user's earlier one there
                coll("user.info.update.zone").removeIf(a -> uid.equals(num(a, "userId")) && String.valueOf(str(p, "zoneId")).equals(str(a, "zoneId")));
                // generic stores p in "user.info.update.zone", because the verb "zone" is not a
                // write verb and no alias applies. The record is tagged with the caller's userId
                // and has status 0.
                break; // and kept as an application (the residents list of the zone)
            }
            case "user.friend.list": {
                JsonArray out = new JsonArray();
                // Each friendship is two directed records written by befriend. Only the caller's
                // own direction is listed, and friends whose account was removed are skipped.
                for (JsonObject f : friends())
                    if (uid.equals(num(f, "userId")) && users.containsKey(num(f, "friendId"))) out.add(friendView(f, num(f, "friendId")));
                return ok(out);
            }
            case "user.friend.apply":
                // An application to someone who is already a friend is silently dropped. Otherwise
                // an earlier application from the caller to the same user is replaced, so at most
                // one exists per pair.
                if (!isFriend(uid, num(p, "userId"))) {
                    applies().removeIf(a -> uid.equals(num(a, "userId")) && num(p, "userId").equals(num(a, "friendId")));
                    applies().add(record(obj("userId", uid, "friendId", num(p, "userId"), "status", 0)));
                }
                return ok(null);
            case "user.friend.applyList": case "user.friend.apply.count": {
                JsonArray out = new JsonArray();
                for (JsonObject a : applies()) if (uid.equals(num(a, "friendId"))) out.add(friendView(a, num(a, "userId")));
                // The list holds every application addressed to the caller, whatever its status.
                // The count uses countPending, so it includes only status 0.
                return ok(name.endsWith("count") ? new JsonPrimitive(countPending(out)) : out);
            }
            case "user.friend.apply.pass": case "user.friend.apply.refuse": case "user.friend.apply.del": {
                JsonObject a = byId("user.friend.apply", str(p, "id"));
                // Only the addressee (friendId) may act on an application. A wrong id and someone
                // else's application get the same failure.
                if (a == null || !uid.equals(num(a, "friendId"))) return answer(FAIL, "申请不存在", null);
                if (name.endsWith("del")) applies().remove(a);
                else a.addProperty("status", name.endsWith("pass") ? 1 : 2);
                // The friendship is made only if the applicant still has an account. onFriends
                // then gets the applicant first and the approver second.
                if (name.endsWith("pass") && users.containsKey(num(a, "userId"))) {
                    befriend(num(a, "userId"), uid);
                    onFriends.accept(users.get(num(a, "userId")), users.get(uid));
                }
                return ok(null);
            }
            case "user.friend.setRemarkByUserId":
                // "id" here is the friend's user id, not the friendship record's id. Only the
                // caller's direction gets the remark.
                for (JsonObject f : friends()) if (uid.equals(num(f, "userId")) && num(p, "id").equals(num(f, "friendId"))) f.add("remark", p.get("remark"));
                return ok(null);
            case "user.friend.delete":
                // Removes both directed records, so the other user loses the friendship too.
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
                    // Splitting on '=' and ':' turns "business=user.dynamic:type=3" into
                    // [business, user.dynamic, type, 3]: answer field, collection, and an optional
                    // extra filter.
                    String[] f = part.split("[=:]");
                    // A missing zoneId becomes JSON null, which matches() skips, so the lists then
                    // span every zone.
                    JsonObject filter = obj("zoneId", str(p, "zoneId"));
                    if (person) filter.add("userId", p.get("userId"));
                    if (f.length > 2) filter.addProperty(f[2], f[3]);
                    JsonArray list = new JsonArray();
                    List<JsonObject> c = coll(f[1]);
                    // Walks from the end, so the lists come out newest first.
                    for (int i = c.size() - 1; i >= 0; i--) {
                        JsonObject r = c.get(i);
                        boolean moment = person && f[1].equals("user.dynamic"); // a person's moments: those the caller may see, as the circle shows them
                        if (matches(r, filter, false) && (!person || r.has("userId")) && (!moment || seen(r, uid))) list.add(moment ? moment(r, uid) : view(r));
                    }
                    // The community home keeps at most the 10 newest of each kind. A person's page
                    // keeps all of them and adds "<field>Count".
                    out.add(f[0], person || list.size() <= 10 ? list : page(list, obj("pageNo", 1, "pageSize", 10)));
                    if (person) out.addProperty(f[0] + "Count", list.size());
                }
                if (person) {
                    out.add("user", simple(num(p, "userId")));
                    out.addProperty("isFriend", isFriend(uid, num(p, "userId")) ? 1 : 0);
                }
                return ok(out);
            }
            case "user.message.read": { // a notice / interaction message the user opened stays read (messageStatus 1)
                JsonObject m = byId("user.message", str(p, "id"));
                if (m != null) m.addProperty("messageStatus", 1);
                return ok(null);
            }
            case "user.message.unReadCount": { // the user's messages of that type not read yet
                int n = 0;
                for (JsonObject m : coll("user.message"))
                    if ((!m.has("userId") || uid.equals(num(m, "userId"))) && String.valueOf(str(p, "type")).equals(str(m, "type")) && num(m, "messageStatus") != 1) n++;
                return ok(new JsonPrimitive(n));
            }
            case "im.topic.send": {
                // a group message with #topics (as the input box marks them: '#' up to a blank or the end): counted per topic of the group, and kept as a reply of each
                JsonObject u = users.get(uid);
                // Inside the class, '|' is literal, so a topic runs from '#' over characters other
                // than '#', '|' or whitespace, and must end at whitespace or the end of the text.
                // "hi #news today" counts "news". A topic written twice in one message counts
                // twice.
                java.util.regex.Matcher m = java.util.regex.Pattern.compile("#([^#|\\s]+)(?=\\s|$)").matcher(String.valueOf(str(p, "content")));
                while (m.find()) {
                    JsonObject t = null;
                    for (JsonObject r : coll("im.topic")) if (m.group(1).equals(str(r, "name")) && String.valueOf(str(p, "groupId")).equals(str(r, "groupId"))) t = r;
                    // A new topic of the group starts at 0 and is raised to 1 just below.
                    if (t == null) coll("im.topic").add(t = record(obj("groupId", str(p, "groupId"), "name", m.group(1), "count", 0)));
                    t.addProperty("count", t.get("count").getAsInt() + 1);
                }
                // The sender's rainbowId, nickname and avatar go into the stored message, so
                // readers of im.topic.detail get them without a lookup. generic keeps the message
                // in "im.topic.send".
                p.addProperty("userUid", str(u, "rainbowId"));
                p.addProperty("nickname", str(u, "nickName"));
                p.addProperty("userAvatarFileName", str(u, "avatar"));
                break;
            }
            case "system.zone.zoneApplyUserList": {
                // the back office's view of the applications to a zone: with the applicant's phone
                JsonArray out = new JsonArray();
                for (JsonObject a : coll("user.info.update.zone")) {
                    JsonObject zone = byId("system.zone", str(a, "zoneId")), v = view(a);
                    // The zone is matched by name. The instanceof check passes only when view()
                    // found the applicant's account, so users.get below is not null.
                    if (zone != null && String.valueOf(str(p, "zoneName")).equals(str(zone, "name")) && v.get("user") instanceof JsonObject) {
                        v.getAsJsonObject("user").add("phone", users.get(num(a, "userId")).get("phone"));
                        out.add(v);
                    }
                }
                return ok(out);
            }
            case "zone.manage.pass": case "zone.manage.refuse": case "zone.manage.remove":
                // Takes the ids from "ids", else "id", comma-separated. When both are absent,
                // first answers "0", which names no record.
                for (String id : String.valueOf(first(p, "ids", "id")).split(",")) {
                    JsonObject a = byId("user.info.update.zone", id);
                    // pass sets 1, refuse sets 2 and remove sets -1. The application stays in the
                    // list with that status.
                    if (a != null) a.addProperty("status", name.endsWith("pass") ? 1 : name.endsWith("refuse") ? 2 : -1);
                    if (a != null) a.add("passRemark", p.get("remark"));
                }
                return ok(null);
            case "zone.manage.data": {
                int[] n = new int[4];
                // In order, the counts are: approved residents (status 1), pending applications
                // (status 0), committee records, and notices of the zone.
                for (JsonObject a : coll("user.info.update.zone")) if (String.valueOf(str(p, "zoneId")).equals(str(a, "zoneId")) && (num(a, "status") == 1 || num(a, "status") == 0)) n[num(a, "status") == 1 ? 0 : 1]++;
                for (JsonObject m : coll("zone.manage")) if (String.valueOf(str(p, "zoneId")).equals(str(m, "zoneId"))) n[2]++;
                for (JsonObject m : coll("zone.manage.send")) if (String.valueOf(str(p, "zoneId")).equals(str(m, "zoneId"))) n[3]++;
                return ok(obj("totalCount", n[0], "applyCount", n[1], "managerCount", n[2], "noticeCount", n[3]));
            }
            case "zone.manage.add": // a committee member (roleType 2) of the zone
                p.addProperty("roleType", 2);
                p.addProperty("disable", 0);
                // generic then stores p in "zone.manage", the parent of the write verb "add".
                break;
            case "zone.manage.disable": {
                JsonObject m = byId("zone.manage", str(p, "id"));
                // Flips a disable of 0 to 1 and back.
                if (m != null) m.addProperty("disable", 1 - num(m, "disable"));
                return ok(null);
            }
            case "zone.manage.changeAdmin": {
                JsonObject me = null, to = null, target = users.get(num(p, "userId"));
                for (JsonObject m : coll("zone.manage"))
                    if (String.valueOf(str(p, "zoneId")).equals(str(m, "zoneId"))) {
                        if (uid.equals(num(m, "userId"))) me = m;
                        if (num(p, "userId").equals(num(m, "userId"))) to = m;
                    }
                // Only the zone's admin (roleType 1) may hand over, and only to someone who
                // already has a committee record there.
                if (me == null || to == null || num(me, "roleType") != 1) return answer(FAIL, "无权操作", null);
                // Both phones must confirm: the caller's code in "code", and the target's in
                // "userCode". A target without an account has no phone, so it fails here.
                if (!codeOk(str(users.get(uid), "phone"), code) || !codeOk(str(target, "phone"), str(p, "userCode"))) return answer(FAIL, "验证码错误", null);
                // The two roles are swapped, so the zone still has exactly one admin in the pair.
                me.addProperty("roleType", 2);
                to.addProperty("roleType", 1);
                return ok(null);
            }
            case "zone.manage.off": // takes a resident's item (of any kind: ids are unique) off the shelf
                for (String c : POSTS) if (byId(c, str(p, "id")) != null) byId(c, str(p, "id")).addProperty("status", 0);
                return ok(null);
            case "zone.manage.send": // a notice of the sender's zone
                p.add("zoneId", users.get(uid).get("zoneId"));
                break;
            case "zone.community.save1": case "zone.activity.save5": case "zone.together.save3": case "zone.market.save4": case "zone.help.save6":
                // An edit (with an id) skips the fee and status, and generic merges it into the
                // stored post. The digit is dropped from the verb, so zone.community.save1 saves
                // into "zone.community".
                if (p.has("id")) break;
                p.addProperty("status", 1); // a new post is on the shelf
                // the coin fee the publish screens show: for an activity that a plain resident publishes, and for a group buy
                float fee = name.endsWith("save5") ? fee(obj("userId", uid), true) : name.endsWith("save3") ? fee(null, false) : 0;
                // When coins are short the post is not stored and no coins are taken.
                if (!pay(uid, name.endsWith("save5") ? 12 : 11, fee)) return answer(FAIL, "阡币不足", null);
                break;
            case "zone.activity.join": case "zone.together.join": { // the sign-up fee (coins) for each participant, as the app showed it
                boolean activity = name.startsWith("zone.activity");
                // The body may be an array with one object per participant, or a single object
                // already merged into p. The first object names the item.
                JsonObject first = body != null && body.isJsonArray() && body.getAsJsonArray().size() > 0 ? body.getAsJsonArray().get(0).getAsJsonObject() : p;
                JsonObject item = byId(activity ? "zone.activity" : "zone.together", str(first, "communityDynamicId"));
                int people = body != null && body.isJsonArray() ? body.getAsJsonArray().size() : 1;
                float each = item == null ? 0 : fee(item, activity); // kept with each sign-up: what it paid
                // The total is the fee times the number of people: 5 coins for each of 3
                // participants takes 15 coins, in one coin record.
                if (!pay(uid, activity ? 12 : 11, each * people)) return answer(FAIL, "阡币不足", null);
                if (body != null && body.isJsonArray()) body.getAsJsonArray().forEach(e -> e.getAsJsonObject().addProperty("entryFee", each));
                else p.addProperty("entryFee", each);
                // pay() has already used its id, so nextId is the id generic gives next: 57 gives
                // "PT00000057". Only a single sign-up posted as an object gets this number,
                // because for an array body generic stores the array's objects, not p.
                if (!activity) p.addProperty("pointSn", String.format("PT%08d", nextId)); // the number of the sign-up record stored next
                break;
            }
            case "zone.activity.joinList": case "zone.together.join.list": { // what the caller signed up for
                // Looks for the first dot from index 5, past the one after "zone":
                // "zone.together.join.list" gives "zone.together". joins() then reads
                // "zone.together.join".
                String kind = name.substring(0, name.indexOf('.', 5));
                JsonArray out = new JsonArray();
                for (int i = coll(kind).size() - 1; i >= 0; i--)
                    if (!joins(kind, id(coll(kind).get(i)), uid).isEmpty() && matches(coll(kind).get(i), p, false)) out.add(view(coll(kind).get(i)));
                return ok(page(out, p));
            }
            case "zone.activity.team.user.detail": case "zone.together.team.user.detail": { // the caller's sign-up
                List<JsonObject> mine = joins(name.substring(0, name.indexOf('.', 5)), num(p, "id"), uid);
                JsonArray list = new JsonArray();
                mine.forEach(list::add);
                // An activity answers all of the caller's sign-ups under "list". A group buy
                // answers the first sign-up, or null.
                return ok(name.startsWith("zone.activity") ? obj("list", list) : mine.isEmpty() ? null : mine.get(0));
            }
            case "zone.activity.cancel":
                // Removes every sign-up of the caller to that activity. The coins paid are left as
                // they are.
                coll("zone.activity.join").removeAll(joins("zone.activity", num(p, "id"), uid));
                return ok(null);
            case "zone.community.down": case "zone.community.delete": // a post of any kind (ids are unique)
                for (String c : POSTS) {
                    JsonObject r = byId(c, str(p, "id"));
                    if (r != null && name.endsWith("delete")) coll(c).remove(r);
                    else if (r != null) r.addProperty("status", num(r, "status") == 0 ? 1 : 0); // off the shelf, or on again
                }
                return ok(null);
            case "user.dynamic.list": case "user.dynamic.listByUserId": case "user.dynamic.list.relation": {
                // the circle: type 4 every moment the caller may see, 1 friends' (and own) moments, 2 stories, 3 business
                // posts (of a category, zone); a user's (in a month, mothChar), or the stories that name the caller
                JsonArray out = new JsonArray();
                JsonObject filter = obj("businessType", str(p, "businessType"), "zoneId", str(p, "zoneId"));
                // The relation call wants stories (type 2). Type 4 asks for moments (type 1) from
                // everyone the caller may see, not only friends. Any other value is taken as the
                // type itself.
                int want = name.endsWith("relation") ? 2 : num(p, "type") == 4 ? 1 : num(p, "type");
                for (int i = coll("user.dynamic").size() - 1; i >= 0; i--) {
                    JsonObject r = coll("user.dynamic").get(i);
                    Integer by = num(r, "userId");
                    // The relation call keeps stories whose relationIds list the caller, and
                    // ByUserId keeps that author's records. Type 1 keeps the caller's own and
                    // friends' moments, and the other types keep every author.
                    boolean whose = name.endsWith("relation") ? java.util.Arrays.asList(String.valueOf(str(r, "relationIds")).split(",")).contains(uid.toString())
                            : name.endsWith("ByUserId") ? by.equals(num(p, "userId")) : num(p, "type") != 1 || by.equals(uid) || isFriend(uid, by);
                    if (seen(r, uid) && whose && num(r, "type") == want && matches(r, filter, false)
                            && String.valueOf(str(r, "createDate")).startsWith(p.has("mothChar") ? str(p, "mothChar") : ""))
                        out.add(moment(r, uid));
                }
                return ok(page(out, p));
            }
            case "user.dynamic.detail": {
                JsonObject r = byId("user.dynamic", str(p, "id"));
                return r == null ? answer(FAIL, "动态不存在", null) : ok(moment(r, uid));
            }
            case "user.comment.list": case "home.comment.list": case "zone.comment.list": { // the comments of a moment, or the replies to one (parentId): with their replies and likes
                // generic reads without paging, so every matching comment arrives. The top-level
                // or reply filtering happens here, and the page is cut at the end.
                JsonObject all = p.deepCopy();
                all.remove("pageNo");
                all.remove("pageSize");
                JsonArray out = new JsonArray();
                for (JsonElement e : generic(name, get, all, body, uid).getAsJsonArray("data")) {
                    JsonObject c = e.getAsJsonObject();
                    // A missing parentId gives -1, which Math.max raises to 0. A top-level comment
                    // is matched when no parentId is asked, and otherwise only replies to that
                    // parentId.
                    if (Math.max(0, num(c, "parentId")) != (p.has("parentId") ? num(p, "parentId") : 0)) continue;
                    out.add(c);
                    int replies = 0, likes = 0, mine = 0;
                    // The comment collection is the list name without ".list", e.g.
                    // "zone.comment". Its likes are in "zone.comment.like". The objects from
                    // generic are view copies, so the counts added here are not stored.
                    for (JsonObject r : coll(name.replace(".list", ""))) if (str(c, "id").equals(str(r, "parentId"))) replies++;
                    for (JsonObject l : coll(name.replace(".list", ".like")))
                        if (str(c, "id").equals(str(l, "commentId"))) { likes++; if (num(l, "userId").equals(uid)) mine = 1; }
                    c.addProperty("commentCount", replies);
                    c.addProperty("likeCount", likes);
                    c.addProperty("isLike", mine);
                }
                return ok(page(out, p));
            }
            case "user.comment.add": case "zone.comment.add": case "home.comment.add": // a comment, or a new like (not of a comment), on
            case "user.comment.like": case "zone.comment.like": case "home.comment.like": { // another's moment (linkType 200/201), post
                // (202/203, tableType its kind) or family reminder (204/205): its owner is told by an interaction message of the filter
                // 点赞 (1) or 评论 (2), with the comment and the content's first picture
                boolean like = name.endsWith("like");
                // The like collection's size before the toggle. If generic made it larger, a like
                // was added, not taken back.
                int likes = like ? coll(name).size() : 0;
                JsonObject out = generic(name, get, p, body, uid), item = null;
                // The first four characters give the kind: "user", "zone" or "home". The item is
                // named by communityDynamicId, else dynamicId, else "0".
                String kind = name.substring(0, 4), on = first(p, "communityDynamicId", "dynamicId");
                for (String c : kind.equals("user") ? new String[]{"user.dynamic"} : kind.equals("home") ? new String[]{"home.record"} : POSTS) if (byId(c, on) != null) item = byId(c, on);
                JsonElement pics = item == null ? null : item.get("resUrl");
                // No message goes out for one's own item, for taking a like back, or for a like on
                // a comment (commentId given).
                if (item != null && !uid.equals(num(item, "userId")) && (!like || !p.has("commentId") && coll(name).size() > likes))
                    coll("user.message").add(record(obj("userId", num(item, "userId"), "type", 2, "linkType", String.valueOf((kind.equals("user") ? 200 : kind.equals("zone") ? 202 : 204) + (like ? 0 : 1)),
                            "tableId", id(item), "tableType", kind.equals("home") ? new JsonPrimitive(3) : item.get("communityType"), "title", like ? "点赞" : "评论",
                            "content", like ? null : str(p, "comment"), "resUrl", pics instanceof JsonArray ? pics.getAsJsonArray().isEmpty() ? null : pics.getAsJsonArray().get(0) : pics,
                            "messageType", like ? 1 : 2, "messageStatus", 0, "user", simple(uid))));
                // The answer is generic's: the stored comment as viewed for an add, and no data
                // for a like.
                return out;
            }
            case "zone.join.apply": // a committee application (again): under review, with its proof images as the list the app reads
                // The proof images arrive as one comma-joined text and are stored as an array. The
                // record lands in "zone.join.apply", which zone.join.check reads through ALIAS.
                p.add("imageUrl", list(str(p, "imageUrl")));
                p.addProperty("status", 0);
                break;
            case "zone.exam.save7": // a new questionnaire / vote is shown (status 1); its questions and their options get ids,
                // the options without the author's ticks on 创建问卷 (checked)
                if (!p.has("id")) p.addProperty("status", 1);
                // A questionList array is expected. Questions and options without an id take the
                // next shared ids, and ids sent by the client are kept.
                for (JsonElement q : p.getAsJsonArray("questionList")) {
                    newId(q.getAsJsonObject());
                    if (q.getAsJsonObject().get("optionList") instanceof JsonArray)
                        for (JsonElement o : q.getAsJsonObject().getAsJsonArray("optionList")) { newId(o.getAsJsonObject()); o.getAsJsonObject().remove("checked"); }
                }
                break;
            case "zone.exam.list": // one past its end date reads as ended (status 2)
                for (JsonObject r : coll("zone.exam"))
                    if (num(r, "status") == 1 && now().compareTo(String.valueOf(str(r, "endDate"))) > 0) r.addProperty("status", 2);
                break;
            case "zone.exam.detail": case "zone.exam.question": case "zone.exam.data": case "zone.exam.user.data":
            case "zone.exam.user.detail": case "zone.exam.chart.data": case "zone.exam.text.list":
                // Cutting the 10-character "zone.exam." leaves the sub-request: "user.data",
                // "chart.data", "text.list" and so on.
                return ok(exam(name.substring(10), p, uid));
            case "zone.star.click": { // kept with what the collection list shows of the item (type 1 group buy, 2 good, 3 activity):
                // its publisher, and its price (a good's, the coin fee of the others)
                JsonObject item = byId(new String[]{"", "zone.together", "zone.market", "zone.activity"}[Math.max(0, Math.min(3, num(p, "type")))], str(p, "tableId"));
                JsonObject v = item == null ? new JsonObject() : view(item);
                for (String k : new String[]{"title", "content", "resUrl", "user"}) if (v.has(k)) p.add(k, v.get(k));
                // A good's price is its sellPrice. For the other kinds it is the entryFee that
                // view() worked out, the caller's own payment if signed up. generic then toggles
                // the star in "zone.star.click".
                if (item != null) p.add("price", v.get(v.has("sellPrice") ? "sellPrice" : "entryFee"));
                break;
            }
            case "user.info.zone.list": { // the zones the user is verified in: "address-_-remark" -> zone
                JsonObject out = new JsonObject();
                for (JsonObject a : coll("user.info.update.zone")) {
                    JsonObject zone = byId("system.zone", str(a, "zoneId"));
                    if (uid.equals(num(a, "userId")) && num(a, "status") == 1 && zone != null)
                        out.add(str(a, "zoneAddress") + "-_-" + (str(a, "remark") == null ? "" : str(a, "remark")), zone);
                }
                return ok(out);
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
                // Type 3 buys a flea-market good, and any other type buys an entry of the recharge
                // menu.
                JsonObject item = byId(num(p, "type") == 3 ? "zone.market" : "user.order.menu", str(p, "tableId"));
                // Takes the first price field present. first gives "0" when there is none, so such
                // an item costs nothing.
                float price = item == null ? 0 : Float.parseFloat(first(item, "sellPrice", "payAmount", "price", "money"));
                if (item == null) return answer(FAIL, "商品不存在", null);
                // A good must be on the shelf (status 1). A status of 2 reports it as sold, and
                // any other status as taken off.
                if (num(p, "type") == 3 && num(item, "status") != 1) return answer(FAIL, num(item, "status") == 2 ? "商品已售出" : "商品已下架", null);
                if (price > u.get("balance").getAsFloat()) return answer(FAIL, "余额不足", null);
                // The balance is the money that moves. A good is booked as out-type 11 and
                // everything else as 12.
                money(uid, num(p, "type") == 3 ? 11 : 12, price);
                if (num(p, "type") == 1) { // coins: added to the points, with the record of a coin purchase (2)
                    // A missing bonus gives -1, which counts as 0. An amount of 100 with a bonus
                    // of 10 adds 110 coins.
                    int coins = num(item, "amount") + Math.max(0, num(item, "bonus"));
                    u.addProperty("points", cents(u.get("points").getAsDouble() + coins));
                    coll("user.money.point").add(record(obj("userId", uid, "type", 2, "amount", coins)));
                }
                if (num(p, "type") == 3) order(uid, item, p);
                // generic then keeps p as a record in "user.order.balance", since "balance" is not
                // a write verb and no alias applies.
                break;
            }
            case "user.money.point": { // the coins' totals, from their records (types 1-9 in, 11-14 out)
                double[] s = new double[3];
                // s[0] stays unused. Amounts of types below 10 add to income, and all others add
                // to use.
                for (JsonObject r : coll("user.money.point")) if (uid.equals(num(r, "userId"))) s[num(r, "type") < 10 ? 1 : 2] += r.get("amount").getAsDouble();
                return ok(obj("income", cents(s[1]), "use", cents(s[2])));
            }
            case "user.money.point.list": { // the caller's coin records: type 1 the income (1-9), 2 the spending (11-14)
                JsonArray out = new JsonArray();
                for (int i = coll("user.money.point").size() - 1; i >= 0; i--) {
                    JsonObject r = coll("user.money.point").get(i);
                    // The comparison binds before ==. type "1" lists the income records, and any
                    // other value lists the spending.
                    if (uid.equals(num(r, "userId")) && num(r, "type") < 10 == "1".equals(str(p, "type"))) out.add(r);
                }
                return ok(page(out, p));
            }
            case "user.money.cashOut.bind.ali": // the account is bound with the SMS code sent to the caller's phone
                if (!codeOk(str(users.get(uid), "phone"), code)) return answer(FAIL, "验证码错误", null);
                // The code is dropped so it is not stored. generic keeps the binding in
                // "user.money.cashOut.bind.ali".
                p.remove("code");
                break;
            case "user.money.balance": { // the wallet's totals, from its records
                double[] s = new double[15];
                // Sums per type number. Type 4, the refunds from zone.order.refund.apply, is
                // counted in none of the four totals.
                for (JsonObject r : coll("user.money.balance")) if (uid.equals(num(r, "userId"))) s[num(r, "type")] += r.get("amount").getAsDouble();
                return ok(obj("recharge", cents(s[1]), "income", cents(s[2]), "use", cents(s[11] + s[12]), "payout", cents(s[13])));
            }
            case "user.money.cashOut.apply": { // to the bound account, under review; the amount leaves the balance
                JsonObject acc = null;
                // The caller's latest binding wins.
                for (JsonObject a : coll("user.money.cashOut.bind.ali")) if (uid.equals(num(a, "userId"))) acc = a;
                if (acc == null) return answer(FAIL, "请绑定提现账号", null);
                if (Float.parseFloat(str(p, "money")) > users.get(uid).get("balance").getAsFloat()) return answer(FAIL, "余额不足", null);
                p.add("aliName", acc.get("aliName"));
                p.add("aliAccount", acc.get("aliAccount"));
                p.addProperty("status", 0);
                // The amount leaves the balance at once as type 13, while the application, kept by
                // generic in "user.money.cashOut.apply", stays at status 0.
                money(uid, 13, Float.parseFloat(str(p, "money")));
                break;
            }
            case "zone.help.list": case "zone.help.detail": { // with its likes, and whether the caller likes it
                JsonObject out = generic(name, get, p, body, uid);
                // A detail answer wraps its one object in the same loop. The objects are view
                // copies, so the counts are not stored.
                JsonArray items = out.get("data") instanceof JsonArray ? out.getAsJsonArray("data") : new JsonArray();
                if (out.get("data") instanceof JsonObject) items.add(out.get("data"));
                for (JsonElement e : items) {
                    int likes = 0, mine = 0;
                    for (JsonObject l : coll("zone.comment.like"))
                        if (str(e.getAsJsonObject(), "id").equals(str(l, "communityDynamicId")) && !l.has("commentId")) { likes++; if (uid.equals(num(l, "userId"))) mine = 1; }
                    e.getAsJsonObject().addProperty("likeCount", likes);
                    e.getAsJsonObject().addProperty("isLike", mine);
                }
                return out;
            }
            case "zone.order.buy.list": case "zone.order.sell.list": case "zone.order.detail": { // "user": the other side of the trade
                JsonArray out = new JsonArray();
                for (int i = coll("zone.order").size() - 1; i >= 0; i--) {
                    JsonObject o = coll("zone.order").get(i), v = o.deepCopy();
                    // A detail call matches orderId, else id. A list keeps the caller's orders as
                    // buyer (userId) or seller (sellerId) that this side has not hidden, filtered
                    // by status when one is given.
                    if (name.endsWith("detail") ? first(p, "orderId", "id").equals(str(o, "id"))
                            : uid.equals(num(o, name.contains("sell") ? "sellerId" : "userId")) && num(o, name.contains("sell") ? "sellerDel" : "buyerDel") != 1
                            && matches(o, obj("status", str(p, "status")), false)) {
                        // The counterpart is the seller when the caller bought, and the buyer
                        // otherwise, even for a third party opening a detail.
                        v.add("user", simple(num(o, uid.equals(num(o, "userId")) ? "sellerId" : "userId")));
                        v.addProperty("isFriend", isFriend(uid, num(v.getAsJsonObject("user"), "id")) ? 1 : 0);
                        out.add(v);
                    }
                }
                return ok(name.endsWith("detail") ? out.size() > 0 ? out.get(0) : null : page(out, p));
            }
            case "zone.order.delete": case "zone.order.remove": { // the buyer (delete) or the seller (remove) no longer lists the order
                JsonObject o = byId("zone.order", str(p, "id"));
                // Each side hides the order only for itself, and the record stays for the other
                // side.
                if (o != null) o.addProperty(name.endsWith("delete") ? "buyerDel" : "sellerDel", 1);
                return ok(null);
            }
            case "zone.order.send": case "zone.order.confirm": case "zone.order.refund.apply": case "zone.order.evaluate": {
                JsonObject o = byId("zone.order", str(p, "id"));
                // An id that is not a flea-market order falls through to generic for whatever that
                // call stores.
                if (o == null) break; // not a flea-market order
                if (p.has("tradeResUrl")) p.add("tradeResUrl", list(str(p, "tradeResUrl")));
                // Every parameter except "type" is copied onto the order, including evaluation
                // text and trade images.
                for (Map.Entry<String, JsonElement> e : p.entrySet()) if (!e.getKey().equals("type")) o.add(e.getKey(), e.getValue());
                // send gives 1, confirm gives 2, refund.apply gives -1 and evaluate gives 3.
                o.addProperty("status", name.endsWith("send") ? 1 : name.endsWith("confirm") ? 2 : name.endsWith("apply") ? -1 : 3);
                // Confirming pays the good's price to the seller as income (2). A refund
                // application credits the caller as type 4 at once.
                if (name.endsWith("confirm")) money(num(o, "sellerId"), 2, o.get("sellPrice").getAsFloat());
                if (name.endsWith("apply")) money(uid, 4, o.get("sellPrice").getAsFloat());
                return ok(null);
            }
            case "home.info.save": // without an id: a new family, the caller its admin
                if (p.has("id")) break;
                coll("home.info").add(record(obj("name", "", "avatar", "")));
                // record() has already moved nextId past the new family, so nextId - 1 is its id.
                // The argument is worked out before joinHome's own record() runs.
                joinHome(uid, nextId - 1, 1);
                return ok(homeView(uid));
            case "home.user.invite": // the friend is told by an interaction message (302) linking the family, of the filter 家庭邀请 (13)
                coll("user.message").add(record(obj("userId", num(p, "userId"), "type", 2, "linkType", "302", "tableId", num(p, "homeId"),
                        "title", "家庭邀请", "messageType", 13, "messageStatus", 0, "user", simple(uid))));
                return ok(null);
            case "home.record.list": { // filter type 1: recorded by the caller, 2: naming the caller; 0: all
                String type = str(p, "type");
                // Removed so the records' own type field is not filtered on. The tag line in
                // generic then adds kind "home.record" to tell these records apart from honours,
                // readings and plans.
                p.remove("type");
                if ("1".equals(type)) p.addProperty("userId", uid);
                for (JsonObject m : coll("home.member"))
                    if ("2".equals(type) && uid.equals(num(m, "userId")) && num(p, "homeId").equals(num(m, "homeId"))) p.addProperty("homeUserId", str(m, "id"));
                break;
            }
            case "home.join.online":
                // Joins as a plain member, so isAdmin and isAsset are both 0.
                joinHome(uid, num(p, "id"), 0);
                return ok(null);
            case "home.user.info":
                return ok(homeView(uid));
            case "home.set.out": case "home.set.broken": // leaving drops the caller's membership, disbanding every one
                // Iterates over a copy because it removes. The family record itself stays, and
                // members with accounts get homeId 0.
                for (JsonObject m : new ArrayList<>(coll("home.member")))
                    if (num(p, "id").equals(num(m, "homeId")) && (name.endsWith("broken") || uid.equals(num(m, "userId")))) {
                        coll("home.member").remove(m);
                        if (users.containsKey(num(m, "userId"))) users.get(num(m, "userId")).addProperty("homeId", 0);
                    }
                return ok(null);
            case "home.member.save": // without an id: a member who has no account
                if (p.has("id")) break;
                // A member without an account has no userId, so simple() gives it an empty user
                // object.
                coll("home.member").add(record(p.deepCopy()));
                return ok(null);
            case "home.member.list": {
                JsonArray out = new JsonArray();
                for (JsonObject m : coll("home.member"))
                    if (num(p, "homeId").equals(num(m, "homeId"))) {
                        JsonObject u = simple(num(m, "userId"));
                        // The membership's own name and avatar override the account's.
                        u.add("nickName", m.get("peopleName"));
                        u.add("avatar", m.get("peopleAvatar"));
                        out.add(obj("id", id(m), "user", u, "isAsset", num(m, "isAsset"), "createDate", str(m, "createDate")));
                    }
                return ok(out);
            }
            case "home.set.asset": // the members (ids) who may see the assets of the caller's family
                for (JsonObject m : coll("home.member"))
                    if (num(m, "homeId").equals(num(users.get(uid), "homeId")))
                        m.addProperty("isAsset", p.getAsJsonArray("userList").contains(new JsonPrimitive(id(m))) ? 1 : 0);
                return ok(null);
            case "home.rule.save": // the rules of the caller's family
                p.add("homeId", users.get(uid).get("homeId"));
                // generic stores the rules in "home.rule", the parent of "save", where
                // home.rule.get reads them.
                break;
            case "home.asset.list": case "home.asset.data": { // the family's entries under the classes and items of the
                // asset_type dictionary (a class's type: 1 assets, 0 debts); the totals of both
                JsonArray out = new JsonArray();
                double[] sums = new double[2];
                for (JsonObject d : coll("user.common.dict")) {
                    if (!"asset_type".equals(str(d, "code")) || !d.has("list")) continue;
                    // A dictionary class with type 0 counts as debts, and any other type as
                    // assets.
                    int type = num(d, "type") == 0 ? 0 : 1;
                    JsonArray items = new JsonArray();
                    for (JsonElement c : d.getAsJsonArray("list")) {
                        JsonObject item = c.getAsJsonObject();
                        JsonArray list = new JsonArray();
                        for (JsonObject a : coll("home.asset"))
                            if (num(p, "homeId").equals(num(a, "homeId")) && num(a, "assetType").equals(num(item, "id"))) {
                                // first gives "0" for a missing amount. An asset with amount
                                // "1200.5" under a type-1 class adds 1200.5 to plus.
                                list.add(obj("id", id(a), "name", str(a, "remark"), "amount", Double.parseDouble(first(a, "amount")), "type", type));
                                sums[type] += Double.parseDouble(first(a, "amount"));
                            }
                        items.add(obj("id", num(item, "id"), "name", str(item, "name"), "remark", str(item, "remark"), "list", list));
                    }
                    out.add(obj("type", type, "name", str(d, "name"), "remark", str(d, "remark"), "list", items));
                }
                // plus is the asset total and minus the debt total.
                return ok(name.endsWith("data") ? obj("plus", sums[1], "minus", sums[0]) : out);
            }
            case "home.honor.count": case "home.read.count": { // per member: honours won / hours read
                JsonArray out = new JsonArray();
                for (JsonObject m : coll("home.member"))
                    if (num(p, "homeId").equals(num(m, "homeId"))) {
                        float n = 0;
                        for (JsonObject r : coll("home.record"))
                            if (name.startsWith(String.valueOf(str(r, "kind"))) && names(r, str(m, "id"))) n += name.contains("read") ? Float.parseFloat(first(r, "readTime")) : 1;
                        out.add(obj("userHomeId", id(m), "niceName", str(m, "peopleName"), "readTime", n));
                    }
                return ok(out);
            }
            case "home.letter.list": { // sent by the caller (isSelf 1), or naming the caller's membership
                JsonArray out = new JsonArray();
                for (int i = coll("home.letter").size() - 1; i >= 0; i--) {
                    JsonObject r = coll("home.letter").get(i), me = null;
                    // The caller's membership in the letter's own family is the one compared with
                    // the letter's userIds.
                    for (JsonObject m : coll("home.member")) if (uid.equals(num(m, "userId")) && num(r, "homeId").equals(num(m, "homeId"))) me = m;
                    if (num(p, "homeId").equals(num(r, "homeId")) && ("1".equals(str(p, "isSelf")) ? uid.equals(num(r, "userId")) : me != null && names(r, str(me, "id"))))
                        out.add(view(r));
                }
                return ok(page(out, p));
            }
            case "user.dynamic.remind.check": { // the friends' moments (type 1) or stories (2) the caller may see and has not read yet
                int read = 0, n = 0; // records' ids grow: the caller's last remind.read of that type marks what was seen
                for (JsonObject r : coll("user.dynamic.remind.read")) if (uid.equals(num(r, "userId")) && num(p, "type").equals(num(r, "type"))) read = Math.max(read, id(r));
                for (JsonObject r : coll("user.dynamic"))
                    if (id(r) > read && num(p, "type").equals(num(r, "type")) && isFriend(uid, num(r, "userId")) && num(r, "visibleType") >= 2) n++;
                return ok(new JsonPrimitive(n));
            }
            case "zone.community.detail": { // one more reading of the post
                JsonObject r = byId("zone.community", str(p, "id"));
                // A missing count gives -1, which Math.max raises to 0 before adding one. generic
                // then answers the post by id.
                if (r != null) r.addProperty("clickCount", Math.max(0, num(r, "clickCount")) + 1);
                break;
            }
            case "zone.manage.user.upload": // the residents the spreadsheet lists; answers the rows it could not import
                try {
                    // Reads the first uploaded file. No file at all, a bad spreadsheet or a
                    // non-numeric zoneId all throw and end in the failure below.
                    return ok(importResidents(files.values().iterator().next(), str(p, "zoneId")));
                } catch (Exception e) {
                    return answer(FAIL, "文件格式错误", null);
                }
            case "home.plan.count": { // the days of the year with plans
                JsonArray out = new JsonArray();
                for (JsonObject r : coll("home.record"))
                    if ("home.plan".equals(str(r, "kind")) && num(p, "homeId").equals(num(r, "homeId")) && String.valueOf(str(r, "happenDate")).startsWith(str(p, "str"))) out.add(obj("str", str(r, "happenDate").substring(0, 10)));
                return ok(out);
            }
            default:
        }
        // Reached by every case that breaks and by every method without a case, with p as the
        // cases left it.
        return generic(name, get, p, body, uid);
    }

    /** One rule for every other call: GETs (and POSTs whose name or answer says read) read the collection;
     *  other POSTs store into it: delete/del/remove/down/off (or delFlag=1) remove by id(s), like/click toggle, a known id or an update
     *  merges, anything else is a new record (id, userId of the caller, createDate). */
    private JsonObject generic(String name, boolean get, JsonObject p, JsonElement body, Integer uid) {
        // Methods missing from SHAPES get ' ', which answers no data.
        char shape = SHAPES.getOrDefault(name, ' ');
        int dot = name.lastIndexOf('.');
        // Trailing digits are dropped from the verb: "zone.market.save4" gives parent
        // "zone.market" and verb "save".
        String parent = dot < 0 ? name : name.substring(0, dot), verb = name.substring(dot + 1).replaceAll("\\d+$", "");
        if (name.matches("home\\.(record|honor|read|plan)\\.(save|list)")) p.addProperty("kind", parent); // one collection, told apart
        // The write path needs a POST, a shape other than list, integer or map, and a verb that
        // does not read. A POST to zone.exam.list (L) therefore reads, and user.info.update.zone
        // (no shape) writes.
        if (!get && shape != 'L' && shape != 'I' && shape != 'M' && !verb.matches("detail|info|get|data|check|search|count")) {
            // An alias wins. Otherwise a write verb stores into the parent ("zone.help.save6" into
            // "zone.help"), and any other verb keeps its full name ("zone.activity.join").
            String coll = ALIAS.getOrDefault(name, verb.matches("(save|add|publish|create|submit|update|edit|delete|del|remove|down|off).*") ? parent : name);
            List<JsonObject> list = coll(coll);
            List<JsonObject> in = new ArrayList<>();
            // An array body gives one record per object element, skipping non-objects, and p is
            // then not stored.
            if (body != null && body.isJsonArray()) body.getAsJsonArray().forEach(e -> { if (e.isJsonObject()) in.add(e.getAsJsonObject()); });
            else in.add(p);
            JsonObject rec = null;
            for (JsonObject o : in) {
                if (String.valueOf(str(o, "resUrl")).startsWith("{")) { // a forward: the JSON of what it links to
                    o.add("forwardJson", com.google.gson.JsonParser.parseString(str(o, "resUrl")));
                    o.add("resUrl", new JsonArray());
                }
                for (String k : new String[]{"resUrl", "images"}) // (questionnaires, votes and notices keep one address)
                    if (o.has(k) && o.get(k).isJsonPrimitive() && !coll.matches("zone.exam|zone.manage.send")) o.add(k, list(str(o, k)));
                JsonObject old = byId(coll, str(o, "id"));
                if (old == null && verb.matches("update|edit"))
                    for (JsonObject r : list) if (uid != null && uid.equals(num(r, "userId"))) old = r;
                if (verb.matches("delete|del|remove|down|off") || "1".equals(str(o, "delFlag"))) {
                    // Ids come from "id", else "ids", comma-separated. The "0" that first gives
                    // when both are absent removes nothing.
                    for (String id : String.valueOf(first(o, "id", "ids")).split(",")) list.remove(byId(coll, id));
                } else if (verb.matches("like|click")) { // the caller's like (star) of the item named by its ids and type
                    JsonObject same = null;
                    // When the caller already has a like with the same item ids and type, it is
                    // taken back. rec then stays null and no data is answered.
                    for (JsonObject r : list) if (uid != null && uid.equals(num(r, "userId")) && sameItem(r, o)) same = r;
                    if (same != null) list.remove(same);
                    else list.add(rec = record(withUser(o.deepCopy(), uid)));
                } else if (old != null) {
                    // The posted fields overwrite the stored ones, and fields not posted are kept.
                    for (Map.Entry<String, JsonElement> e : o.entrySet()) old.add(e.getKey(), e.getValue());
                    rec = old;
                } else {
                    // record() sets its own id and createDate over any posted ones. The caller
                    // becomes userId unless one was posted.
                    list.add(rec = record(withUser(o.deepCopy(), uid)));
                }
            }
            // With an array body, rec is the last record handled. S answers that record's id as
            // text, and B always answers true.
            return ok(shape == 'B' ? new JsonPrimitive(true) : rec == null ? null
                    : shape == 'S' ? new JsonPrimitive(str(rec, "id")) : shape == 'O' ? view(rec) : null);
        }
        String coll = readColl(name);
        boolean list = shape == 'L' || shape == 'I';
        // Outside the operator collections, a read whose parameters are only paging, type or
        // status-like keys is limited to the caller's records. Any other parameter, such as a
        // dynamicId, opens it to everyone's.
        boolean mine = !coll.startsWith("user.common") && !coll.startsWith("system.")
                && p.keySet().stream().allMatch(k -> k.matches("pageNo|pageSize|type|messageType|status|isSelf|registrationId|start|end"));
        // A detail call with exactly one parameter of another name uses that value as the id:
        // zone.help.detail?helpId=7 looks for id 7.
        String key = p.has("id") ? str(p, "id") : verb.equals("detail") && p.size() == 1 ? str(p, p.keySet().iterator().next()) : null;
        JsonArray found = new JsonArray();
        for (int i = coll(coll).size() - 1; i >= 0; i--) {
            JsonObject r = coll(coll).get(i);
            boolean own = !mine || !r.has("userId") || uid != null && uid.equals(num(r, "userId")); // the operator's records are everyone's
            // A key match ignores ownership. Lists compare in list mode, where "id" names the
            // parent item.
            if (list ? matches(r, p, true) && own
                    : key != null ? key.equals(str(r, "id")) : matches(r, p, false) && own)
                found.add(view(r));
        }
        switch (shape) {
            case 'L': { // the page (in the order asked for), and the total the topic screens show ("count" of the envelope)
                JsonObject o = ok(page(sorted(coll, p, found), p));
                o.addProperty("count", found.size());
                return o;
            }
            case 'I': return ok(new JsonPrimitive(found.size()));
            // With no match, the data, balance and point verbs answer an empty object and the
            // others answer null.
            case 'O': return ok(found.size() > 0 ? found.get(0) : verb.matches("data|balance|point") ? new JsonObject() : null);
            case 'M': return ok(new JsonObject());
            // Answers the newest match's "name" field.
            case 'S': return ok(found.size() > 0 ? found.get(0).getAsJsonObject().get("name") : null);
            case 'B': return ok(new JsonPrimitive(found.size() > 0));
            default: return ok(null);
        }
    }

    /** the collection a read call answers from */
    private static String readColl(String name) {
        char shape = SHAPES.getOrDefault(name, ' ');
        int dot = name.lastIndexOf('.');
        String parent = dot < 0 ? name : name.substring(0, dot), verb = name.substring(dot + 1);
        // Alias first. Lists and counts whose verb contains "ist" or is "count" read the parent:
        // "zone.exam.list" reads "zone.exam" and "user.friend.apply.count" reads
        // "user.friend.apply". Other list verbs read their full name ("user.common.advert"), and
        // every other shape reads the parent.
        return ALIAS.getOrDefault(name, shape == 'L' || shape == 'I' ? (verb.contains("ist") || verb.equals("count") ? parent : name) : parent);
    }

    /** Stores a record where the read call `method` finds it (data the app itself never posts: adverts,
     *  dictionaries, recharge meals …); answers the stored record. */
    synchronized JsonObject store(String method, JsonObject o) {
        if (method.endsWith("user.money.balance.list") && users.containsKey(num(o, "userId"))) { // e.g. a top-up the payment provider confirmed
            // money() credits types below 10 and debits the others, then appends the balance
            // record, which is taken back just below as the last one of the list.
            money(num(o, "userId"), num(o, "type"), o.get("amount").getAsFloat());
            JsonObject r = coll("user.money.balance").get(coll("user.money.balance").size() - 1);
            if (o.has("createDate")) r.add("createDate", o.get("createDate")); // (one made earlier)
            return r;
        }
        JsonObject r = record(o.deepCopy());
        // The posted id and createDate replace the generated ones, although record() has already
        // used a number from nextId.
        if (o.has("id")) r.add("id", o.get("id")); // the operator's own id (e.g. a dictionary entry the app looks up by id)
        if (o.has("createDate")) r.add("createDate", o.get("createDate")); // and its own date (e.g. a message sent days ago)
        // The collection is the one the read call answers from: "rbcloud.user.common.advert"
        // stores into "user.common.advert".
        coll(readColl(method.startsWith("rbcloud.") ? method.substring(8) : method)).add(r);
        return r;
    }

    /** a record matches a filter when each given param equals the record's field of that name (fields the
     *  record lacks, paging and sorting are not compared); "keyword" matches any text of the record, "start" and "end" the
     *  months of its createDate; in lists "id"
     *  names the parent (e.g. the activity of a team list) and is compared with communityDynamicId/dynamicId */
    private static boolean matches(JsonObject r, JsonObject filter, boolean list) {
        for (Map.Entry<String, JsonElement> e : filter.entrySet()) {
            // Objects, arrays and null filter values give null and are not compared.
            String k = e.getKey(), v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : null;
            if (v == null || v.isEmpty() || k.matches("pageNo|pageSize|registrationId|order|sortType")) continue;
            // The keyword is searched in the record's whole JSON text, field names included.
            if (k.equals("keyword")) { if (!r.toString().contains(v)) return false; continue; }
            if (k.matches("start|end")) { // the months from start to end (wallet records)
                String month = String.valueOf(str(r, "createDate"));
                // Compares the first 7 characters of createDate, the "yyyy-MM" month, as text. A
                // createDate shorter than 7 characters always passes.
                if (month.length() >= 7 && (k.equals("start") ? month.substring(0, 7).compareTo(v) < 0 : month.substring(0, 7).compareTo(v) > 0)) return false;
                continue;
            }
            // homeUserId is tested against the record's userIds list, and dateStr as a prefix of
            // happenDate. Neither returns early on success, so the generic comparison below also
            // runs.
            if (k.equals("homeUserId") && !names(r, v) || k.equals("dateStr") && !String.valueOf(str(r, "happenDate")).startsWith(v)) return false;
            if (list && k.equals("id")) k = r.has("communityDynamicId") ? "communityDynamicId" : "dynamicId";
            if (list && k.equals("dictId") && !r.has("dictId")) k = "tableType"; // a post's category
            if (list && k.equals("type") && !r.has("type")) k = "communityType";
            if (k.equals("type") && v.equals("11") && filter.has("start") && "12".equals(str(r, "type"))) continue; // the wallet's 消费 (11) also lists coins bought with the balance (12)
            JsonElement f = r.get(k);
            // The comparison is on text, so a record holding 1.0 does not match "1". A field the
            // record lacks, or holds as an object or array, passes.
            if (f != null && f.isJsonPrimitive() && !f.getAsString().equals(v)) return false;
        }
        return true;
    }

    /** whether the user may see a moment: one's own, a public one (visibleType 3), or a friend's for friends (2) */
    private boolean seen(JsonObject r, Integer uid) {
        Integer by = num(r, "userId");
        // A missing visibleType gives -1, so only its author sees such a moment.
        return by.equals(uid) || num(r, "visibleType") == 3 || num(r, "visibleType") == 2 && isFriend(uid, by);
    }

    /** a moment as answered: with its likes (and whether the caller likes it), comment count and the people it names */
    private JsonObject moment(JsonObject r, Integer uid) {
        JsonObject v = view(r);
        int likes = 0, comments = 0, mine = 0;
        for (JsonObject l : coll("user.comment.like"))
            if (str(r, "id").equals(str(l, "dynamicId")) && !l.has("commentId")) { likes++; if (num(l, "userId").equals(uid)) mine = 1; }
        for (JsonObject c : coll("user.comment")) if (str(r, "id").equals(str(c, "dynamicId"))) comments++;
        v.addProperty("likeCount", likes);
        v.addProperty("isLike", mine);
        v.addProperty("commentCount", comments);
        JsonArray named = new JsonArray();
        // relationIds is a comma list of user ids. Ids without an account are left out.
        if (r.has("relationIds")) for (String id : str(r, "relationIds").split(",")) if (users.containsKey(Integer.valueOf(id))) named.add(simple(Integer.valueOf(id)));
        v.add("relationUser", named);
        for (JsonObject d : coll("user.common.dict"))
            if (String.valueOf(str(r, "businessType")).equals(str(d, "id"))) v.add("businessTypeDict", obj("itemValue", num(d, "id"), "itemText", str(d, "name"), "dictCode", str(d, "code")));
        return v;
    }

    /** what a questionnaire's / vote's screens read, worked out from its answers (zone.exam.answer) */
    private JsonElement exam(String what, JsonObject p, Integer uid) {
        // Named by communityDynamicId, else id. When it is not found, detail and data answer null
        // and the other sub-requests an empty array.
        JsonObject e = byId("zone.exam", first(p, "communityDynamicId", "id"));
        if (e == null) return what.matches("detail|data") ? null : new JsonArray();
        List<JsonObject> as = new ArrayList<>();
        // Answers are stored one per question. people keeps each participant's first answer
        // record, so its size is the number of participants.
        Map<Integer, JsonObject> people = new LinkedHashMap<>(); // participant -> first answer
        for (JsonObject a : coll("zone.exam.answer"))
            if (str(e, "id").equals(str(a, "communityDynamicId"))) { as.add(a); people.putIfAbsent(num(a, "userId"), a); }
        // A copy, so the choiceCount added to the options is answered but never stored.
        JsonArray qs = e.getAsJsonArray("questionList").deepCopy(), out = new JsonArray();
        if (what.equals("detail")) { // one more reading
            e.addProperty("clickCount", Math.max(0, num(e, "clickCount")) + 1);
            JsonObject v = view(e);
            v.addProperty("isAnswer", people.containsKey(uid) ? 1 : 0);
            v.addProperty("joinCount", people.size());
            return v;
        }
        if (what.equals("data")) {
            int today = 0;
            // Counts participants whose first answer has today's "yyyy-MM-dd" prefix.
            for (JsonObject a : people.values()) if (str(a, "createDate").startsWith(now().substring(0, 10))) today++;
            return obj("today", today, "all", people.size());
        }
        if (what.equals("user.data")) for (JsonObject a : people.values()) {
            List<String> c = new ArrayList<>();
            // Only the participant's first answer record is used, so content holds the texts of
            // that one question.
            for (JsonElement q : qs) c.addAll(chosen(q.getAsJsonObject(), a));
            out.add(obj("userId", num(a, "userId"), "nickName", str(users.get(num(a, "userId")), "nickName"),
                    "phone", str(users.get(num(a, "userId")), "phone"), "content", String.join("，", c), "createDate", str(a, "createDate")));
        }
        if (what.equals("text.list")) for (JsonObject a : as)
            if (String.valueOf(str(p, "questionId")).equals(str(a, "questionId")) && str(a, "word") != null)
                out.add(obj("vo", obj("content", str(a, "word")), "user", simple(num(a, "userId"))));
        for (JsonElement q : what.matches("question|user.detail|chart.data") ? qs : new JsonArray()) {
            JsonObject qo = q.getAsJsonObject();
            JsonArray opts = qo.get("optionList") instanceof JsonArray ? qo.getAsJsonArray("optionList") : new JsonArray(), list = new JsonArray();
            for (JsonElement o : opts) {
                int n = 0;
                // Options are counted by their content text, and an answer counts once per option
                // it chose.
                for (JsonObject a : as) if (chosen(qo, a).contains(str(o.getAsJsonObject(), "content"))) n++;
                o.getAsJsonObject().addProperty("choiceCount", n);
                list.add(obj("content", str(o.getAsJsonObject(), "content"), "count", n));
            }
            JsonArray vo = new JsonArray();
            int count = 0;
            for (JsonObject a : as) {
                // count is the number of answers that gave this question any text. vo holds the
                // texts chosen by the user named in p.userId.
                if (!chosen(qo, a).isEmpty()) count++;
                if (num(a, "userId").equals(num(p, "userId"))) for (String c : chosen(qo, a)) vo.add(obj("content", c));
            }
            out.add(what.equals("question") ? qo : what.equals("user.detail") ? obj("content", str(qo, "content"), "optionVo", vo)
                    : obj("id", num(qo, "id"), "type", num(qo, "type"), "content", str(qo, "content"), "count", count, "list", list));
        }
        return out;
    }

    /** the texts an answer gives to a question: its words, or the contents of the options it chose */
    private static List<String> chosen(JsonObject q, JsonObject a) {
        List<String> out = new ArrayList<>();
        // An answer of another question gives an empty list.
        if (!String.valueOf(str(q, "id")).equals(str(a, "questionId"))) return out;
        if (str(a, "word") != null) out.add(str(a, "word"));
        // questionOptionIds is a comma list: "12,14" adds the contents of options 12 and 14, after
        // any written word.
        List<String> ids = java.util.Arrays.asList(String.valueOf(str(a, "questionOptionIds")).split(","));
        if (q.get("optionList") instanceof JsonArray)
            for (JsonElement o : q.getAsJsonArray("optionList")) if (ids.contains(str(o.getAsJsonObject(), "id"))) out.add(str(o.getAsJsonObject(), "content"));
        return out;
    }

    private void newId(JsonObject o) {
        // Existing ids are kept, so editing a questionnaire does not renumber it.
        if (!o.has("id") || o.get("id").isJsonNull()) o.addProperty("id", nextId++);
    }

    private static String now() {
        // The server's local time. Its fixed layout lets callers compare it with stored dates as
        // text.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static JsonArray page(JsonArray all, JsonObject p) {
        // Without both pageNo and pageSize the whole list is answered.
        if (!p.has("pageNo") || !p.has("pageSize")) return all;
        int no = Math.max(1, p.get("pageNo").getAsInt()), size = p.get("pageSize").getAsInt();
        JsonArray out = new JsonArray();
        // pageNo 2 with size 10 gives items 10 to 19. A pageNo below 1 counts as 1, and a page
        // past the end is empty.
        for (int i = (no - 1) * size; i < Math.min(all.size(), no * size); i++) out.add(all.get(i));
        return out;
    }

    // ---- families ----

    private void joinHome(Integer uid, Integer homeId, int admin) {
        JsonObject u = users.get(uid);
        // The admin flag also sets isAsset, so only a family's creator sees its assets at first.
        // The name and avatar are copied at joining time.
        coll("home.member").add(record(obj("homeId", homeId, "userId", uid, "isAdmin", admin, "isAsset", admin,
                "peopleName", str(u, "nickName"), "peopleAvatar", str(u, "avatar"))));
        // The user's homeId is the family last joined.
        u.addProperty("homeId", homeId);
    }

    /** FamilyInfo as the caller sees it: the family, the caller's membership and the member count; null without one */
    private JsonObject homeView(Integer uid) {
        for (JsonObject m : coll("home.member"))
            if (uid.equals(num(m, "userId")) && byId("home.info", str(m, "homeId")) != null) {
                JsonObject v = byId("home.info", str(m, "homeId")).deepCopy();
                for (String k : new String[]{"isAdmin", "isAsset", "peopleName", "peopleAvatar"}) v.add(k, m.get(k));
                v.addProperty("peopleCount", coll("home.member").stream().filter(o -> num(o, "homeId").equals(num(m, "homeId"))).count());
                return v;
            }
        return null;
    }

    // ---- money, flea-market orders ----

    /** moves the user's balance (types below 10 in, the others out) and keeps the record the wallet lists */
    private void money(Integer uid, int type, float amount) {
        JsonObject u = users.get(uid);
        // Types below 10 add and the others subtract. The record always keeps the positive amount:
        // type 13 with 20.5 lowers the balance by 20.5 and records 20.5.
        u.addProperty("balance", cents(u.get("balance").getAsDouble() + (type < 10 ? amount : -amount)));
        coll("user.money.balance").add(record(obj("userId", uid, "type", type, "amount", cents(amount))));
    }

    /** an amount of money or coins as a server keeps it: to the cent (float sums are not) */
    private static double cents(double amount) {
        // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 + 0.2 gives 0.3 and
        // 2.345 rounds half-up to 2.35.
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    /** takes a fee from the user's coins with the coin record of that type (11 group buy, 12 activity); false when they are short */
    private boolean pay(Integer uid, int type, float fee) {
        JsonObject u = users.get(uid);
        // A fee of zero or less is accepted without a coin record.
        if (fee <= 0) return true;
        // When coins are short, nothing changes and false is answered.
        if (fee > u.get("points").getAsFloat()) return false;
        u.addProperty("points", cents(u.get("points").getAsDouble() - fee));
        coll("user.money.point").add(record(obj("userId", uid, "type", type, "amount", cents(fee))));
        return true;
    }

    /** the coin fee (per participant) of an activity that a plain resident publishes (activity_money) or of a group buy
     *  (team_money), from the operator's config dictionary the app reads (the newest) */
    private float fee(JsonObject item, boolean activity) {
        // simple() gives the committee role in the publisher's zone over the account's roleType.
        // Any role other than 0 publishes for free. A group buy has no role check and ignores its
        // item.
        JsonElement role = activity ? simple(num(item, "userId")).get("roleType") : null;
        if (role != null && role.getAsInt() != 0) return 0;
        // Only the newest config dictionary counts. If it lacks the entry, the fee is 0 even when
        // an older one has it.
        for (int i = coll("user.common.dict").size() - 1; i >= 0; i--) {
            JsonObject d = coll("user.common.dict").get(i);
            if (!"config".equals(str(d, "code"))) continue;
            for (JsonElement e : d.get("list") instanceof JsonArray ? d.getAsJsonArray("list") : new JsonArray())
                if ((activity ? "activity_money" : "team_money").equals(str(e.getAsJsonObject(), "code"))) return Float.parseFloat(str(e.getAsJsonObject(), "remark"));
            return 0;
        }
        return 0;
    }

    /** the buyer's order of a seller's good, paid with the balance (PayType 3); the good is then sold */
    private void order(Integer uid, JsonObject good, JsonObject p) {
        JsonObject u = users.get(uid), o = record(obj("userId", uid, "sellerId", num(good, "userId"), "marketId", id(good),
                "title", str(good, "title"), "resUrl", good.get("resUrl"), "sellPrice", good.get("sellPrice"), "payType", 3, "status", 0,
                "remark", str(p, "remark"), "realName", str(u, "nickName"), "phone", str(u, "phone")));
        // The order number is the order's own id padded to eight digits: id 305 gives
        // "XTZ00000305".
        o.addProperty("orderSn", String.format("XTZ%08d", id(o)));
        coll("zone.order").add(o);
        // The good becomes sold (2), so user.order.balance refuses it from then on, and keeps the
        // order's id.
        good.addProperty("status", 2);
        good.addProperty("orderId", id(o));
    }

    /** Imports the residents a spreadsheet lists (from its second row: number, name, phone, address) into the zone, as
     *  approved residents (a new phone signs up); answers the rows it could not import (ExcelError). */
    private JsonArray importResidents(byte[] file, String zoneId) throws Exception {
        JsonArray errors = new JsonArray();
        org.apache.poi.ss.usermodel.DataFormatter text = new org.apache.poi.ss.usermodel.DataFormatter();
        try (org.apache.poi.ss.usermodel.Workbook book = org.apache.poi.ss.usermodel.WorkbookFactory.create(new java.io.ByteArrayInputStream(file))) {
            for (org.apache.poi.ss.usermodel.Row row : book.getSheetAt(0)) {
                String[] c = new String[4];
                // DataFormatter gives each cell's text as displayed, and an empty string for a
                // missing cell.
                for (int i = 0; i < 4; i++) c[i] = text.formatCellValue(row.getCell(i)).trim();
                // The header row and fully blank rows are skipped.
                if (row.getRowNum() == 0 || String.join("", c).isEmpty()) continue;
                JsonObject u = c[2].matches("1\\d{10}") ? userByPhone(c[2], false) : null;
                boolean in = u != null && coll("user.info.update.zone").stream().anyMatch(a -> id(u).equals(num(a, "userId")) && zoneId.equals(str(a, "zoneId")) && num(a, "status") == 1);
                // The first failing check decides the row's error: empty name, then a phone that
                // is not 11 digits beginning with 1, then empty address, then already an approved
                // resident of this zone.
                String error = c[1].isEmpty() ? "姓名不能为空" : !c[2].matches("1\\d{10}") ? "手机号格式错误" : c[3].isEmpty() ? "地址不能为空" : in ? "已是小区居民" : null;
                if (error != null) {
                    errors.add(obj("id", c[0], "name", c[1], "phone", c[2], "address", c[3], "error", error));
                    continue;
                }
                JsonObject r = userByPhone(c[2], true), zone = byId("system.zone", zoneId);
                if (String.valueOf(str(r, "nickName")).isEmpty()) r.addProperty("nickName", c[1]);
                // The zone becomes the user's current one only when the user has none yet (zoneId
                // missing or not above 0).
                if (num(r, "zoneId") <= 0) { r.addProperty("zoneId", Integer.valueOf(zoneId)); r.addProperty("zoneAddress", c[3]); r.addProperty("zoneName", str(zone, "name")); }
                // The imported resident goes straight in as approved (status 1), without an
                // application to review.
                coll("user.info.update.zone").add(record(obj("zoneId", Integer.valueOf(zoneId), "zoneAddress", c[3], "status", 1,
                        "nickName", str(r, "nickName"), "avatar", str(r, "avatar"), "userId", id(r))));
            }
        }
        return errors;
    }

    /** a comma-joined list of addresses as the app posts it, as the list the app reads */
    private static JsonArray list(String joined) {
        JsonArray a = new JsonArray();
        // A null input becomes "null", and empty or "null" pieces are dropped, so it gives an
        // empty array.
        for (String s : String.valueOf(joined).split(",")) if (!s.isEmpty() && !s.equals("null")) a.add(s);
        return a;
    }

    // ---- users, logins, friends ----

    private boolean codeOk(String phone, String code) {
        // A missing phone or code never matches.
        return phone != null && code != null && code.equals(codes.get(phone));
    }

    private JsonObject userByPhone(String phone, boolean create) {
        // Searches linearly in sign-up order.
        for (JsonObject u : users.values()) if (phone != null && phone.equals(str(u, "phone"))) return u;
        if (!create || phone == null) return null;
        JsonObject u = record(obj("phone", phone, "nickName", "", "sex", -1, "region", "", "avatar", "", "signature", "",
                "roleType", 0, "chatStatus", 1, "balance", 0, "points", 0, "teenageType", 0, "disable", 0));
        // The rainbowId follows from the id: id 12 gives "400012".
        u.addProperty("rainbowId", String.valueOf(400000 + id(u)));
        users.put(id(u), u);
        return u;
    }

    private JsonObject login(JsonObject u) {
        // A fresh token on each login, added beside the user's older tokens.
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
        // Checks one direction only. befriend always writes both, so that is enough for
        // friendships made there.
        for (JsonObject f : friends()) if (a.equals(num(f, "userId")) && b.equals(num(f, "friendId"))) return true;
        return false;
    }

    void befriend(Integer a, Integer b) {
        // Checks each direction on its own, so a half-existing pair is completed without
        // duplicates.
        if (!isFriend(a, b)) friends().add(record(obj("userId", a, "friendId", b, "remark", "", "status", 1)));
        if (!isFriend(b, a)) friends().add(record(obj("userId", b, "friendId", a, "remark", "", "status", 1)));
    }

    private JsonObject friendView(JsonObject f, Integer other) {
        return obj("id", id(f), "friend", simple(other), "remark", str(f, "remark"), "status", num(f, "status"), "createDate", str(f, "createDate"));
    }

    private static int countPending(JsonArray list) {
        int n = 0;
        // Reads "status" from friendView's output, which copies the application's status.
        for (JsonElement e : list) if (e.getAsJsonObject().get("status").getAsInt() == 0) n++;
        return n;
    }

    /** UserSimpleVo of a user */
    JsonObject simple(Integer id) {
        JsonObject u = users.get(id), v = new JsonObject();
        // Copies only these public fields. An unknown id gives an empty object.
        if (u != null) for (String k : new String[]{"id", "nickName", "avatar", "sex", "signature", "region", "roleType", "chatStatus", "rainbowId", "createDate"})
            if (u.has(k)) v.add(k, u.get(k));
        for (JsonObject m : coll("zone.manage")) // the committee role in the user's zone
            if (u != null && id.equals(num(m, "userId")) && num(m, "zoneId").equals(num(u, "zoneId"))) v.add("roleType", m.get("roleType"));
        return v;
    }

    // ---- records ----

    List<JsonObject> coll(String name) {
        // Creates an empty list on first use, so even a read leaves the collection in colls.
        return colls.computeIfAbsent(name, k -> new ArrayList<>());
    }

    JsonObject record(JsonObject o) {
        // Changes and returns the same object, overwriting any id or createDate it held.
        o.addProperty("id", nextId++);
        o.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return o;
    }

    private static JsonObject withUser(JsonObject o, Integer uid) {
        if (!o.has("userId") && uid != null) o.addProperty("userId", uid);
        return o;
    }

    /** whether a family record names this member (userIds) */
    private static boolean names(JsonObject r, String memberId) {
        // Wraps both sides in commas so whole ids compare: "3,17" names member 17 but not 1 or 7.
        // A record without userIds gives ",null,".
        return ("," + str(r, "userIds") + ",").contains("," + memberId + ",");
    }

    /** a stored record as answered: with its author (UserSimpleVo) in "user"; a family record with its
     *  author and the members it names as members (FamilyMomentParticipant); a dictionary type as a SystemDictInfo */
    private JsonObject view(JsonObject r) {
        JsonObject v = r.deepCopy();
        // A family record gets the memberships it names, and its author's membership as "user".
        if (r.has("homeId") && r.has("userIds")) {
            JsonArray named = new JsonArray();
            for (JsonObject m : coll("home.member")) {
                if (names(r, str(m, "id"))) named.add(m);
                if (num(r, "homeId").equals(num(m, "homeId")) && num(r, "userId").equals(num(m, "userId"))) v.add("user", m);
            }
            v.add("userList", named);
            v.addProperty("commentCount", coll("home.comment").stream().filter(c -> str(r, "id").equals(str(c, "dynamicId"))).count());
        }
        for (String k : new String[]{"homeDynamicType", "feedbackType"}) {
            JsonObject type = byId("home.record.dict", str(r, k));
            // The family's own dictionary is tried first, then the operator's.
            if (type == null) type = byId("user.common.dict", str(r, k));
            if (type != null) v.add(k + "Dict", obj("itemValue", id(type), "itemText", str(type, "name"), "dictCode", str(type, "code")));
        }
        for (String[] k : new String[][]{{"tableType", "community_type"}, {"qualityLevel", "quality_level"}}) // a post's category, a good's quality
            if (dictInfo(k[1], str(r, k[0])) != null) v.add(k[0] + "Dict", dictInfo(k[1], str(r, k[0])));
        // A "user" already set, by the family branch or by a stored object, is kept.
        if (users.containsKey(num(r, "userId")) && !(v.get("user") instanceof JsonObject)) v.add("user", simple(num(r, "userId")));
        if (caller != null && users.containsKey(num(r, "userId")) && !r.has("isFriend")) v.addProperty("isFriend", isFriend(caller, num(r, "userId")) ? 1 : 0);
        // Marks whether the caller starred this record, by tableId.
        if (caller != null) v.addProperty("isStar", coll("zone.star.click").stream().anyMatch(s -> caller.equals(num(s, "userId")) && str(r, "id").equals(str(s, "tableId"))) ? 1 : 0);
        if (!r.has("applyDate") && coll("user.info.update.zone").contains(r)) v.add("applyDate", r.get("createDate")); // a resident's application
        if (r.has("questionList")) // a questionnaire or vote: how many took part
            v.addProperty("joinCount", coll("zone.exam.answer").stream().filter(a -> str(r, "id").equals(str(a, "communityDynamicId"))).map(a -> num(a, "userId")).distinct().count());
        if (java.util.Arrays.stream(POSTS).anyMatch(c -> coll(c).contains(r))) // a resident's post: its comments, replies included
            v.addProperty("commentCount", coll("zone.comment").stream().filter(c -> str(r, "id").equals(str(c, "communityDynamicId"))).count());
        if (r.has("totalPeople")) { // an activity or group buy: the places left, and whether the caller signed up
            List<JsonObject> joins = joins(coll("zone.activity").contains(r) ? "zone.activity" : "zone.together", id(r), null);
            // freePeople is the total minus all sign-ups, one per participant record.
            v.addProperty("freePeople", num(r, "totalPeople") - joins.size());
            JsonObject mine = joins.stream().filter(j -> num(j, "userId").equals(caller)).findFirst().orElse(null);
            v.addProperty("isJoin", mine != null ? 1 : 0);
            // A signed-up caller sees what was paid, and anyone else the fee as it stands now.
            v.addProperty("entryFee", mine != null ? mine.get("entryFee").getAsFloat() : fee(r, coll("zone.activity").contains(r))); // signed up: what it paid
        }
        return v;
    }

    /** the sign-ups (of one user, or all) for an activity / a group buy */
    private List<JsonObject> joins(String kind, Integer id, Integer user) {
        List<JsonObject> out = new ArrayList<>();
        // A null user means every participant's sign-ups.
        for (JsonObject j : coll(kind + ".join")) if (id.equals(num(j, "communityDynamicId")) && (user == null || user.equals(num(j, "userId")))) out.add(j);
        return out;
    }

    /** an entry of the operator's dictionary of that code (or of its list) by id, as a SystemDictInfo; null when none */
    private JsonObject dictInfo(String code, String id) {
        for (JsonObject d : coll("user.common.dict")) {
            if (!code.equals(str(d, "code"))) continue;
            // Both the dictionary type and its list entries are searched for the id.
            List<JsonObject> entries = new ArrayList<>(List.of(d));
            if (d.get("list") instanceof JsonArray) d.getAsJsonArray("list").forEach(e -> entries.add(e.getAsJsonObject()));
            for (JsonObject e : entries)
                if (id != null && id.equals(str(e, "id"))) return obj("itemValue", num(e, "id"), "itemText", str(e, "name"), "dictCode", code);
        }
        return null;
    }

    /** a list in the order asked for: group buys (order) 1 most joined, 2/3 dearest/cheapest per person; goods (order) 2/3
     *  dearest/cheapest; posts (sortType) 1 most read; otherwise (and among equals) newest first */
    private static JsonArray sorted(String coll, JsonObject p, JsonArray found) {
        // "order" is used when present, else "sortType". Without either the value is -1 and the
        // order is left as found.
        int order = p.has("order") ? num(p, "order") : p.has("sortType") ? num(p, "sortType") : -1;
        // Sorting is ascending, so "most" and "dearest" are negated. A group buy with totalPeople
        // 10 and freePeople 4 keys at -6 and comes before one keyed -2. freePeople exists here
        // because found holds view() copies.
        java.util.function.ToDoubleFunction<JsonObject> key = coll.equals("zone.together") && order == 1 ? g -> num(g, "freePeople") - num(g, "totalPeople")
                : coll.equals("zone.together") && order >= 2 ? g -> (order == 2 ? -1 : 1) * g.get("totalFee").getAsDouble() / g.get("totalPeople").getAsDouble()
                : coll.equals("zone.market") && order >= 2 ? g -> (order == 2 ? -1 : 1) * g.get("sellPrice").getAsDouble()
                : coll.equals("zone.community") && order == 1 ? c -> -Math.max(0, num(c, "clickCount")) : null;
        if (key == null) return found;
        List<JsonObject> list = new ArrayList<>();
        found.forEach(e -> list.add(e.getAsJsonObject()));
        list.sort(Comparator.comparingDouble(key)); // a stable sort: equals stay newest first
        JsonArray out = new JsonArray();
        list.forEach(out::add);
        return out;
    }

    /** whether a like / star names the same item as another: the same ids (but the user's) and type */
    private static boolean sameItem(JsonObject a, JsonObject b) {
        java.util.Set<String> keys = new java.util.HashSet<>(a.keySet());
        keys.addAll(b.keySet());
        // Compares every field ending in "Id" except userId, plus type, over both sets of keys. A
        // field missing on both sides gives "null" on each and matches, so a like with a commentId
        // never matches one without.
        for (String k : keys)
            if ((k.endsWith("Id") && !k.equals("userId") || k.equals("type")) && !String.valueOf(str(a, k)).equals(String.valueOf(str(b, k)))) return false;
        return true;
    }

    private JsonObject byId(String coll, String id) {
        // A null id finds nothing. Otherwise the first record with that id is answered.
        for (JsonObject r : coll(coll)) if (id != null && id.equals(str(r, "id"))) return r;
        return null;
    }

    // ---- JSON helpers ----

    static JsonObject answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        // Null data leaves the "data" key out, instead of writing JSON null.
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
            // Takes alternating names and values. A null value becomes JSON null, and values that
            // are not JSON, numbers or booleans are stored as their toString text.
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                    : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                    : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    /** the field as text; null when absent */
    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        // Primitives come back as their text, and objects or arrays as their JSON text.
        return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static Integer num(JsonObject o, String k) {
        try {
            // A missing, null or non-integer value (such as "1.5") gives -1. Many comparisons
            // therefore treat "absent" as -1.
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
        // "0" when none of the keys is present.
        return "0";
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        StringBuilder s = new StringBuilder();
        // "%02x" gives each byte two lowercase hex digits, so the result is twice as long as the
        // number of bytes.
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }
}
