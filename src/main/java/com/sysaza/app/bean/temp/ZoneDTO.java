/*
 * Pairs a community name with an int haveStatus, both read-only.
 */
package com.sysaza.app.bean.temp;

/**
 * 社区入驻查询结果
 */
public class ZoneDTO {

    private String name;
    private int haveStatus;

    public String getName() {
        return name;
    }

    public int getHaveStatus() {
        return haveStatus;
    }
}
