/*
 * Pairs a topic name with a read-only int count.
 */
package com.sysaza.app.bean;

/**
 * 话题
 */
public class Topic {

    private String name;
    private int count;

    public String getName() {
        return name;
    }

    public int getCount() {
        return count;
    }
}
