/*
 * Handles JPush SDK callbacks for the app. Most callbacks only write to the log; the one with
 * behaviour is onNotifyMessageArrived. It parses the notification's extras JSON into a PushExtra
 * and turns its push type into EventName signals posted on the default EventBus, so subscribers
 * can refresh friend requests, friends, interaction messages or user info. The receiver keeps no
 * state of its own beyond the log tag.
 */
package com.sysaza.app.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.sysaza.app.bean.PushExtra;
import com.sysaza.app.enums.EventName;
import com.sysaza.app.utils.Convert;
import com.sysaza.app.utils.StringUtils;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.eventbus.EventBus;

public class JPushReceiver  extends JPushMessageReceiver {
    private static final String TAG = "fsw--JPushReceiver";
    /**
     * 自定义消息后的回调
     */
    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        // Custom messages are only logged; their extras are not parsed or posted anywhere.
        Log.e(TAG, "[onMessage] " + customMessage.extra);
    }

    /**
     * 打开通知栏消息时执行
     */
    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        // Opening a notification only logs its extras; this receiver launches no screen from it.
        Log.e(TAG, "[onNotifyMessageOpened] " + notificationMessage.notificationExtras);
    }

    /**
     * 用户通知栏多条按钮点击
     */
    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        Bundle bundle = intent.getExtras();
        // The action extra is read by the literal key shown; when it is absent the branch below
        // logs that it is null.
        String nActionExtra = bundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");
        //开发者根据不同 Action 携带的 extra 字段来分配不同的动作
        if (nActionExtra != null) {
            Log.d(TAG, nActionExtra);
        } else {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
        }
    }

    /**
     * 收到通知后的回调
     * 接受到通知栏消息时执行
     */
    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage);
        Log.e(TAG, "[onNotifyMessageArrived] " + notificationMessage.notificationExtras);

        // Parsing runs only when the extras are non-empty and pass the JSON check, so plain-text
        // or missing extras post nothing.
        if (!TextUtils.isEmpty(notificationMessage.notificationExtras) && StringUtils.isJSON(notificationMessage.notificationExtras)) {
            // The anonymous TypeToken subclass captures PushExtra as the target type for
            // Convert.fromJson.
            PushExtra pushExtra = Convert.fromJson(notificationMessage.notificationExtras, new TypeToken<PushExtra>() {
            }.getType());
            // A missing or unknown push type parses as UNKNOWN, so nothing is posted for it.
            switch (pushExtra.getPushType()) {
                case TYPE_100:
                    //好友申请
                    EventBus.getDefault().post(EventName.REFRESH_FRIEND_APPLY_NUMBER);
                    break;
                // An accepted friend request changes both the pending count and the friend list,
                // so two events are posted in that order.
                case TYPE_105:
                    //好友申请被同意
                    EventBus.getDefault().post(EventName.REFRESH_FRIEND_APPLY_NUMBER);
                    EventBus.getDefault().post(EventName.REFRESH_FRIEND);
                    break;
                // Cases 200 to 206 have no break and fall through to the 300 group, so each listed
                // type from TYPE_200 through TYPE_401 posts REFRESH_INTERACT_MESSAGE.
                case TYPE_200:
                case TYPE_201:
                case TYPE_202:
                case TYPE_203:
                case TYPE_204:
                case TYPE_205:
                case TYPE_206:
                    //互动交互
                case TYPE_300:
                case TYPE_302:
                case TYPE_400:
                case TYPE_401:
                    EventBus.getDefault().post(EventName.REFRESH_INTERACT_MESSAGE);
                    break;
                // Each listed 5xx type posts a single REFRESH_USERINFO event.
                case TYPE_500:
                case TYPE_501:
                case TYPE_502:
                case TYPE_504:
                case TYPE_505:
                case TYPE_506:
                case TYPE_508:
                case TYPE_509:
                    //更新用户信息
                    EventBus.getDefault().post(EventName.REFRESH_USERINFO);
                    break;
                // Any push type not listed above is ignored.
                default:
                    break;
            }
        }
    }

    /**
     * 用户划掉通知后的回调
     */
    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage notificationMessage) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + notificationMessage);
    }

    /**
     * The registration ID is only logged here; this receiver neither stores nor sends it.
     */
    @Override
    public void onRegister(Context context, String registerID) {
        Log.e(TAG, "[onRegister] " + registerID);
    }

    /**
     * 连接状态变化的回调
     */
    @Override
    public void onConnected(Context context, boolean connected) {
        Log.e(TAG, "[onConnected] " + connected);
    }

    /**
     * 命令执行结果回调
     */
    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        // The tag, alias and mobile-number result callbacks only defer to the base receiver and
        // add no handling of their own.
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {

        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }

    @Override
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {
        super.onNotificationSettingsCheck(context, isOn, source);
        // Logged after the base call, with the setting state and the source value as delivered.
        Log.e(TAG, "[onNotificationSettingsCheck] isOn:" + isOn + ",source:" + source);
    }
}
