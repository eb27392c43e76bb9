/*
 * Sends the token-bearing gateway requests for second-hand goods. It reads one good by id, lists
 * goods with caller-supplied query parameters, and publishes a good as a JSON body. Results reach
 * the caller's Callback asynchronously.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class FleaMarketModel {

    /**
     * The goodId is sent as the id query parameter in decimal text.
     */
    public void selectGoodDetail(int goodId, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.market.detail")
                .headers("token", UserUtils.getInstance().getToken())
                .params("id", goodId)
                .execute(callBack);
    }

    public void publishFleaMarketGood(Map<String, Object> map, Callback callBack) {
        // Publishing posts the caller's map as JSON to the market save4 operation.
        OkGo.<String>post("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.market.save4")
                .headers("token", UserUtils.getInstance().getToken())
                .upJson(Convert.toJson(map))
                .execute(callBack);
    }

    public void selectFleaMarketGoodList(Map<String, String> map, Callback callBack) {
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.zone.market.list")
                .headers("token", UserUtils.getInstance().getToken())
                .params(map)
                .execute(callBack);
    }
}
