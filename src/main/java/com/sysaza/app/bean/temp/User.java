/*
 * Carries one read-only teenageType int and nothing else.
 */
package com.sysaza.app.bean.temp;

/**
 * 青少年模式密码校验结果
 */
public class User {

    private int teenageType;

    public int getTeenageType() {
        return teenageType;
    }
}
