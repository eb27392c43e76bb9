/*
 * Gets the device's current position once for each startLocation call, using the AMap location
 * client. The constructor builds the callback before the client because initLocation registers
 * whatever listener exists at that moment. The options ask for updates every two seconds, but the
 * callback stops the client on the first non-null result. A good fix is kept in location and
 * reported through whenLocationSucess; an error becomes a message for showHint. Subclasses supply
 * both hooks, and onDestroy releases the client.
 */
package com.renvovan.rainbowchat.logic.chat_root.sendlocation.impl;

import android.app.Activity;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationSPUtils;
import com.renvovan.rainbowchat.logic.chat_root.sendlocation.utils.LocationUtils;

/**
 * 获取自己当前位置的包装控制类。
 */
public abstract class GetMyselfLocationWrapper {
    private static final String TAG = GetMyselfLocationWrapper.class.getSimpleName();

	private Activity parentActivity = null;

    private AMapLocationListener mAMapLocationListener = null;
    private AMapLocationClient locationClient = null;
    
    private AMapLocation location = null;

    /**
     * true表示要把本次获取到的位置信息缓存到本地存储中哟。
     */
    private boolean dontSaveLocation = true;
    
    public GetMyselfLocationWrapper(Activity activity, boolean alwaysMove) {
    	this.parentActivity = activity;
    	this.dontSaveLocation = alwaysMove;
    	
    	this.initListener();
    	this.initLocation();
    }

	private void initLocation() {
        // Once a client exists, later calls leave it and its options and listener untouched.
        if(this.locationClient == null) {
        	try {
				// If construction throws, the client stays null and its setup is skipped until
				// a later call retries.
				locationClient = new AMapLocationClient(this.parentActivity.getApplicationContext());
			} catch (Exception e) {
				e.printStackTrace();
			}
            if(locationClient == null)
            	return;
            locationClient.setLocationOption(getDefaultOption());
            //设置定位监听
            locationClient.setLocationListener(mAMapLocationListener);
        }
	}

    private void initListener() {
        //设置定位回调监听
        mAMapLocationListener = new AMapLocationListener(){
            @Override
            public void onLocationChanged(AMapLocation loc) {
            	try {
					if (loc != null) {
						// Stopping first turns the two-second interval mode into a single fix. It
						// runs for error results too, so a failed attempt also ends the updates.
						stopLocation();

						if (loc.getErrorCode() == 0) {
							// Set before whenLocationSucess, so the hook can read the fix through
							// getCurrentLocation.
							GetMyselfLocationWrapper.this.location = loc;
							
							if(GetMyselfLocationWrapper.this.dontSaveLocation) {
								LocationSPUtils.putString(parentActivity, "locationInfo", new Gson().toJson(GetMyselfLocationWrapper.this.location));
							}
							
							GetMyselfLocationWrapper.this.whenLocationSucess();
						} else {
							//显示错误信息ErrCode是错误码，errInfo是错误信息
							Log.e(TAG, "【位置消息】location Error, ErrCode:"
									+ loc.getErrorCode() + ", errInfo:"
									+ loc.getErrorInfo());

							// 将错误码转换为对应的文字显示
							String errorDesc = LocationUtils.getLocationErrorDesc(loc.getErrorCode());
							showHint(errorDesc);
						}
					} else {
						showHint("获取位置的过程发生了错误，请稍后再试(loc==null)。");
					}
				} catch (Exception e) {
					Log.w(TAG, e);
					showHint("获取位置的过程发生了错误，请稍后再试。");
				}
            }
        };
    }

	private AMapLocationClientOption getDefaultOption(){
		// Builds a new option set for each client: high-accuracy mode, 30000 ms network timeout,
		// 2000 ms interval, reverse-geocoded address, Wi-Fi scanning and mock positions allowed.
		// The protocol setter is static, so it applies at class level rather than to mOption.
		AMapLocationClientOption mOption = new AMapLocationClientOption();
		// 可选，设置定位模式，可选的模式有高精度、仅设备、仅网络。默认为高精度模式
	    mOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
	    // 可选，设置是否GPS优先
	    mOption.setGpsFirst(false);
	    /**
	     	可选，设置网络请求超时时间。默认为30秒。在仅设备模式下无效
		*/
		mOption.setHttpTimeOut(30000);
		/**
		 	可选，设置定位间隔。默认为2秒
		 */
		mOption.setInterval(2000);
		/**
		 	可选，设置是否返回逆地理地址信息。默认是true
		 */
		mOption.setNeedAddress(true);
		/**
		 	可选，设置是否单次定位。默认是false
		 */
		mOption.setOnceLocation(false);
		/**
		 	可选，设置是否等待WiFi刷新
		 */
		mOption.setOnceLocationLatest(false);
		/**
		 	设置网络请求的协议为HTTP
		 */
		AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
		/**
		 	可选，设置是否使用传感器。默认是false
		 */
	    mOption.setSensorEnable(false);
	    /**
	     	可选，设置是否开启wifi扫描。默认为true
	     	// 如果设置为false会同时停止主动刷新，停止以后完全依赖于系统刷新，定位位置可能存在误差
	     */
	    mOption.setWifiScan(true);
	    /**
		 	可选，设置是否使用模拟位置。改为false后,不允许模拟位置
		 */
        mOption.setMockEnable(true);
	    return mOption;
	}
    
    public AMapLocation getCurrentLocation() {
    	// Stays null until the first successful fix; error results never overwrite it.
    	return this.location;
    }
    
    /**
     * 开始定位。
     */
    public void startLocation() {
    	// initLocation runs first so a client that failed to build earlier gets another try; if it
    	// is still null, nothing starts.
    	this.initLocation();
    	if(locationClient != null)
    		locationClient.startLocation();
    }
    
    /**
     * 停止定位。
     */
    public void stopLocation() {
    	if(locationClient != null)
    		locationClient.stopLocation();
    }
    public void onDestroy() {
    	if(locationClient != null)
    		locationClient.onDestroy();
    }

    protected abstract void whenLocationSucess();
    
    /**
     * Receives readable text: either the AMap error code mapped by LocationUtils or a fixed
     * message.
     */
    protected abstract void showHint(String hintContent);
}
