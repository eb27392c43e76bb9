/*
 * One group-purchase post with its owner, media, total and per-person fees, head counts, an end
 * date string, a status and the viewer's star and join flags. id, status, isStar and commentCount
 * have setters, so a screen can patch them in place. isJoin and freePeople have no setters, so a
 * change in them shows only in a fresh instance. Serializing requires user to be serializable when
 * non-null.
 */
package com.sysaza.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 拼一拼
 */
public class GroupBuy implements Serializable {

    private int id;
    private int zoneId;
    private UserSimpleVo user;
    private String title;
    private String content;
    private List<String> resUrl;
    /**
     * totalFee and entryFee are floats that are not tied together here; nothing checks, for
     * example, that entryFee times totalPeople equals totalFee. Floats hold whole amounts exactly
     * only up to 16777216.
     */
    private float totalFee;
    private float entryFee;
    private int totalPeople;
    /**
     * freePeople is not checked against totalPeople, so any value that is filled in is kept as is.
     */
    private int freePeople;
    private String endDate;
    private int status;
    private int isStar;
    private int isJoin;
    private int commentCount;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getZoneId() {
        return zoneId;
    }

    public UserSimpleVo getUser() {
        return user;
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

    public float getTotalFee() {
        return totalFee;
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

    public String getEndDate() {
        return endDate;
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
