// Stand-in for the Douyin open SDK (com.bytedance.sdk.open, not served): the sign-in service is absent,
// so authorize() starts nothing and answers false ("Douyin not installed"). handleIntent hands a response
// carried by the Intent to the handler; a test may play the Douyin app by starting the app's
// DouYinEntryActivity with these extras: EXTRA_TYPE (int, 2 = authorization), EXTRA_ERROR_CODE (int,
// 0 = success), EXTRA_AUTH_CODE and EXTRA_STATE (String).
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;

public class DouYinOpenApi
{
    public static final String EXTRA_TYPE = "douyin.resp.type";
    public static final String EXTRA_ERROR_CODE = "douyin.resp.errorCode";
    public static final String EXTRA_AUTH_CODE = "douyin.resp.authCode";
    public static final String EXTRA_STATE = "douyin.resp.state";

    /** 没有抖音客户端：不发起授权，返回 false */
    public boolean authorize(Authorization.Request request)
    {
        return false;
    }

    /**
     * 把 Intent 带来的授权结果交给 handler；Intent 里没有结果时回调 onErrorIntent。
     *
     * @return true 表示 Intent 带有结果
     */
    public boolean handleIntent(Intent intent, IApiEventHandler handler)
    {
        if (intent != null && intent.getIntExtra(EXTRA_TYPE, 0) == 2)
        {
            Authorization.Response resp = new Authorization.Response();
            resp.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, -1);
            resp.authCode = intent.getStringExtra(EXTRA_AUTH_CODE);
            resp.state = intent.getStringExtra(EXTRA_STATE);
            handler.onResp(resp);
            return true;
        }
        handler.onErrorIntent(intent);
        return false;
    }
}
