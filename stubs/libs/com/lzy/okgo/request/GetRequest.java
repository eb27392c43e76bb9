// Stand-in for OkGo 3 (com.lzy.okgo, not served): GET; the params travel as the query string.
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.request.base.Request;

import java.util.Map;

import okhttp3.HttpUrl;

public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request generateRequest(Callback<T> callback) {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            urlBuilder.addQueryParameter(e.getKey(), e.getValue());
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build()).headers(headers.build()).get().build();
    }
}
