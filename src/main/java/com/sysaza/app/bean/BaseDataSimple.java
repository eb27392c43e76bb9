/*
 * Carries code and message as public fields.
 */
package com.sysaza.app.bean;

/**
 * 接口返回（无 data）：code 10200 成功，10600 token 失效
 */
public class BaseDataSimple {

    public int code;
    public String message;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Builds a BaseData<Void> with the same code and message; data stays null and count stays 0,
     * so a status-only reply can go where a BaseData is expected.
     */
    public BaseData<Void> toBaseData() {
        BaseData<Void> baseData = new BaseData<>();
        baseData.code = code;
        baseData.message = message;
        return baseData;
    }
}
