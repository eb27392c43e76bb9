/*
 * Two points totals, plus for income and minus for spending, kept as doubles; no net value is
 * computed here.
 */
package com.sysaza.app.bean;

/**
 * @description 积分收支统计
 */
public class PropertyStatistics {
    private double plus;
    private double minus;

    public double getMinus() {
        return minus;
    }

    public void setMinus(double minus) {
        this.minus = minus;
    }

    public double getPlus() {
        return plus;
    }

    public void setPlus(double plus) {
        this.plus = plus;
    }
}
