// Stand-in for MobileIMSDK's QoS events (net.x52im.mobileimsdk, not served); fired on the main thread
// by ClientCoreSDK.
package net.x52im.mobileimsdk.android.event;

import java.util.ArrayList;

import net.x52im.mobileimsdk.server.protocal.Protocal;

public interface MessageQoSEvent
{
    /** 超时仍未收到应答的 QoS 包 */
    void messagesLost(ArrayList<Protocal> lostMessages);

    /** 指纹为 theFingerPrint 的 QoS 包已被对方（或代收的服务端）收到 */
    void messagesBeReceived(String theFingerPrint);
}
