/*
 * Copies the resultStatus and result keys out of the raw map once, at construction. A missing key
 * leaves its field null, and a null map throws NullPointerException.
 */
package com.sysaza.app.bean;

import java.util.Map;

/**
 * 支付宝 PayTask.payV2 返回结果
 */
public class AliPayResult {

    private String resultStatus;
    private String result;

    public AliPayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
