// Stand-in for MobileIMSDK's client configuration (net.x52im.mobileimsdk, not served): the address of the
// IM server the client connects to (set by IMClientManager before it logs in).
package net.x52im.mobileimsdk.android.conf;

public class ConfigEntity
{
    /** IM 服务器的主机名或 IP */
    public static String serverIP = null;
    /** IM 服务器的 TCP 端口 */
    public static int serverPort = 0;
}
