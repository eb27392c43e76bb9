/*
 * OkGo response converter that turns an OkHttp response body into T with Gson through Convert.
 * convertResponse first settles the target type, taken from the constructor or else from the
 * class's generic superclass. It then dispatches on the kind of type: parameterized types, plain
 * classes, or any other Type. Each parse path reads the body once and returns null when there is
 * no body.
 */
package com.sysaza.app.network;

import com.sysaza.app.bean.BaseData;
import com.sysaza.app.bean.BaseDataSimple;
import com.sysaza.app.utils.Convert;
import com.google.gson.stream.JsonReader;
import com.lzy.okgo.convert.Converter;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonConvert<T> implements Converter<T> {

    private Type type;

    public JsonConvert(Type type) {
        this.type = type;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T convertResponse(Response response) throws Throwable {
        // A null type is recovered from the generic superclass, which is a ParameterizedType only
        // when the converter is created as an anonymous subclass such as new
        // JsonConvert<Foo>(null){}; otherwise the cast fails.
        if (type == null) {
            Type genType = getClass().getGenericSuperclass();
            if (genType != null) {
                type = ((ParameterizedType) genType).getActualTypeArguments()[0];
            }
        }

        // Generic types such as BaseData<Foo> take the first branch, and a bare Foo.class takes
        // the second.
        if (type instanceof ParameterizedType) {
            return parseParameterizedType(response, (ParameterizedType) type);
        } else if (type instanceof Class) {
            return parseClass(response, (Class<?>) type);
        } else {
            return parseType(response, type);
        }
    }

    private T parseClass(Response response, Class<?> rawType) throws Exception {
        if (rawType == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        // String, JSONObject and JSONArray are built from the whole body text instead of the
        // reader created above; other classes are streamed through Gson.
        if (rawType == String.class) {
            return (T) body.string();
        } else if (rawType == JSONObject.class) {
            return (T) new JSONObject(body.string());
        } else if (rawType == JSONArray.class) {
            return (T) new JSONArray(body.string());
        } else {
            T t = (T) Convert.fromJson(jsonReader, rawType);
            response.close();
            return t;
        }
    }

    /**
     * 针对 Type 格式的数据进行解析
     *
     * @param response 需要解析的数据
     * @param type     type 类型
     * @return 对应的实体类对象
     */
    private T parseType(Response response, Type type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        T t = Convert.fromJson(jsonReader, type);
        response.close();
        return t;
    }

    @SuppressWarnings("unchecked")
    private T parseParameterizedType(Response response, ParameterizedType type) {
        if (type == null) return null;
        ResponseBody body = response.body();
        if (body == null) return null;
        JsonReader jsonReader = new JsonReader(body.charStream());
        Type rawType = type.getRawType();     // 泛型的实际类型
        // Only the first type argument is inspected, so for BaseData<Foo> typeArgument is Foo.
        Type typeArgument = type.getActualTypeArguments()[0]; // 泛型的参数
        if (rawType == BaseData.class) {
            T t;
            // 无数据类型,表示没有data数据的情况（以Void类接收）
            if (typeArgument == Void.class) {
                // BaseData<Void> is parsed as BaseDataSimple and converted with toBaseData, so a
                // response without a data field still yields a BaseData.
                BaseDataSimple baseResponseSimple = Convert.fromJson(jsonReader, BaseDataSimple.class);
                t = (T) baseResponseSimple.toBaseData();
            } else {
                // 有数据类型，表示有data数据的情况
                t = Convert.fromJson(jsonReader, type);
            }
            response.close();
            return t;
        } else {
            // Other generic types, such as List<Foo>, go straight to Gson with the full type.
            T t = Convert.fromJson(jsonReader, type);
            response.close();
            return t;
        }
    }
}
