/*
 * Holds a community's id, name and city id, all read-only.
 */
package com.sysaza.app.bean.temp;

/**
 * 社区
 */
public class Zone {

    private int id;
    private String name;
    private int systemCityId;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getSystemCityId() {
        return systemCityId;
    }
}
