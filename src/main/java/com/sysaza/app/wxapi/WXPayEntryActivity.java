/*
 * Receives WeChat SDK results through the shared API object in WechatUtils. It forwards pay
 * responses to EventBus subscribers as a success flag, then closes itself.
 */
package com.sysaza.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysaza.app.event.EventWechatPayResult;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatUtils.getWechatApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Because setIntent ran just before, getIntent here yields the new intent.
        WechatUtils.getWechatApi().handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp baseResponse) {
        // Responses of any other type are dropped without posting an event.
        if (baseResponse.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            EventWechatPayResult wechatPayResult = new EventWechatPayResult();
            // Success means errCode exactly 0; any other code, such as a cancel or an error, posts
            // false.
            wechatPayResult.setSuccess(baseResponse.errCode == 0);
            EventBus.getDefault().post(wechatPayResult);
        }

        finish();
    }

}
