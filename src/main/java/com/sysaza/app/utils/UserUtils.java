/*
 * Keeps the signed-in session and some device settings in one SharedPreferences file behind a
 * lazily created singleton. Plain values are read from preferences on every call. User info,
 * friend list and community group list are parsed from JSON on first read and cached in fields,
 * and each setter updates the field and writes JSON with apply(), so later reads in the process
 * see the cache. logout clears the session keys and caches together and leaves the device-setting
 * keys in place. Remark and community group lookups scan the cached lists linearly.
 */
package com.sysaza.app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.reflect.TypeToken;
import com.sysaza.app.App;
import com.sysaza.app.R;
import com.sysaza.app.bean.CommunityGroup;
import com.sysaza.app.bean.Friend;
import com.sysaza.app.bean.Userinfo;
import com.sysaza.app.network.Url;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 登录会话：token、用户信息、好友列表、社区聊天群等，保存在 SharedPreferences 中（对象经 Gson 转成 JSON），
 * 重启后仍在。
 */
public class UserUtils {

    private static final String TAG = "UserUtils";
    private static final String SP_NAME = "userinfo";

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_ID = "userId";
    /**
     * 页面通过监听此 key 的变化刷新余额等数据，名字不能改
     */
    private static final String KEY_USERINFO = "userinfo";
    private static final String KEY_FRIEND_LIST = "friendList";
    private static final String KEY_COMMUNITY_GROUP_LIST = "communityGroupList";
    private static final String KEY_KEYBOARD_HEIGHT = "keyboardHeight";
    private static final String KEY_FIRST_USE = "firstUse";
    private static final String KEY_PERSONAL_SUPPORT = "personalSupport";

    /**
     * Created by the first getInstance from App.getApp, so preferences are opened with an app-wide
     * context.
     */
    private static UserUtils instance;

    private final SharedPreferences sp;
    // 解析后的缓存，写入时同步更新
    private Userinfo userinfo;
    private List<Friend> friendList;
    private List<CommunityGroup> communityGroupList;
    // 刷新用户信息失败的次数：等刷新的线程见它变了就不再等
    private volatile int userinfoRefreshFailures;

