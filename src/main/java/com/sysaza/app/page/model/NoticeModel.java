/*
 * Reads and marks system messages for the logged-in user. The message list exists twice: an
 * asynchronous overload that reports through a Callback, and a blocking overload that returns the
 * OkHttp Response. Both overloads send the same query parameters and token header.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.IOException;
import java.util.Map;

import okhttp3.Response;

public class NoticeModel {
    //获取系统通知列表
    public void selectSystemNotice(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.message.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    /**
     * Blocking twin of the method above. The caller owns the returned Response and must close it,
     * and IOException propagates on network failure.
     */
    public Response selectSystemNotice(Map<String, String> params) throws IOException {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.message.list");
        request.headers("token", UserUtils.getInstance().getToken());
        return request.params(params).execute();
    }

    //查询未读消息数量
    public Response selectMessageCount(int type) throws IOException {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.message.unReadCount");
        request.headers("token", UserUtils.getInstance().getToken());
        // type is sent as a query parameter, so type 2 adds type=2.
        return request.params("type", type)
                .execute();
    }

    //标记已读消息
    public void readMessage(Map<String, Object> params, Callback callback) {
        // Unlike the two reads, marking messages read is asynchronous and sends its map as a JSON
        // body.
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.message.read");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }
}
