/*
 * Wraps one date string; getStr returns null when unfilled.
 */
package com.sysaza.app.bean;

/**
 * 年计划日历中有计划的日期（yyyy-MM-dd）
 */
public class FamilyYearPlant {

    private String str;

    public String getStr() {
        return str;
    }
}
