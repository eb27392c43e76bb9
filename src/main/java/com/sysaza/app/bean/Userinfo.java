/*
 * Holds the signed-in user's profile, community, city, balance, points and flags. Every field is
 * read-only except teenageType. chatStatus is stored as an int but returned as a ChatStatus value.
 */
package com.sysaza.app.bean;

import com.sysaza.app.enums.ChatStatus;

import java.io.Serializable;

/**
 * 当前登录用户信息；chatStatus 以代码保存，status 为 null 表示未认证
 */
public class Userinfo implements Serializable {

    private int id;
    private String nickName;
    private String avatar;
    private String phone;
    private int sex;
    private String signature;
    private String region;
    private String rainbowId;
    private int roleType;
    private int chatStatus;
    private int homeId;
    private int zoneId;
    private String zoneName;
    private int systemCityId;
    /**
     * balance and points are floats and are returned as stored, with no rounding done here.
     */
    private float balance;
    private float points;
    /**
     * Boxed so that null can be told apart from any numeric status; callers must null-check before
     * unboxing.
     */
    private Integer status;
    private int disable;
    private int teenageType;
    private int dynamicCount;

    public int getId() {
        return id;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public int getSex() {
        return sex;
    }

    public String getSignature() {
        return signature;
    }

    public String getRegion() {
        return region;
    }

    public String getRainbowId() {
        return rainbowId;
    }

    public int getRoleType() {
        return roleType;
    }

    public int getHomeId() {
        return homeId;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getZoneName() {
        return zoneName;
    }

    public int getSystemCityId() {
        return systemCityId;
    }

    public float getBalance() {
        return balance;
    }

    public float getPoints() {
        return points;
    }

    public Integer getStatus() {
        return status;
    }

    public int getDisable() {
        return disable;
    }

    public int getTeenageType() {
        return teenageType;
    }

    /**
     * teenageType is the only field with a setter, so it can be updated on the held instance
     * without reloading the rest.
     */
    public void setTeenageType(int teenageType) {
        this.teenageType = teenageType;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public ChatStatus getChatStatus() {
        // Converts through ChatStatus.value on every call, so no enum value is cached and the
        // stored form stays an int. What an unknown code yields depends on ChatStatus.
        return ChatStatus.value(chatStatus);
    }
}
