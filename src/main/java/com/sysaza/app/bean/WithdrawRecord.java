/*
 * Holds one withdrawal: the target account and name, a float amount, an int status, a refusal
 * reason and a date, all read-only.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 提现记录
 */
public class WithdrawRecord implements Serializable {

    private String aliAccount;
    private String aliName;
    private float money;
    private int status;
    /**
     * May be null; nothing in this class ties it to any particular status value.
     */
    private String refuseReason;
    private String createDate;

    public String getAliAccount() {
        return aliAccount;
    }

    public String getAliName() {
        return aliName;
    }

    public float getMoney() {
        return money;
    }

    public int getStatus() {
        return status;
    }

    public String getRefuseReason() {
        return refuseReason;
    }

    public String getCreateDate() {
        return createDate;
    }
}
