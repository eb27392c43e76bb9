/*
 * Starts a map location client in high-accuracy mode with address lookup, once or continuously,
 * and hands the running client back to the caller, who owns stopping it.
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
     * @return 定位客户端：调用方不再需要定位时（如界面销毁时）调用它的 onDestroy，停止定位并释放 listener
     */
    public static AMapLocationClient initLocation(Context context, boolean onceLocation, AMapLocationListener listener) {
        // The client gets the application context, so it does not hold the passed context, such as
        // an activity.
        AMapLocationClient client = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setOnceLocation(onceLocation);
        option.setNeedAddress(true);
        client.setLocationOption(option);
        client.setLocationListener(listener);
        // The client is already started when returned, and results arrive through the listener.
        client.startLocation();
        return client;
    }
}
