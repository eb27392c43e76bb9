// Stand-in for the RainbowAV SDK (net.x52im.rainbowav, not served): the stand-in engine takes calls on any
// device (it carries no media), so video is always reported as supported.
package net.x52im.rainbowav.sdk.util;

public class DeviceUtil
{
    /** 0 支持，1 设备不支持，2 系统版本不支持 */
    public static int getDeviceVideoSupport()
    {
        return 0;
    }
}
