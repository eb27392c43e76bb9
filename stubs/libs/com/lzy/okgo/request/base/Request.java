// Stand-in for OkGo 3 (com.lzy.okgo, not served): base of the request builders. Collects url, headers
// and params, runs the call on OkHttp's background threads and delivers the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;

@SuppressWarnings("unchecked")
public abstract class Request<T, R extends Request> {

    protected final String url;
    protected final Headers.Builder headers = new Headers.Builder();
    protected final Map<String, String> params = new LinkedHashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public R headers(String key, String value) {
        if (key != null && value != null) headers.set(key, value);
        return (R) this;
    }

    public R params(Map<String, String> params, boolean... isReplace) {
        if (params != null) {
            // isReplace is ignored, and a later value for a key always replaces the earlier one;
            // OkGo keeps several values per key when isReplace is false.
            for (Map.Entry<String, String> e : params.entrySet()) params(e.getKey(), e.getValue());
        }
        return (R) this;
    }

    public R params(String key, String value) {
        if (key != null && value != null) params.put(key, value);
        return (R) this;
    }

    public R params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    /** The okhttp request this builder stands for. */
    protected abstract okhttp3.Request generateRequest(Callback<T> callback);

    /** Runs the request on the calling thread. */
    public okhttp3.Response execute() throws IOException {
        return OkGo.getInstance().getOkHttpClient().newCall(generateRequest(null)).execute();
    }

    /** Runs the request in the background; the callback's methods are called on the main thread. */
    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        okGo.getDelivery().post(() -> callback.onStart(this));
        final okhttp3.Request request;
        try {
            request = generateRequest(callback);
        } catch (RuntimeException e) {
            deliver(callback, Response.error(e, null));
            return;
        }
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                // Every non-2xx status becomes an error here, while OkGo fails only on 404 and 5xx
                // and passes other codes on to convertResponse.
                if (!raw.isSuccessful()) {
                    raw.close();
                    deliver(callback, Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()), raw));
                    return;
                }
                try {
                    T body = callback.convertResponse(raw);
                    deliver(callback, Response.success(body, raw));
                } catch (Throwable t) {
                    deliver(callback, Response.error(t, raw));
                } finally {
                    raw.close();
                }
            }
        });
    }

    private void deliver(Callback<T> callback, Response<T> response) {
        OkGo.getInstance().getDelivery().post(() -> {
            if (response.isSuccessful()) callback.onSuccess(response);
            else callback.onError(response);
            callback.onFinish();
        });
    }
}
