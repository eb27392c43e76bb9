/*
 * Money totals for a wallet view, each a float: income and payout as their comments name them,
 * plus recharge and use. This class only stores and returns them.
 */
package com.sysaza.app.bean;

/**
 * @description 金额收支统计
 */
public class WalletStatistics {

    // 收入
    private float income;

    // 支出
    private float payout;

    private float recharge;

    //困难互助
    private float use;

    public float getIncome() {
        return income;
    }

    public void setIncome(float income) {
        this.income = income;
    }

    public float getPayout() {
        return payout;
    }

    public void setPayout(float payout) {
        this.payout = payout;
    }

    public float getRecharge() {
        return recharge;
    }

    public void setRecharge(float recharge) {
        this.recharge = recharge;
    }

    public float getUse() {
        return use;
    }

    public void setUse(float use) {
        this.use = use;
    }
}
