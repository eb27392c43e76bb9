/*
 * Wraps the gateway calls behind the moment feed: posts, their comments and likes, and the unread
 * reminders attached to them. Every method adds the current token as a header and keeps no state
 * between calls. All calls but the unread-count check run asynchronously through a Callback. That
 * check executes synchronously and returns the raw OkHttp Response.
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

public class MomentModel {
    public void publishMoment(Map<String, Object> params, Callback callback) {
        // The writes here (publish, comment, like, delete, mark read) POST the map as a JSON body
        // through Convert.toJson, leaving only the method selector in the URL.
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.add");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    public void selectMomentList(Map<String, String> params, Callback callback) {
        // The caller's map supplies every filter, and with an empty map only the method selector
        // is sent.
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params)
                .execute(callback);
    }

    //查询用户的动态消息
    public void selectUserMomentList(Map<String, String> params, Callback callback) {
        // This call and the relation list differ from the general feed only in the gateway method.
        // Any user identifier has to come through params, since neither method takes a separate
        // argument.
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.listByUserId");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params)
                .execute(callback);
    }

    //查询登录用户与我相关的动态消息
    public void selectWithMeStoryList(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.list.relation");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params)
                .execute(callback);
    }

    //获取动态详情
    public void selectMomentDetail(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        // The int id is sent as the id query parameter, so id 5 adds id=5 after the selector.
        request.params("id", id)
                .execute(callback);
    }

    //获取动态评论列表
    public void selectMomentCommentList(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.comment.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params)
                .execute(callback);
    }

    //发布动态评论
    public void publishMomentComment(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.comment.add");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //点赞评论
    public void likeMomentComment(Map<String, Object> params, Callback callback){
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.comment.like");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //删除我的动态
    public void momentDelete(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.delete");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

    //读取动态下的动态,评论,点赞消息未读数
    public Response selectMomentUnreadCount(Map<String, Object> params) throws IOException {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.remind.check");
        request.headers("token", UserUtils.getInstance().getToken());
        // execute() with no callback blocks the calling thread until the reply arrives and throws
        // IOException on network failure. The caller receives the OkHttp Response and is
        // responsible for reading and closing its body.
        return request.upJson(Convert.toJson(params))
                .execute();
    }

    //标记已读动态下的动态,评论,点赞消息
    public void readMoment(Map<String, Object> params, Callback callback) {
        // Marks reminders read asynchronously, unlike the blocking unread-count check above, so
        // the outcome arrives in the callback.
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.dynamic.remind.read");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }

}
