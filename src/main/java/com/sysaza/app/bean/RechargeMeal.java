/*
 * Describes one recharge option with an id, a type and three float amounts: amount, bonus and
 * payAmount. None of the three is derived from the others here.
 */
package com.sysaza.app.bean;

/**
 * 充值套餐
 */
public class RechargeMeal {

    private int id;
    private int type;
    private float amount;
    private float bonus;
    private float payAmount;

    public int getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public float getAmount() {
        return amount;
    }

    public float getBonus() {
        return bonus;
    }

    public float getPayAmount() {
        return payAmount;
    }
}
