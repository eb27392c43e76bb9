// Stand-in for MobileIMSDK's kick-out packet body (net.x52im.mobileimsdk, not served).
package net.x52im.mobileimsdk.server.protocal.s;

public class PKickoutInfo
{
    /** 1 重复登录，2 被管理员踢出，其它见 reason */
    private int code;
    private String reason;

    public PKickoutInfo(int code, String reason)
    {
        this.code = code;
        this.reason = reason;
    }

    public int getCode()
    {
        return code;
    }

    public String getReason()
    {
        return reason;
    }
}
