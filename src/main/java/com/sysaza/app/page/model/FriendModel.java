/*
 * Sends the gateway requests for the friend list, friend applications and friend lookups. Each
 * method adds the current token from UserUtils as a header and hands the caller's Callback to
 * OkGo. Queries use GET, and most changes post the caller's map as JSON. Nothing is cached, so
 * each call reflects the server's state at that moment.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class FriendModel {

    /**
     * Takes no parameters; the list returned is the one belonging to the token's user.
     */
    public void selectFriend(Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.list")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callBack);
    }

    public void addFriend(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.apply")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Although the map holds String values, it is sent as a JSON body like the Object maps
     * elsewhere, not as query parameters.
     */
    public void pushMessage(Map<String, String> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.push")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void selectFriendApply(Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.applyList")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callBack);
    }

    /**
     * Fetches only the application count, so a badge can refresh without loading the list from
     * selectFriendApply.
     */
    public void selectFriendApplyCount(Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.apply.count")
                .headers("token", UserUtils.getInstance().getToken())
                .execute(callBack);
    }

    /**
     * Delete, pass and refuse below each act on one application; which one is set by the keys the
     * caller puts in the JSON map.
     */
    public void deleteFriendApply(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.apply.del")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void agreeFriendApply(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.apply.pass")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void disagreeFriendApply(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.apply.refuse")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Sets a remark through an operation keyed by user id, so the map must identify the friend's
     * user.
     */
    public void setFriendRemark(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.setRemarkByUserId")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void deleteFriend(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.delete")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Pages or filters the community directory with the caller's String map as query parameters.
     */
    public void selectCommunityAddressBook(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.zone")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    /**
     * Searching by phone is a POST with a JSON body, so the phone number never appears in the
     * query string.
     */
    public void searchFriendByPhone(Map<String, Object> map, Callback callBack){
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.search")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * This overload looks a friend up by numeric userId. The String overload below uses the
     * rainbowId parameter on a separate operation, and Java picks between them at compile time
     * from the argument type.
     */
    public void selectFriendUserinfo(int friendUserId, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.info")
                .headers("token", UserUtils.getInstance().getToken())
                .params("userId", friendUserId)
                .execute(callBack);
    }

    /**
     * Called with a String argument, for example a rainbow id read from text, this sends rainbowId
     * rather than userId.
     */
    public void selectFriendUserinfo(String friendRainbowId, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.friend.info.rainbow")
                .headers("token", UserUtils.getInstance().getToken())
                .params("rainbowId", friendRainbowId)
                .execute(callBack);
    }
}
