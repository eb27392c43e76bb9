/*
 * Lazily creates and registers one process-wide WeChat API object from the app id string resource.
 * The entry activities and the install check share this object.
 */
package com.sysaza.app.wxapi;

import com.sysaza.app.App;
import com.sysaza.app.R;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatUtils {

    /**
     * Null until the first getWechatApi call; after that the same instance is reused.
     */
    private static IWXAPI iwxapi;

    private static IWXAPI initWechat() {
        if (iwxapi == null) {
            iwxapi = WXAPIFactory.createWXAPI(App.getApp(), App.getApp().getString(R.string.wechat_app_id), true);
            iwxapi.registerApp(App.getApp().getString(R.string.wechat_app_id));
        }

        return iwxapi;
    }

    /**
     * 微信是否安装
     */
    public static boolean isWeiXinAppInstall() {
        return getWechatApi().isWXAppInstalled();
    }

    public static IWXAPI getWechatApi() {
        if (iwxapi == null) {
            return initWechat();
        }
        return iwxapi;
    }
}
