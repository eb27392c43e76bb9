// Stand-in for OkGo 3 (com.lzy.okgo, not served): entry point over the served OkHttp 3.14.9.
// Holds the OkHttpClient requests go through and the main-thread Handler callbacks are posted on.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo INSTANCE = new OkGo();

    private Application context;
    private OkHttpClient okHttpClient;
    private Handler delivery;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public OkGo init(Application app) {
        context = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
        return this;
    }

    public synchronized OkHttpClient getOkHttpClient() {
        // Falls back to a plain OkHttpClient with OkHttp's 10-second default timeouts, while
        // OkGo's own default client uses 60-second timeouts.
        if (okHttpClient == null) okHttpClient = new OkHttpClient();
        return okHttpClient;
    }

    /** Handler of the main thread; every callback method runs through it. */
    public synchronized Handler getDelivery() {
        if (delivery == null) delivery = new Handler(Looper.getMainLooper());
        return delivery;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }
}
