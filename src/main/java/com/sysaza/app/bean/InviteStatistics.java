/*
 * Pairs an invite count with a money total that is held as a float.
 */
package com.sysaza.app.bean;

/**
 * 邀请统计
 */
public class InviteStatistics {

    private int count;
    private float money;

    public int getCount() {
        return count;
    }

    public float getMoney() {
        return money;
    }
}
