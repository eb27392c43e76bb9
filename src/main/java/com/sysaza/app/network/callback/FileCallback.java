package com.sysaza.app.network.callback;

//文件回调接口
public interface FileCallback {


    /**
     * Called once with the resulting file path when the operation finishes.
     */
    void onSuccess(String path);   //文件处理成功回调


    void onProgress(float progress);    //文件处理进度

    /**
     * Called in place of onSuccess; no cause is passed.
     */
    void onFailed();   //文件处理失败回调
}
