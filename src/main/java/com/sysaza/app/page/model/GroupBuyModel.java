/*
 * Wraps the group-buy calls on the gateway. Each method builds one OkGo request, attaches the
 * current login token as a token header, and hands the reply to the caller's Callback
 * asynchronously. Reads send their arguments as query parameters, while writes turn a map into a
 * JSON body with Convert.toJson. The class keeps no state, so calls can come in any order and one
 * instance can be shared.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class GroupBuyModel {
    //获取团购列表
    public void selectGroupBuy(Map<String, String> params, Callback callback) {
        // The gateway method selector is already in the query string, and entries from params are
        // added after it, so a map holding page 1 adds page=1 after the selector.
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.list");
        // The token is fetched from UserUtils on every call, so a login or logout between calls
        // shows up in the next request.
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    //获取团购详情
    public void selectGroupBuyDetail(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        // The int id is sent as the id query parameter, so id 7 adds id=7.
        request.params("id", id)
                .execute(callback);
    }

    //发布团购
    public void publishGroupBuy(Map<String, Object> params, Callback callback) {
        // The publish and join calls are POSTs whose map becomes the JSON body, and only the
        // method selector travels in the URL.
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.save3");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //报名参加团购
    public void signUpGroupBuy(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.join");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //获取我参加的团购
    public void selectMyJoinedGroupBuy(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.join.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    //招募团参与者
    public void selectMyGroupBuyParticipant(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.team.user");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params("id", id)
                .execute(callback);
    }

    //获取招募团成员/参与团的报名详情
    public void selectGroupBuyJoinDetail(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.together.team.user.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params("id", id)
                .execute(callback);
    }
}
