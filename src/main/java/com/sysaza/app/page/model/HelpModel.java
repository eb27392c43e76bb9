/*
 * Issues the help-request calls on the gateway. List and detail are GET requests with query
 * parameters, and publishing POSTs the given map as JSON. Each request carries the current login
 * token in a token header, and the reply goes to the supplied Callback.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import java.util.Map;

public class HelpModel {
    //获取求助/互助列表
    public void selectHelp(Map<String, String> params, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.help.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.params(params).execute(callback);
    }

    //获取求助/互助详情
    public void selectHelpDetail(int id, Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.help.detail");
        request.headers("token", UserUtils.getInstance().getToken());
        // The int id goes out as the id query parameter, so id 12 adds id=12 next to the method
        // selector.
        request.params("id", id)
                .execute(callback);
    }

    //发布求助/互助信息
    public void publishHelp(Map<String, Object> params, Callback callback) {
        PostRequest<String> request = OkGo.post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.help.save6");
        request.headers("token", UserUtils.getInstance().getToken());
        request.upJson(Convert.toJson(params))
                .execute(callback);
    }
}
