/*
 * Read-only id and name of a community; id reads 0 when unfilled.
 */
package com.sysaza.app.bean;

/**
 * 社区（小区）
 */
public class Community {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
