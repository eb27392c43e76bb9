/*
 * Read-only member record with record id, user, an int disable flag and a creation date string.
 * There are no setters, so a changed disable state needs a fresh instance.
 */
package com.sysaza.app.bean;

/**
 * 社委会成员
 */
public class CommunityManager {

    private int id;
    private UserSimpleVo user;
    private int disable;
    private String createDate;

    public int getId() {
        return id;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public int getDisable() {
        return disable;
    }

    public String getCreateDate() {
        return createDate;
    }
}
