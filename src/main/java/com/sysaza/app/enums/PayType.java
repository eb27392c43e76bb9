/*
 * Pay methods as constants, each holding an integer code from 0 to 3. getCode gives a constant's
 * code, and value maps a code back, the two agreeing for every constant.
 */
package com.sysaza.app.enums;

/**
 * 支付方式
 */
public enum PayType {

    UNKNOWN(0),//未知
    ALI_PAY(1),//支付宝
    WECHAT_PAY(2),//微信
    BALANCE(3),//余额
    ;

    private final int code;

    private PayType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Maps an order's pay type code to a constant; an unknown code gives UNKNOWN.
     */
    public static PayType value(int code) {
        switch (code) {
            case 1: return PayType.ALI_PAY;
            case 2: return PayType.WECHAT_PAY;
            case 3: return PayType.BALANCE;
            default: return PayType.UNKNOWN;
        }
    }
}
