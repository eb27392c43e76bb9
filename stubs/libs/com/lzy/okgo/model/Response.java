// Stand-in for OkGo 3 (com.lzy.okgo, not served): the outcome handed to onSuccess/onError.
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;
    private Throwable throwable;
    private okhttp3.Response rawResponse;

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.body = body;
        response.rawResponse = rawResponse;
        return response;
    }

    public static <T> Response<T> error(Throwable throwable, okhttp3.Response rawResponse) {
        Response<T> response = new Response<>();
        response.throwable = throwable;
        response.rawResponse = rawResponse;
        return response;
    }

    public T body() {
        return body;
    }

    /** HTTP status, -1 when no response came. */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    public Throwable getException() {
        return throwable;
    }

    public boolean isSuccessful() {
        return throwable == null;
    }
}
