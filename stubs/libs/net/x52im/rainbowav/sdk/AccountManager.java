// Stand-in for the RainbowAV SDK (net.x52im.rainbowav, not served): the account the engine is logged in as.
package net.x52im.rainbowav.sdk;

public class AccountManager
{
    /** 当前登录的音视频帐号（0 表示未登录） */
    public static long myAccount = 0;
}
