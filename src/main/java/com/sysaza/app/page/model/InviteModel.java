/*
 * Fetches invite statistics and the invite record list. Neither call takes parameters, so the
 * token header is the only per-user input either request carries.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.GetRequest;

public class InviteModel {
    //获取邀请统计信息
    public void selectInviteStatistics(Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.info.invite.data");
        request.headers("token", UserUtils.getInstance().getToken());
        // No query parameters beyond the method selector are added before executing.
        request.execute(callback);
    }

    //获取邀请记录列表
    public void selectInviteRecord(Callback callback) {
        GetRequest<String> request = OkGo.get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.info.invite.list");
        request.headers("token", UserUtils.getInstance().getToken());
        request.execute(callback);
    }
}
