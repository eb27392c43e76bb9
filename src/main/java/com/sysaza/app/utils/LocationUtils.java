/*
 * Starts an AMap location request in high-accuracy mode with address lookup. Each call builds a
 * new client that the method does not keep, so results arrive only through the listener.
 */
package com.sysaza.app.utils;

import android.content.Context;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 高德定位
 */
public class LocationUtils {

    private LocationUtils() {
    }

    /**
     * 开始定位，结果回调给 listener
     *
     * @param onceLocation true 只定位一次
     */
    public static void initLocation(Context context, boolean onceLocation, AMapLocationListener listener) {
        // The application context keeps the client from holding on to the calling activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(onceLocation);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        client.startLocation();
    }
}
