// Stand-in for MobileIMSDK's sender (net.x52im.mobileimsdk, not served): builds the client's packets and
// hands them to ClientCoreSDK, which owns the connection and the wire format.
package net.x52im.mobileimsdk.android.core;

import android.os.AsyncTask;

import net.x52im.mobileimsdk.android.ClientCoreSDK;
import net.x52im.mobileimsdk.server.protocal.Protocal;
import net.x52im.mobileimsdk.server.protocal.c.PLoginInfo;

public class LocalDataSender
{
    private static LocalDataSender instance = null;

    public static LocalDataSender getInstance()
    {
        if (instance == null)
            instance = new LocalDataSender();
        return instance;
    }

    /**
     * 发送一条通用数据包（发送者为当前登录用户）。QoS 为 true 而 fingerPrint 为 null 时生成指纹。
     *
     * @return 0 表示已发出，其它表示未能发出（未连接或写失败）
     */
    public int sendCommonData(String dataContent, String to_user_id, boolean QoS, String fingerPrint, int typeu)
    {
        if (QoS && fingerPrint == null)
            fingerPrint = Protocal.genFingerPrint();
        Protocal p = new Protocal(2, dataContent, ClientCoreSDK.getInstance().getCurrentLoginUserId(), to_user_id, QoS, fingerPrint, typeu);
        return ClientCoreSDK.getInstance().sendData(p);
    }

    /**
     * 发送注销包并断开连接（此后不再自动重连）。
     *
     * @return 0 表示注销包已发出
     */
    public int sendLoginout()
    {
        return ClientCoreSDK.getInstance().sendLogout();
    }

    /**
     * 连接 IM 服务器并发送登录包（后台线程），然后在主线程以发送结果码（0 表示已发出）调用
     * fireAfterSendLogin；登录结果随后由 ChatBaseEvent.onLoginResponse 送达。
     */
    public abstract static class SendLoginDataAsync extends AsyncTask<Object, Integer, Integer>
    {
        protected PLoginInfo loginInfo = null;

        public SendLoginDataAsync(PLoginInfo loginInfo)
        {
            this.loginInfo = loginInfo;
        }

        @Override
        protected Integer doInBackground(Object... params)
        {
            return ClientCoreSDK.getInstance().sendLogin(loginInfo);
        }

        @Override
        protected void onPostExecute(Integer code)
        {
            fireAfterSendLogin(code);
        }

        protected abstract void fireAfterSendLogin(int code);
    }
}
