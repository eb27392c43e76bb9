/*
 * Wraps a list of Answer entries; getList returns null when the list was never filled.
 */
package com.sysaza.app.bean;

import java.util.List;

/**
 * 常见问题分组
 */
public class CommonQuestion {

    private List<Answer> list;

    public List<Answer> getList() {
        return list;
    }
}
