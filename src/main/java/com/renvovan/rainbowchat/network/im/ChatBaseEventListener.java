/*
 * Receives the IM SDK's connection events (link closed, login result, kicked out) and passes them
 * on to up to three optional observers stored in fields; each is null-checked before use, so any
 * of them may be unset. A successful login (code 0) notifies the launch observer once and then
 * drops it, then runs afterLinkSucess to reload rosters and groups, log into the VV provider and
 * fetch offline data. Link loss and both login outcomes also reach the network-status and
 * video-chat observers. A kickout turns off auto-login and logs the user out, through a dialog
 * when an activity is in front and a toast otherwise.
 */
package com.renvovan.rainbowchat.network.im;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.sysaza.app.utils.AppManager;
import com.selsatec.android.widget.WidgetUtils;
import com.selsatec.android.widget.alert.AlertDialog;
import com.renvovan.rainbowchat.MyApplication;
import com.renvovan.rainbowchat.R;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VVP2PProvider;
import com.renvovan.rainbowchat.logic.chat_friend.vv.VideoActivityNew;
import com.renvovan.rainbowchat.logic.more.MoreActivity;
import com.renvovan.rainbowchat.network.http.async.QueryOfflineBeAddFriendsReqAsync;
import com.renvovan.rainbowchat.network.http.async.QueryOfflineChatMsgAsync;
import com.renvovan.rainbowchat.utils.PreferencesToolkits;

import java.text.MessageFormat;
import java.util.Observer;

import net.x52im.mobileimsdk.android.event.ChatBaseEvent;
import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

/**
 * 底层消息服务监听对象。
 * <p>
 * 进程作用域监听对象。
 */
public class ChatBaseEventListener implements ChatBaseEvent
{
    private final static String TAG = "ChatBaseEventListener";

    //  ==缓存变量区域 开始 == ==
    /**
     * 应用启动页（应用入口activity）的观察者对象
     */
    private Observer loginOkForLaunchObserver = null;
    /**
     * 视频聊天页面的观察者对象
     */
    private VideoActivityNew.BaseEventForVideoChatObserver baseEventForVideoChatObserver = null;
    /**
     * 网络连接中断/恢复的通知
     */
    private Observer networkStatusObserver = null;
    //  ==缓存变量区域 结束 == ==

    private Context context = null;

    /**
     * The context is kept for the listener's whole life and used for toasts, string resources and
     * starting the offline-query tasks.
     */
    public ChatBaseEventListener(Context context)
    {
        this.context = context;
    }

    @Override
    public void onLinkClose(int code)
    {
        // The network-status observer gets update(null, null) with no payload, so it has to read
        // the connection state itself; only the video-chat observer receives the close code.
        Log.e(TAG, "服务器连接已断开，error：" + code);
        // 给观察者发送连接被断开的通知
        if (networkStatusObserver != null)
            networkStatusObserver.update(null, null);
        // 给观察者发送连接被断开的通知
        if (baseEventForVideoChatObserver != null)
            baseEventForVideoChatObserver.onChatLinkCloseMessage_atVideoChatting(code);
        // Marks every friend offline at once, so the roster never shows stale online states while
        // the link is down.
        MyApplication.getInstance().getIMClientManager().getFriendsListProvider().offlineAll(); // 网络断开时立即把好友列表中的在线状态清除
    }

    @Override
    public void onLoginResponse(int code)
    {
        // Only 0 counts as success; any other code takes the failure branch.
        if (code == 0)
        {
            Log.i(TAG, "连接IM服务器成功！服务端响应码=" + code);

            // 给应用启动页（应用入口activity）的观察者发送即时通讯已准备完毕的通知
            if (loginOkForLaunchObserver != null)
            {
                // The login code (always 0 here) is passed as the argument; after the reference is
                // cleared, later successful reconnects skip this block unless a new observer is
                // registered.
                loginOkForLaunchObserver.update(null, code);
                // 重要：只通知一次，用完立即释放引用，不然可能内存泄露哦
                loginOkForLaunchObserver = null;
            }

            // Runs on every successful login, reconnects included, so each step inside must
            // tolerate being repeated.
            afterLinkSucess();
        }
        else
        {
            // The code is inserted into the login_failure_by_code text with MessageFormat. On
            // failure afterLinkSucess is skipped, but the two observers below are still notified
            // for either outcome.
            WidgetUtils.showToast(context, MessageFormat.format(context.getResources().getString(R.string.login_failure_by_code), code), WidgetUtils.ToastType.ERROR);
            Log.e(TAG, "与IM服务器连接失败，错误代码：" + code);
        }

        // 给观察者发送登录结果的通知
        if (networkStatusObserver != null)
            networkStatusObserver.update(null, null);
        // 给观察者发送登录结果的通知
        if (baseEventForVideoChatObserver != null)
            baseEventForVideoChatObserver.onChatLoginMessage_atVideoChatting(code);
    }

