/*
 * Starts screens: a plain activity launch by class, the dialer, a chat screen gated by the peer's
 * chat status, and a browser for banner adverts.
 */
package com.sysaza.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.renvovan.rainbowchat.utils.IntentFactory;
import com.sysaza.app.R;
import com.sysaza.app.bean.Advert;
import com.sysaza.app.enums.ChatStatus;
import com.sysaza.app.page.dialog.OperateConfirmDialog;

/**
 * 页面跳转
 */
public class IntentUtils {

    private IntentUtils() {
    }

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 打开拨号界面并填好号码
     */
    public static void goCall(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * 与好友单聊；对方闭门谢客（chatStatus 为 OFFLINE）时只提示，不进入聊天
     */
    public static void goSingleChatting(Activity activity, String rainbowId, int chatStatus) {
        // Only the OFFLINE code blocks the chat; any other status value goes straight to the chat
        // intent from IntentFactory.
        if (chatStatus == ChatStatus.OFFLINE.getCode()) {
            OperateConfirmDialog.build(activity, R.mipmap.ic_group_buy_desc_poster, "对方当前状态为闭门谢客", "不可给对方发消息", null, "确定", null);
            return;
        }
        activity.startActivity(IntentFactory.createChatIntent(activity, rainbowId));
    }

    /**
     * 广告点击：有链接时用浏览器打开
     *
     * @param data 轮播图的数据项（布局绑定里的 BannerViewPager 没有泛型，取出的是 Object），应为 Advert
     */
    public static void advertClick(Activity activity, Object data) {
        // A null passes the cast and returns below; an object of any other type makes this cast
        // throw ClassCastException.
        Advert advert = (Advert) data;
        // With no link, the advert is display-only and the tap does nothing.
        if (advert == null || TextUtils.isEmpty(advert.getLinkUrl())) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(advert.getLinkUrl())));
    }
}
