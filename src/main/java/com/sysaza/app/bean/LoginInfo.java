/*
 * Holds the result of a login: user id, token, phone, type, the two third-party ids, nickname and
 * avatar, all read-only to callers. openId and unionId are separate strings and stay null when
 * they are not supplied.
 */
package com.sysaza.app.bean;

import java.io.Serializable;

/**
 * 登录结果
 */
public class LoginInfo implements Serializable {

    private int id;
    private String token;
    private String phone;
    private int type;
    private String openId;
    private String unionId;
    private String nickName;
    private String avatar;

    public int getId() {
        return id;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public int getType() {
        return type;
    }

    public String getOpenId() {
        return openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }
}
