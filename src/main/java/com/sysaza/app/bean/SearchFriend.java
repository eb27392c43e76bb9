/*
 * Pairs a found user with an int isFriend flag, both read-only.
 */
package com.sysaza.app.bean;

/**
 * 搜索用户结果
 */
public class SearchFriend {

    private UserSimpleVo user;
    private int isFriend;

    public UserSimpleVo getUser() {
        return user;
    }

    public int getIsFriend() {
        return isFriend;
    }
}
