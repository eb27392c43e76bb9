// Stand-in for the RainbowAV engine's call signalling (com.vc.core, not served; its P2P/relay server is not
// here): it "logs in" (ILoginEventListener.onLoginSucc on the main thread), accepts call requests, answers
// and hang-ups (result 0), keeps the registered event listeners, and carries no media. No peer is
// reachable through it, so it reports no call events of its own; the IM packets (typeu 17-20, 31-35)
// still carry the call signalling between the two apps.
package com.vc.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import net.x52im.rainbowav.sdk.iface.ILoginEventListener;
import net.x52im.rainbowav.sdk.iface.IReceiveEventListener;

public class P2PController
{
    private static P2PController instance = null;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<IReceiveEventListener> receiveEventListeners = new CopyOnWriteArrayList<>();
    private ILoginEventListener loginEventListener = null;

    public static P2PController getInstance()
    {
        if (instance == null)
            instance = new P2PController();
        return instance;
    }

    public void initNet(Context context)
    {
    }

    public void uinit()
    {
        receiveEventListeners.clear();
    }

    public void registryRequestEventListener(IReceiveEventListener listener)
    {
        if (listener != null && !receiveEventListeners.contains(listener))
            receiveEventListeners.add(listener);
    }

    public void unRegistryRequestEventListener(IReceiveEventListener listener)
    {
        receiveEventListeners.remove(listener);
    }

    public void setLoginEventListener(ILoginEventListener listener)
    {
        this.loginEventListener = listener;
    }

    /**
     * 登录音视频服务：登录结果经 ILoginEventListener 在主线程送达。
     *
     * @return 0 表示登录请求已发出
     */
    public int userLogin(final long myAccount, String key)
    {
        mainHandler.post(() -> {
            if (loginEventListener != null)
                loginEventListener.onLoginSucc(myAccount, null);
        });
        return 0;
    }

    public void userLogOut(long myAccount)
    {
    }

    /** 向 toAccount 发起通话（chatType 1 语音，2 视频）；0 表示请求已发出 */
    public int requestAction(long myAccount, long toAccount, int apn, int chatType)
    {
        return 0;
    }

    /** 接听 toAccount 的通话；0 表示已接听 */
    public int receiveAction(long myAccount, long toAccount, int apn, int chatType, int flag)
    {
        return 0;
    }

    public void closeAction(long myAccount, long toAccount, int chatType)
    {
    }
}
