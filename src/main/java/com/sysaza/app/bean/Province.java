/*
 * Groups a province name with its list of City entries; the list may be null.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 省
 */
public class Province {

    private String name;
    private List<City> list;

    public String getName() {
        return name;
    }

    public List<City> getList() {
        return list;
    }
}
