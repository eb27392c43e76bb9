/*
 * Holds one community activity with its sign-up deadline, start and end dates, fee, head counts
 * and the viewer's star and join flags. Only status, isStar and commentCount have setters, so a
 * screen can patch those three in place while every other value stays as it was filled.
 * Serializing an instance needs user to be serializable when non-null, otherwise
 * NotSerializableException is thrown.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 社区活动
 */
public class Activities implements Serializable {

    private int id;
    private UserSimpleVo user;
    private int zoneId;
    private String title;
    private String content;
    private List<String> resUrl;
    /**
     * The three dates are plain strings and nothing here parses or orders them, so a check such as
     * whether sign-up has closed must parse them first.
     */
    private String signEndDate;
    private String startDate;
    private String endDate;
    private float entryFee;
    private int totalPeople;
    /**
     * freePeople is not checked against totalPeople anywhere in this class.
     */
    private int freePeople;
    private int status;
    private int isStar;
    private int isJoin;
    private int commentCount;
    private String createDate;

    public int getId() {
        return id;
    }

    public UserSimpleVo getUser() {
        return user;
    }

    public int getZoneId() {
        return zoneId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public List<String> getResUrl() {
        return resUrl;
    }

    public String getSignEndDate() {
        return signEndDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public float getEntryFee() {
        return entryFee;
    }

    public int getTotalPeople() {
        return totalPeople;
    }

    public int getFreePeople() {
        return freePeople;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsStar() {
        return isStar;
    }

    public void setIsStar(int isStar) {
        this.isStar = isStar;
    }

    public int getIsJoin() {
        return isJoin;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }
}
