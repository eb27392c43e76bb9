// Stand-in for the RainbowAV SDK (net.x52im.rainbowav, not served): network checks, from Android's
// ConnectivityManager.
package net.x52im.rainbowav.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil
{
    /** 当前是否有可用的网络连接 */
    public static boolean isNetSupport(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /** 当前网络的类型（ConnectivityManager.TYPE_*），无网络时为 -1 */
    public static int getApn(Context context)
    {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    private static NetworkInfo activeNetwork(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
