/*
 * Holds a dictionary entry with a code, name, remark and two image URLs. It nests child entries of
 * the same type in list, which forms a tree.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 系统字典
 */
public class SystemDict implements Serializable {

    private int id;
    private String code;
    private String name;
    private String remark;
    private String iconUrl;
    private String imgUrl;
    /**
     * May be null, so any walk through the tree has to stop at null.
     */
    private List<SystemDict> list;

    public SystemDict() {
    }

    /**
     * Builds an entry with only a name set; id stays 0 until setId is called, and list stays null.
     */
    public SystemDict(String name) {
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public List<SystemDict> getList() {
        return list;
    }
}