    private UserUtils(Context context) {
        sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * synchronized so concurrent first calls still create one instance.
     */
    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils(App.getApp());
        }
        return instance;
    }

    public SharedPreferences getSp() {
        return sp;
    }

    public void log(String msg) {
        Log.d(TAG, msg + " userId=" + getUserId());
    }

    /* =============================== 登录状态 =============================== */

    public String getToken() {
        // Returns an empty string, not null, when no token is stored.
        return sp.getString(KEY_TOKEN, "");
    }

    public void setToken(String token) {
        sp.edit().putString(KEY_TOKEN, token).apply();
    }

    public int getUserId() {
        // 0 means no user id is stored.
        return sp.getInt(KEY_USER_ID, 0);
    }

    public void setUserId(int userId) {
        sp.edit().putInt(KEY_USER_ID, userId).apply();
    }

    public Userinfo getUserinfo() {
        // Only a non-empty stored string is parsed, and if nothing is stored the cache stays null
        // and the next call reads preferences again.
        if (userinfo == null) {
            String json = sp.getString(KEY_USERINFO, null);
            if (!TextUtils.isEmpty(json)) {
                userinfo = Convert.fromJson(json, Userinfo.class);
            }
        }
        return userinfo;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
        // The field is set before the asynchronous apply(), so reads right after this call already
        // see the new value.
        sp.edit().putString(KEY_USERINFO, Convert.toJson(userinfo)).apply();
    }

    public int getUserinfoRefreshFailures() {
        return userinfoRefreshFailures;
    }

    /**
     * 刷新用户信息失败，保存的用户信息未被替换
     */
    public void userinfoRefreshFailed() {
        // Only counts up and is never reset, so callers compare against a value read before the
        // refresh.
        userinfoRefreshFailures++;
    }

    /**
     * 有 token 且已保存用户信息即视为已登录
     */
    public boolean isAppLogin() {
        // Both are required: a token with no saved user info, as between setToken and setUserinfo,
        // counts as signed out.
        return !TextUtils.isEmpty(getToken()) && getUserinfo() != null;
    }

    /**
     * 退出登录：清除会话数据，保留首次使用、键盘高度、个性化推荐等设备设置
     */
    public void logout() {
        // Caches are cleared along with the keys, otherwise the getters would keep returning the
        // previous user's data from memory.
        userinfo = null;
        friendList = null;
        communityGroupList = null;
        sp.edit()
                .remove(KEY_TOKEN)
                .remove(KEY_USER_ID)
                .remove(KEY_USERINFO)
                .remove(KEY_FRIEND_LIST)
                .remove(KEY_COMMUNITY_GROUP_LIST)
                .apply();
    }

    /**
     * 邀请分享链接：邀请码（用户 id）、昵称、头像
     */
    public String getShareUrl() {
        Userinfo info = getUserinfo();
        if (info == null) {
            // With no user info, all three placeholders get empty strings.
            return String.format(Url.SHARE_PAGE, "", "", "");
        }
        // Nickname and avatar are URL-encoded as UTF-8 so spaces, ampersands or non-ASCII
        // characters do not break the query.
        return String.format(Url.SHARE_PAGE, info.getId(), encode(info.getNickName()), encode(info.getAvatar()));
    }

    private static String encode(String value) {
        try {
            return value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Java guarantees UTF-8 support, and this branch would return the raw value.
            return value;
        }
    }

    /* =============================== 好友 =============================== */

    public void setFriendList(List<Friend> list) {
        // null is stored as an empty list, so the cache is not null after this call, and the
        // caller's list object itself becomes the cache.
        this.friendList = list == null ? new ArrayList<>() : list;
        sp.edit().putString(KEY_FRIEND_LIST, Convert.toJson(friendList)).apply();
    }

    private List<Friend> getFriendList() {
        if (friendList == null) {
            String json = sp.getString(KEY_FRIEND_LIST, null);
            // TypeToken carries the generic element type to Gson, and a missing string or a null
            // parse result both become an empty list, so lookups never iterate null.
            List<Friend> list = TextUtils.isEmpty(json) ? null
                    : Convert.fromJson(json, new TypeToken<List<Friend>>() {
            }.getType());
            friendList = list == null ? new ArrayList<>() : list;
        }
        return friendList;
    }

    /**
     * @param userId 好友的用户 id（Friend.getFriend().getId()）
     */
    public Friend getFriend(int userId) {
        for (Friend friend : getFriendList()) {
            // Entries without a nested user are skipped, not matched.
            if (friend.getFriend() != null && friend.getFriend().getId() == userId) {
                return friend;
            }
        }
        return null;
    }

    private Friend getFriendByRainbowId(String rainbowId) {
        for (Friend friend : getFriendList()) {
            if (friend.getFriend() != null && TextUtils.equals(friend.getFriend().getRainbowId(), rainbowId)) {
                return friend;
            }
        }
        return null;
    }

    /**
     * 好友备注，没有备注（或不是好友）时返回 nickName
     */
    public String getFriendRemark(int userId, String nickName) {
        return remarkOr(getFriend(userId), nickName);
    }

    /**
     * 同上，按 IM 的用户 uid（rainbowId）查找
     */
    public String getFriendRemark(String rainbowId, String nickName) {
        return remarkOr(getFriendByRainbowId(rainbowId), nickName);
    }

    private static String remarkOr(Friend friend, String nickName) {
        // An empty remark counts as no remark.
        return friend != null && !TextUtils.isEmpty(friend.getRemark()) ? friend.getRemark() : nickName;
    }

    public void changeFriendRemark(int userId, String remark) {
        Friend friend = getFriend(userId);
        if (friend != null) {
            friend.setRemark(remark);
            // The Friend was changed in place inside the cached list, so saving the whole list
            // writes the change to preferences, and an unknown userId changes nothing.
            setFriendList(getFriendList());
        }
    }

    /* =============================== 社区聊天群 =============================== */

    public void setCommunityChatGroupList(List<CommunityGroup> list) {
        this.communityGroupList = list == null ? new ArrayList<>() : list;
        sp.edit().putString(KEY_COMMUNITY_GROUP_LIST, Convert.toJson(communityGroupList)).apply();
    }

    private List<CommunityGroup> getCommunityChatGroupList() {
        if (communityGroupList == null) {
            String json = sp.getString(KEY_COMMUNITY_GROUP_LIST, null);
            List<CommunityGroup> list = TextUtils.isEmpty(json) ? null
                    : Convert.fromJson(json, new TypeToken<List<CommunityGroup>>() {
            }.getType());
            communityGroupList = list == null ? new ArrayList<>() : list;
        }
        return communityGroupList;
    }

    private CommunityGroup getCommunityChatGroup(String gid) {
        for (CommunityGroup group : getCommunityChatGroupList()) {
            // TextUtils.equals treats two nulls as equal, so a null gid matches a group whose gid
            // is null.
            if (TextUtils.equals(group.getGid(), gid)) {
                return group;
            }
        }
        return null;
    }

    public boolean isCommunityChatGroup(String gid) {
        return getCommunityChatGroup(gid) != null;
    }

    public String getCommunityGroupAvatar(String gid) {
        CommunityGroup group = getCommunityChatGroup(gid);
        // Returns null both when gid is not a community group and when that group has no avatar.
        return group == null ? null : group.getAvatar();
    }

    /**
     * 话题页顶部的群图片（没有单独的群头图资源，用默认头像）
     */
    public int getCommunityChatGroupHeaderImage(String gid) {
        return R.mipmap.ic_default_avatar;
    }

    /* =============================== 设备设置 =============================== */

    public int getKeyboardHeight() {
        return sp.getInt(KEY_KEYBOARD_HEIGHT, 0);
    }

    public void setKeyboardHeight(int height) {
        sp.edit().putInt(KEY_KEYBOARD_HEIGHT, height).apply();
    }

    public boolean isFirstUse() {
        // Stays true until setNotFirstUse, and logout does not reset it.
        return sp.getBoolean(KEY_FIRST_USE, true);
    }

    public void setNotFirstUse() {
        sp.edit().putBoolean(KEY_FIRST_USE, false).apply();
    }

    /**
     * 个性化推荐（圈子的“推荐”页），默认开启
     */
    public boolean isPersonalSupport() {
        return sp.getBoolean(KEY_PERSONAL_SUPPORT, true);
    }

    public void setPersonalSupport(boolean support) {
        sp.edit().putBoolean(KEY_PERSONAL_SUPPORT, support).apply();
    }
}
