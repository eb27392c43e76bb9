/*
 * A city name with its districts; list is null when none were filled.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 市
 */
public class City {

    private String name;
    private List<District> list;

    public String getName() {
        return name;
    }

    public List<District> getList() {
        return list;
    }
}
