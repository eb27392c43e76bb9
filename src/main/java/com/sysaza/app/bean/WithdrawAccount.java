/*
 * Pairs an Alipay account with its holder name, both as read-only strings.
 */
package com.sysaza.app.bean;

/**
 * 提现支付宝账号
 */
public class WithdrawAccount {

    private String aliAccount;
    private String aliName;

    public String getAliAccount() {
        return aliAccount;
    }

    public String getAliName() {
        return aliName;
    }
}
