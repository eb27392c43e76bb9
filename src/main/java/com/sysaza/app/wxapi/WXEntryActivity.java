/*
 * Receives WeChat SDK callbacks through the shared API object from WechatUtils. That object parses
 * the launching intent and calls onResp. onResp shows a toast on denial or cancellation, or posts
 * the auth code on EventBus when authorization succeeds, then finishes the activity.
 */
package com.sysaza.app.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysaza.app.event.EventWechatRespResult;
import com.sysaza.app.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WechatUtils.getWechatApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this newer intent rather than the one that
        // first created the activity.
        setIntent(intent);
        WechatUtils.getWechatApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                // 拒绝授权
                ToastUtils.showToast(this, "微信登录授权拒绝");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                // 用户取消
                ToastUtils.showToast(this, "微信登录取消");
                break;
            case BaseResp.ErrCode.ERR_OK:
                // 用户同意
                try {
                    // The cast assumes a successful response is an auth response; any other type
                    // throws, is only logged, and no event is posted.
                    SendAuth.Resp resp1 = (SendAuth.Resp) resp;
                    EventBus.getDefault().post(new EventWechatRespResult(resp1.code));
                } catch (ClassCastException e) {
                    e.printStackTrace();
                }
                break;
        }
        // Runs after every error code, including ones the switch does not handle, so the activity
        // closes after each response.
        finish();
    }

}
