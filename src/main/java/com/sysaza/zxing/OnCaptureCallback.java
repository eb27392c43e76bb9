package com.sysaza.zxing;

/**
 * 扫码结果回调。
 */
public interface OnCaptureCallback {

    /**
     * 扫到码时在主线程回调
     *
     * @param result 码的内容
     * @return true 表示已处理，停止扫码（再次 onResume 时继续）；false 表示继续扫码
     */
    boolean onResultCallback(String result);
}
