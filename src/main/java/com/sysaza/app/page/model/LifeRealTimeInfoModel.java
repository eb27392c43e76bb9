/*
 * Wraps the gateway calls for real-time life info posts: reading the general list, one post's
 * detail and the user's own posts, and publishing a new post. Reads are GETs whose arguments
 * become query parameters, and publishing POSTs the map after Convert.toJson serializes it. Each
 * request reads the token from UserUtils at call time and completes through the caller's Callback.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class LifeRealTimeInfoModel {
    //获取生活实时信息列表
    public void selectLifeRealTimeInfoList(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.community.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    //获取生活实时信息详情
    public void selectLifeRealTimeInfoDetail(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.community.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params("id", id)
                .execute(callback);
    }

    //发布生活实时信息
    public void publishLifeRealTimeInfo(Map<String, Object> params, Callback callback) {
        // The map takes Object values because it becomes a JSON body, while the GET methods take
        // String values that become plain query parameters.
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.community.save1");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //查询我发布的生活实时信息
    public void selectMyPublishLifeRealTimeInfo(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.community.sendList");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }
}
