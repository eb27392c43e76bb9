// Stand-in for MobileIMSDK's login packet body (net.x52im.mobileimsdk, not served).
package net.x52im.mobileimsdk.server.protocal.c;

public class PLoginInfo
{
    private String loginUserId;
    private String loginToken;

    public PLoginInfo(String loginUserId, String loginToken)
    {
        this.loginUserId = loginUserId;
        this.loginToken = loginToken;
    }

    public String getLoginUserId()
    {
        return loginUserId;
    }

    public String getLoginToken()
    {
        return loginToken;
    }
}
