/*
 * Holds seven payment parameters as read-only strings. Even timestamp is a String rather than a
 * number, so every value is passed on exactly as it was received.
 */
package com.sysaza.app.bean;

/**
 * 微信支付参数
 */
public class WechatPayInfo {

    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String mpackage;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getMpackage() {
        return mpackage;
    }

    public String getSign() {
        return sign;
    }
}
