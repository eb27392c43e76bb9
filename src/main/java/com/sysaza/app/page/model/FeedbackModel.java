/*
 * Sends the signed-in user's feedback and reports to the gateway and lists past feedback. Each
 * method attaches the token from UserUtils and passes the caller's Callback to OkGo for an
 * asynchronous result.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class FeedbackModel {

    public void selectFeedbackList(Map<String, String> map, Callback callBack) {
        // Unlike the two methods below, this POST sends the String map through params rather than
        // as a JSON body, so its entries travel as request parameters.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.system.advise.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }

    public void feedback(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.system.advise")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    /**
     * Report submissions use the same JSON-body pattern as feedback, differing only in the
     * operation name.
     */
    public void reportUser(Map<String, Object> map, Callback callBack) {
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.system.warn")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }
}
