/*
 * Community roles as constants, each holding an integer code from 0 to 2 read through getCode.
 */
package com.sysaza.app.enums;

/**
 * 社区角色
 */
public enum RoleType {

    RESIDENT(0),//居民
    MANAGER(1),//社委会管理员
    MEMBER(2),//社委会成员
    ;

    private final int code;

    private RoleType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
