/*
 * Receives a Douyin authorization result through the Douyin open SDK. onCreate creates the API and
 * hands it this activity's launch intent. The SDK then calls back onResp or onErrorIntent.
 */
package com.sysaza.app.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.sysaza.app.event.EventDouyinRespResult;
import com.sysaza.app.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(this.getIntent(),this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 2: authorization response
        if (resp.getType() == 2) {
            Authorization.Response response = (Authorization.Response)resp;
            if(resp.isSuccess()){
                // A successful result is only relayed on the default EventBus as
                // EventDouyinRespResult; a subscriber elsewhere consumes the authorization
                // response.
                EventBus.getDefault().post(new EventDouyinRespResult(response));
            }else{
                ToastUtils.showToast(DouYinEntryActivity.this,"抖音授权失败");
            }
            // finish is reached only for type 2 responses, after either outcome.
            finish();
        }
    }

    @Override
    public void onErrorIntent(Intent intent) {
        ToastUtils.showToast(DouYinEntryActivity.this,"抖音授权登录出错");
        // An intent the SDK cannot handle ends here with a toast and finish.
        finish();
    }
}
