/*
 * Application class that also serves as the IM MyApplication. onCreate stores the single instance,
 * initializes LitePal and builds the shared OkHttp client used by OkGo. When app.server is set,
 * the JVM default proxy selector sends other connections through that address, and OkHttp requests
 * are rewritten to it with Glide switched onto the same client. initThirtyPlugins is a separate
 * step for push, WeChat and Douyin setup that callers run when it is allowed.
 */
package com.sysaza.app;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.DouYinOpenConfig;
import com.lzy.okgo.OkGo;
import com.renvovan.rainbowchat.MyApplication;
import com.sysaza.app.constant.Constant;
import com.sysaza.app.wxapi.WechatUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cn.jpush.android.api.JPushInterface;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;

import org.litepal.LitePal;

/**
 * 应用入口。Android 每个进程只有一个 Application，所以 App 就是 IM 部分的 MyApplication
 * （App extends MyApplication，MyApplication.getInstance() 与 App.getApp() 是同一个对象）。
 */
public class App extends MyApplication {

    /**
     * 设置项：系统属性 app.server（如 http://127.0.0.1:18080）。设置后 App 的 HTTP 客户端（Glide 的图片也经它）
     * 把每个请求连同路径和查询串发往该地址，其余 HTTP 连接以它为代理，IM 服务器地址与 OSS 地址也取自它；
     * 未设置时用代码里的地址。
     */
    public static final String SERVER_PROPERTY = "app.server";

    /**
     * Set in onCreate; getApp returns null before that.
     */
    private static App app;

    public static App getApp() {
        return app;
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getApp is already non-null for any code that runs
        // during it.
        app = this;
        super.onCreate();
        LitePal.initialize(this);
        // 15 s to connect, 30 s per read or write.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);
        HttpUrl server = getServer();
        if (server != null) {
            // 其余按 URL 直连的请求（文件下载等）经此地址代理
            ProxySelector.setDefault(new ProxySelector() {
                @Override
                public List<Proxy> select(URI uri) {
                    // Every URI, whatever its scheme or host, gets the same HTTP proxy at the
                    // server's host and port.
                    return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(server.host(), server.port())));
                }

                @Override
                public void connectFailed(URI uri, SocketAddress address, IOException e) {
                }
            });
            // NO_PROXY keeps OkHttp off the selector above, because the interceptor already
            // retargets requests: scheme, host and port come from app.server while path and query
            // stay.
            builder.proxy(Proxy.NO_PROXY).addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .url(chain.request().url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build())
                    .build()));
        }
        OkHttpClient client = builder.build();
        // OkGo gets the same client, so its requests share the timeouts and the rewrite.
        OkGo.getInstance().init(this).setOkHttpClient(client);
        if (server != null) {
            // 图片（OSS 的 https 地址）经上面的拦截器发往该地址：HTTP 代理传不了 https
            Glide.get(this).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
        }
    }

    /**
     * @return 设置项 app.server 指向的地址，未设置时为 null
     */
    public static HttpUrl getServer() {
        // An empty property counts as unset.
        String server = System.getProperty(SERVER_PROPERTY);
        // An unparsable value also returns null, so it is treated as unset as well.
        return server == null || server.isEmpty() ? null : HttpUrl.parse(server);
    }

    /**
     * 初始化第三方插件：同意隐私协议后，或已登录用户启动时调用
     */
    public void initThirtyPlugins() {
        // Push debug logging follows the build type.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
        WechatUtils.getWechatApi();
        DouYinOpenApiFactory.init(new DouYinOpenConfig(Constant.DOUYIN_CLIENT_KEY));
    }
}
