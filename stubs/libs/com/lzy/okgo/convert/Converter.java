// Stand-in for OkGo 3 (com.lzy.okgo, not served): turns an okhttp response into the callback's type.
package com.lzy.okgo.convert;

public interface Converter<T> {

    /** Runs on the background thread that received the response. */
    T convertResponse(okhttp3.Response response) throws Throwable;
}
