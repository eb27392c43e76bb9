// Stand-in for MobileIMSDK's link events (net.x52im.mobileimsdk, not served); fired on the main thread
// by ClientCoreSDK.
package net.x52im.mobileimsdk.android.event;

import net.x52im.mobileimsdk.server.protocal.s.PKickoutInfo;

public interface ChatBaseEvent
{
    /** 服务端对登录包的应答：0 表示登录成功，其它为服务端给出的错误码 */
    void onLoginResponse(int errorCode);

    /** 已登录的连接断开（-1 表示网络断开）；SDK 随后会自动重连并重新登录 */
    void onLinkClose(int errorCode);

    /** 被服务端踢出（1 重复登录，2 被管理员踢出）；SDK 不再自动重连 */
    void onKickout(PKickoutInfo kickoutInfo);
}
