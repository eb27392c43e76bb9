// Stand-in for MobileIMSDK's message events (net.x52im.mobileimsdk, not served); fired on the main thread
// by ClientCoreSDK.
package net.x52im.mobileimsdk.android.event;

public interface ChatMessageEvent
{
    /** 收到一条数据包（fingerPrintOfProtocal 仅 QoS 包有，否则为 null） */
    void onRecieveMessage(String fingerPrintOfProtocal, String userid, String dataContent, int typeu);

    /** 收到服务端的错误应答 */
    void onErrorResponse(int errorCode, String errorMsg);
}
