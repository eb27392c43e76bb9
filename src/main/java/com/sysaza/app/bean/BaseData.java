/*
 * Adds a typed payload and a count to the code and message of BaseDataSimple. data is public and
 * writable, while count has no setter.
 */
package com.sysaza.app.bean;

/**
 * 接口返回 {code, message, data}，data 为具体数据
 */
public class BaseData<T> extends BaseDataSimple {

    public T data;
    private int count;

    public T getData() {
        return data;
    }

    public int getCount() {
        return count;
    }
}
