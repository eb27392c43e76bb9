/*
 * Holds one record as an int type, a float amount and a date string, all read-only.
 */
package com.sysaza.app.bean;

/**
 * 余额 / 阡币收支记录
 */
public class TransitionRecord {

    private int type;
    private float amount;
    private String createDate;

    public int getType() {
        return type;
    }

    public float getAmount() {
        return amount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
