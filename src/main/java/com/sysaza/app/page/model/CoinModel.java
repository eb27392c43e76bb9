/*
 * Fetches the current user's coin totals and paged coin history from the gateway. Each request
 * carries the token header and hands its reply to the caller's callback asynchronously.
 */
package com.sysaza.app.page.model;

import com.sysaza.app.utils.UserUtils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;

import java.util.Map;

public class CoinModel {

    public void selectCoinStatistics(Callback callback) {
        // The only input sent is the token header, so the totals returned depend entirely on whose
        // token UserUtils holds at call time.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.money.point").headers("token", UserUtils.getInstance().getToken()).execute(callback);
    }

    public void selectCoinRecord(Map<String, String> params, Callback callback) {
        // Each map entry becomes a query parameter, so paging values must already be strings.
        OkGo.<String>get("http://api.gateway.example/rainbow-gateway?method=rbcloud.user.money.point.list").headers("token", UserUtils.getInstance().getToken()).params(params).execute(callback);
    }

}
