/*
 * Funnels OkGo results into one onResponse hook. convertResponse parses the body with JsonConvert
 * for the subclass's type argument. The success and error paths both pass that body to onResponse,
 * or a fallback BaseData with code UNKNOWN when the body is null.
 */
package com.sysaza.app.network.callback;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.network.JsonConvert;
import com.sysaza.app.network.RequestCode;
import com.lzy.okgo.callback.AbsCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;

public abstract class JsonCallback<T> extends AbsCallback<T> {
    @Override
    public T convertResponse(Response response) throws Throwable {
        //需要数据解析的泛型
        Type type = ((ParameterizedType) this.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        JsonConvert<T> convert = new JsonConvert<>(type);
        return convert.convertResponse(response);
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<T> response) {
        onResponse((T) (response.body() == null ? getBaseData() : response.body()));
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<T> response) {
        super.onError(response);
        // Errors also land in onResponse, so implementers tell outcomes apart by the code.
        onResponse((T) (response.body() == null ? getBaseData() : response.body()));
    }

    public BaseData getBaseData() {
        BaseData baseData = new BaseData<>();
        baseData.code = RequestCode.UNKNOWN;
        baseData.message = "服务器未知错误";
        return baseData;
    }

    public abstract void onResponse(T data);
}