    @Override
    public void onKickout(PKickoutInfo kickoutInfo) {
        // Code 1 selects the duplicate-login text, code 2 the admin text, and any other code
        // formats kickout_prompt_comtent_others with the server's reason.
        Log.e(TAG, "【DEBUG_UI】已收到服务端的\"被踢\"指令，kickoutInfo.code：" + kickoutInfo.getCode());
        String kickMsg;
        if(kickoutInfo.getCode() == 1){
            kickMsg =context.getString(R.string.kickout_prompt_comtent_duplicate_login);
        }else if(kickoutInfo.getCode() == 2){
            kickMsg =context.getString(R.string.kickout_prompt_comtent_for_admin);
        }else{
            kickMsg = MessageFormat.format(context.getString(R.string.kickout_prompt_comtent_others),kickoutInfo.getReason());
        }
        // 设置不可自动登录
        PreferencesToolkits.setAutoLogin(context, false);
        // Auto-login is already off before either exit path runs. The dialog needs an activity
        // rather than the stored context; in it, touches outside do not dismiss it, and logout
        // happens in the positive-button callback.
        Activity activity = AppManager.currentActivity();
        // With no foreground activity the user sees a toast and is logged out directly.
        if (activity == null) {
            WidgetUtils.showToast(context, kickMsg, WidgetUtils.ToastType.WARN);
            // Logs out immediately, and the return keeps the dialog code from running without an
            // activity.
            MoreActivity.exitAndGotoLogin(context);
            return;
        }
        //弹窗警告
        new AlertDialog.Builder(activity)
                .setTitle("当前账号在另一台设备登录")
                .setMessage(kickMsg)
                .setPositiveButton(context.getString(R.string.general_got_it), (dialog, which) -> MoreActivity.exitAndGotoLogin(context)).show().setCanceledOnTouchOutside(false);
    }

    /**
     * 每次与MobileIMserver连接登陆成功后调用。
     * <p>
     * 此方法中可实现一些每次成功连上服务器时需要做的事.
     */
    private void afterLinkSucess() {
        // Each step is started without waiting for its result: roster refresh, group refresh, VV
        // login with the local user's uid, offline chat messages, then offline friend requests.
        Log.e(TAG,"afterLinkSucess: ");

        // * 刷新好友（花名册）列表
        MyApplication.getInstance().getIMClientManager().getFriendsListProvider().refreshRosterAsync(context);
        // * 刷新群组列表
        MyApplication.getInstance().getIMClientManager().getGroupsProvider().refreshGroupsListAsync(context);

        //新增登陆vv服务器
        VVP2PProvider.getInstance(MyApplication.getInstance())
                .login(MyApplication.getInstance().getIMClientManager().getLocalUserInfo().getUser_uid());

        // * 查询离线消息（普通聊天消息）
        new QueryOfflineChatMsgAsync(context).execute();

        // * 查询离线的加好友请求
        new QueryOfflineBeAddFriendsReqAsync(context).execute();
    }



    //  ==观察者列表和getset 区域 开始 == ==

    /**
     * 应用启动页（应用入口activity）的观察者对象
     */
    public Observer getLoginOkForLaunchObserver()
    {
        return loginOkForLaunchObserver;
    }

    /**
     * 应用启动页（应用入口activity）的观察者对象
     */
    public void setLoginOkForLaunchObserver(Observer loginOkForLaunchObserver)
    {
        // The observer is one-shot: onLoginResponse clears it after the first successful login it
        // sees.
        this.loginOkForLaunchObserver = loginOkForLaunchObserver;
    }


    /**
     * 视频聊天界面（VideoActivity）的观察者
     */
    public VideoActivityNew.BaseEventForVideoChatObserver getBaseEventForVideoChatObserver()
    {
        return baseEventForVideoChatObserver;
    }

    /**
     * 视频聊天界面（VideoActivity）的观察者
     */
    public void setBaseEventForVideoChatObserver(VideoActivityNew.BaseEventForVideoChatObserver baseEventForVideoChatObserver)
    {
        // Unlike the launch observer, this one is kept until it is replaced or set to null.
        this.baseEventForVideoChatObserver = baseEventForVideoChatObserver;
    }

    public Observer getNetworkStatusObserver() {
        return networkStatusObserver;
    }

    /**
     * Called with null arguments on link close and after every login response.
     */
    public void setNetworkStatusObserver(Observer networkStatusObserver) {
        this.networkStatusObserver = networkStatusObserver;
    }

    //  ==观察者列表和getset 区域 结束 == ==
}
