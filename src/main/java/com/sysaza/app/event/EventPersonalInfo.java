/*
 * Mutable bean grouping a UserSimpleVo with per-category counts and a friend flag, filled through
 * setters and read through getters; every int field starts at 0 until set, and user starts as
 * null.
 */
package com.sysaza.app.event;

import com.sysaza.app.bean.UserSimpleVo;

public class EventPersonalInfo {
    private UserSimpleVo user;
    // 动态数量
    private int momentCount;
    /**
     * Count of business entries for the user; like the other counts it stays 0 unless
     * setBusinessCount is called.
     */
    private int businessCount;
    /**
     * Count of flea market entries, 0 until setFleaMarketCount is called.
     */
    private int fleaMarketCount;
    // 活动数量
    private int activitiesCount;
    // 拼团数量
    private int groupBuyCount;
    // 是否为好友
    private int isFriend;

    /**
     * Friend status is kept as an int rather than a boolean, so readers must compare it against
     * the int values the sender sets.
     */
    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public void setUser(UserSimpleVo user) {
        this.user = user;
    }

    public int getMomentCount() {
        return momentCount;
    }

    public void setMomentCount(int momentCount) {
        this.momentCount = momentCount;
    }

    public int getBusinessCount() {
        return businessCount;
    }

    public void setBusinessCount(int businessCount) {
        this.businessCount = businessCount;
    }

    public int getFleaMarketCount() {
        return fleaMarketCount;
    }

    public void setFleaMarketCount(int fleaMarketCount) {
        this.fleaMarketCount = fleaMarketCount;
    }

    public int getActivitiesCount() {
        return activitiesCount;
    }

    public void setActivitiesCount(int activitiesCount) {
        this.activitiesCount = activitiesCount;
    }

    public int getGroupBuyCount() {
        return groupBuyCount;
    }

    public void setGroupBuyCount(int groupBuyCount) {
        this.groupBuyCount = groupBuyCount;
    }
}
