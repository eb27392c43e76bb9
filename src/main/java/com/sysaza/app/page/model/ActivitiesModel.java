/*
 * Sends the activity requests to the remote gateway, one method per operation. Each method builds
 * a single OkGo request, adds the current user's token as a "token" header and passes the caller's
 * callback to execute, so the reply arrives asynchronously. The class has no fields, so instances
 * are interchangeable and calls may overlap, with replies coming back in any order. Reads send
 * their filters as query parameters; writes post a JSON body made by Convert.toJson.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.bean.Participant;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.List;
import java.util.Map;

public class ActivitiesModel {

    public void selectActivities(Map<String, String> params, Callback callback) {
        // The token is read from the UserUtils singleton on every call rather than cached, so a
        // new login affects the next request. Each map entry becomes a query parameter beside the
        // gateway method already named in the address.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.list").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    public void selectActivitiesDetail(int id, Callback callback) {
        // The int id goes out as a query parameter named "id". OkGo sends it as its decimal text,
        // so an id of 42 is sent as "42".
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.detail").headers("token", UserUtils.getInstance().getToken()).params("id", id).execute(callback);
    }

    public void publishActivities(Map<String, Object> params, Callback callback) {
        // The map holds Object values because they go into a JSON body, which can carry numbers
        // and nested values. Query maps like the one in selectActivities are limited to strings.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.save5").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    public void signUpActivities(List<Participant> list, Callback callback) {
        // The whole participant list is serialized into one JSON array body, so signing up several
        // people is one request, and one callback reports on all of them.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.join").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(list)).execute(callback);
    }

    public void selectMyActivitiesParticipant(int itemId, Callback callback) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.getTeam").headers("token", UserUtils.getInstance().getToken()).params("id", itemId).execute(callback);
    }

    public void selectMyJoinedActivities(Map<String, String> params, Callback callback) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.joinList").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

    public void cancelActivities(Map<String, Object> params, Callback callback) {
        // Uses the same JSON-body POST shape as publishActivities; only the gateway method in the
        // address differs.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.cancel").headers("token", UserUtils.getInstance().getToken()).upJson(Convert.toJson(params)).execute(callback);
    }

    public void selectActivitiesJoinDetail(int id, Callback callback) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.activity.team.user.detail").headers("token", UserUtils.getInstance().getToken()).params("id", id).execute(callback);
    }

}
