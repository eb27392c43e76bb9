/*
 * Icon resource id and name are set once in the constructor and nothing changes them afterwards,
 * so a different entry needs a new instance.
 */
package com.sysaza.app.bean;

/**
 * 社区功能入口（本地）
 */
public class CommunityFunction {

    private int icon;
    private String name;

    public CommunityFunction(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
