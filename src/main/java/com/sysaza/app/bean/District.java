/*
 * Read-only district name with the cityId it belongs to; cityId reads 0 when unfilled.
 */
package com.sysaza.app.bean;

/**
 * 区县
 */
public class District {

    private int cityId;
    private String name;

    public int getCityId() {
        return cityId;
    }

    public String getName() {
        return name;
    }
}
