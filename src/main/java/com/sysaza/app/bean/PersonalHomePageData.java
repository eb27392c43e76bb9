/*
 * Carries what a personal home page shows: a user summary, a friendship flag, and five content
 * sections, each a list paired with a count. Each count is its own field and is never computed
 * from its list, so a count and its list size can differ, and a list may be null while its count
 * is set. All fields default to null or 0 until their setters run.
 */
package com.sysaza.app.bean;

import java.util.List;

public class PersonalHomePageData {

    private List<Activities> activity;

    private int activityCount;

    private List<Moment> business;

    private int businessCount;

    private List<Moment> dynamic;

    private int dynamicCount;

    /**
     * An int rather than a boolean; it holds whatever value is set, and 0 is also what it reads
     * when never set.
     */
    private int isFriend;

    private List<FleaMarketGood> market;

    private int marketCount;

    private List<GroupBuy> together;

    private int togetherCount;

    /**
     * User summary for the page; null until set.
     */
    private UserSimpleVo user;

    public int getIsFriend() {
        return isFriend;
    }

    public void setIsFriend(int isFriend) {
        this.isFriend = isFriend;
    }

    public List<Activities> getActivity() {
        return activity;
    }

    public void setActivity(List<Activities> activity) {
        this.activity = activity;
    }

    public int getActivityCount() {
        return activityCount;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public List<Moment> getBusiness() {
        return business;
    }

    public void setBusiness(List<Moment> business) {
        this.business = business;
    }

    public int getBusinessCount() {
        return businessCount;
    }

    public void setBusinessCount(int businessCount) {
        this.businessCount = businessCount;
    }

    public List<Moment> getDynamic() {
        return dynamic;
    }

    public void setDynamic(List<Moment> dynamic) {
        this.dynamic = dynamic;
    }

    public int getDynamicCount() {
        return dynamicCount;
    }

    public void setDynamicCount(int dynamicCount) {
        this.dynamicCount = dynamicCount;
    }

    public List<FleaMarketGood> getMarket() {
        return market;
    }

    public void setMarket(List<FleaMarketGood> market) {
        this.market = market;
    }

    public int getMarketCount() {
        return marketCount;
    }

    public void setMarketCount(int marketCount) {
        this.marketCount = marketCount;
    }

    public List<GroupBuy> getTogether() {
        return together;
    }

    public void setTogether(List<GroupBuy> together) {
        this.together = together;
    }

    public int getTogetherCount() {
        return togetherCount;
    }

    public void setTogetherCount(int togetherCount) {
        this.togetherCount = togetherCount;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public void setUser(UserSimpleVo user) {
        this.user = user;
    }
}
