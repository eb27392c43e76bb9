/*
 * Read-only pair of an agreement name and its content; both stay null unless filled.
 */
package com.sysaza.app.bean;

/**
 * 协议（名称 + HTML 内容）
 */
public class Agreement {

    private String name;
    private String content;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }
}
